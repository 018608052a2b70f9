/*
 * Runs Main on another thread, then polls the windows on the Swing event thread every 100 ms for
 * up to 30 seconds. The printed lines are the whole result MainTest compares. Screen positions are
 * measured with a Robot and a global mouse listener, not taken from window bounds.
 */
import java.awt.AWTEvent;
import java.awt.Component;
import java.awt.Robot;
import java.awt.Toolkit;
import java.awt.Window;
import java.awt.event.AWTEventListener;
import java.awt.event.MouseEvent;

import javax.swing.JDialog;
import javax.swing.SwingUtilities;

/*
	MainProbe.java: test helper run in a JVM of its own by MainTest. It starts
	Main, then prints the title of the first dialog Main shows, or, once the
	global view lists two events, their op types and how far right of the main
	window the global view stands on the screen.
*/

public class MainProbe {
	private static MinetGui our_gui;
	private static volatile MouseEvent our_event;

	public static void main(String[] args) throws Exception {
		// Main runs off the probe's own main thread, so the probe can keep polling while Main
		// works.
		Thread main = new Thread(() -> Main.main(args));
		main.setDaemon(true);
		main.start();
		for (int wait = 0; wait < 300 && our_gui == null; wait++) {
			Thread.sleep(100);
			SwingUtilities.invokeAndWait(() -> {
				Window[] windows = Window.getWindows();
				for (int i = 0; i < windows.length; i++) {
					if (windows[i] instanceof JDialog && windows[i].isShowing()) {
						System.out.println("dialog " + ((JDialog) windows[i]).getTitle());
						System.exit(0);
					}
					if (windows[i] instanceof MinetGui && windows[i].isShowing()) {
						MinetGui gui = (MinetGui) windows[i];
						MinetEventSource events = gui.getGlobalDisplay().getEventSource();
						// Waits until the global view is showing and lists at least two events.
						// Only then does it print and set our_gui, which ends the loop.
						if (gui.getGlobalDisplay().isShowing() && events.size() >= 2) {
							System.out.println("events " + events.get(0).getOpType() + " "
								+ events.get(1).getOpType());
							our_gui = gui;
						}
					}
				}
			});
		}
		// Exit status 1, with nothing printed, when neither a dialog nor two events appeared in
		// time.
		if (our_gui == null) {
			System.exit(1);
		}
		// Right edge on screen is the measured left edge plus the width. Example: a left edge of
		// 100 and a width of 300 give 400.
		int right = screenLeft(our_gui, our_gui.getX() + 10, our_gui.getY() + 10) + our_gui.getWidth();
		// The pointer goes 15 pixels past that edge, which is inside the global view when it
		// stands a few pixels to the right. Its left edge minus the right edge is the gap printed.
		System.out.println("offset "
			+ (screenLeft(our_gui.getGlobalDisplay(), right + 15, our_gui.getY() + 10) - right));
		System.exit(0);
	}

	/**
	 * The left edge of the window as the X server has it, from a mouse event that the window gets
	 * when the pointer is moved to the given screen point. A window shown from the main thread can
	 * keep a stale position in its own bounds.
	 */
	private static int screenLeft(Window window, int x, int y) throws Exception {
		our_event = null;
		AWTEventListener listener = event -> {
			Component source = ((MouseEvent) event).getComponent();
			if (SwingUtilities.getRoot(source) == window) {
				our_event = (MouseEvent) event;
			}
		};
		Toolkit.getDefaultToolkit().addAWTEventListener(listener,
			AWTEvent.MOUSE_EVENT_MASK | AWTEvent.MOUSE_MOTION_EVENT_MASK);
		new Robot().mouseMove(x, y);
		for (int wait = 0; wait < 50 && our_event == null; wait++) {
			Thread.sleep(100);
		}
		Toolkit.getDefaultToolkit().removeAWTEventListener(listener);
		if (our_event == null) {
			// Half of Integer.MIN_VALUE yields an absurd offset, and leaves room to subtract a
			// screen coordinate without int overflow.
			return Integer.MIN_VALUE / 2;
		}
		return our_event.getXOnScreen() - SwingUtilities.convertPoint(our_event.getComponent(),
			our_event.getPoint(), window).x;
	}
}
