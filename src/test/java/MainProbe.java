import java.awt.Window;

import javax.swing.JDialog;
import javax.swing.SwingUtilities;

/*
	MainProbe.java: test helper run in a JVM of its own by MainTest. It starts
	Main, then prints the title of the first dialog Main shows, or, once the
	global view lists two events, their op types and how far right of the main
	window the global view stands.
*/

public class MainProbe {
	public static void main(String[] args) throws Exception {
		Thread main = new Thread(() -> Main.main(args));
		main.setDaemon(true);
		main.start();
		for (int wait = 0; wait < 300; wait++) {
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
						if (gui.getGlobalDisplay().isShowing() && events.size() >= 2) {
							System.out.println("events " + events.get(0).getOpType() + " "
								+ events.get(1).getOpType());
							System.out.println("offset " + (gui.getGlobalDisplay().getX()
								- gui.getX() - gui.getWidth()));
							System.exit(0);
						}
					}
				}
			});
		}
		System.exit(1);
	}
}
