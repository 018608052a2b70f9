/*
 * Helpers for the window tests. They run test code on the Swing event thread and pass its failures
 * back, find buttons, frames and dialogs in the component tree, and drive a File menu item through
 * its file chooser and any error dialog that follows.
 */
import java.awt.Component;
import java.awt.Container;
import java.awt.Frame;
import java.awt.Window;
import java.io.File;
import java.util.Vector;

import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.SwingUtilities;

/*
	GuiTestSupport.java: finds components and runs code on the Swing event
	thread for the window tests.
*/

public class GuiTestSupport {

	/**
	 * Like Runnable, but run may throw a checked exception, which onEdt rethrows.
	 */
	public interface Action {
		public void run() throws Exception;
	}

	/**
	 * Runs the action on the event thread and waits for it; also lets the events queued
	 * before it (such as MinetGui.addEventEntry) run first.
	 */
	public static void onEdt(final Action action) throws Exception {
		// Catching everything and rethrowing it after invokeAndWait returns gives the test thread
		// the original AssertionError or exception, not one wrapped by invokeAndWait.
		// invokeAndWait throws if called on the event thread itself, so onEdt must be called from
		// a test thread.
		final Throwable[] failure = new Throwable[1];
		SwingUtilities.invokeAndWait(new Runnable() {
			public void run() {
				try {
					action.run();
				} catch (Throwable e) {
					failure[0] = e;
				}
			}
		});
		if (failure[0] instanceof Error) {
			throw (Error) failure[0];
		} else if (failure[0] != null) {
			throw (Exception) failure[0];
		}
	}

	/**
	 * All components of the given class below the container, in tree order.
	 */
	public static Vector findAll(Container root, Class type) {
		Vector found = new Vector();
		Component[] children = root.getComponents();
		// Depth first: a match is added before the matches inside it.
		for (int i = 0; i < children.length; i++) {
			if (type.isInstance(children[i])) {
				found.add(children[i]);
			}
			if (children[i] instanceof Container) {
				found.addAll(findAll((Container) children[i], type));
			}
		}
		return found;
	}

	/**
	 * The button (check box or push button) below the container with the given text.
	 */
	public static AbstractButton findButton(Container root, String text) {
		Vector buttons = findAll(root, AbstractButton.class);
		for (int i = 0; i < buttons.size(); i++) {
			AbstractButton b = (AbstractButton) buttons.get(i);
			if (text.equals(b.getText())) {
				return b;
			}
		}
		// An AssertionError, so a missing button fails the test and names its text.
		throw new AssertionError("no button " + text);
	}

	/**
	 * The displayable frame with the given title; disposed frames of earlier tests don't count.
	 */
	public static Frame findFrame(String title) {
		Frame[] frames = Frame.getFrames();
		for (int i = 0; i < frames.length; i++) {
			if (frames[i].isDisplayable() && title.equals(frames[i].getTitle())) {
				return frames[i];
			}
		}
		throw new AssertionError("no window " + title);
	}

	/**
	 * Closes every window, so the next test starts with none.
	 */
	public static void disposeAll() throws Exception {
		onEdt(new Action() {
			public void run() {
				Window[] windows = Window.getWindows();
				for (int i = 0; i < windows.length; i++) {
					windows[i].dispose();
				}
			}
		});
	}

	/**
	 * Clicks the item of the window's File menu and answers its file chooser with the file.
	 * Returns the title of the error dialog that follows, which it closes, or null if none.
	 */
	public static String chooseFile(final JFrame window, final String item, final File file)
			throws Exception {
		final JMenu menu = window.getJMenuBar().getMenu(0);
		// The click is posted again with invokeLater so onEdt returns first. The item opens a
		// modal file chooser, and clicking it inside invokeAndWait would hold the test thread
		// until the chooser closed.
		onEdt(() -> SwingUtilities.invokeLater(() -> findButton(menu.getPopupMenu(), item).doClick()));
		final JFileChooser[] chooser = new JFileChooser[1];
		// Polls up to 200 times at 50 ms, about ten seconds, for a showing dialog that holds a
		// JFileChooser.
		for (int i = 0; i < 200 && chooser[0] == null; i++) {
			Thread.sleep(50);
			onEdt(() -> {
				JDialog dialog = showingDialog();
				if (dialog != null && !findAll(dialog, JFileChooser.class).isEmpty()) {
					chooser[0] = (JFileChooser) findAll(dialog, JFileChooser.class).get(0);
				}
			});
		}
		onEdt(() -> {
			chooser[0].setSelectedFile(file);
			chooser[0].approveSelection();
		});
		final String[] error = new String[1];
		// Runs after configure has finished or while its modal error dialog is up, so a dialog
		// showing here is that error dialog.
		onEdt(() -> {
			JDialog dialog = showingDialog();
			if (dialog != null) {
				error[0] = dialog.getTitle();
				dialog.dispose();
			}
		});
		return error[0];
	}

	private static JDialog showingDialog() {
		Window[] windows = Window.getWindows();
		for (int i = 0; i < windows.length; i++) {
			if (windows[i] instanceof JDialog && windows[i].isShowing()) {
				return (JDialog) windows[i];
			}
		}
		return null;
	}
}
