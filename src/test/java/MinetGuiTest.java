/*
 * Tests that drive a MinetGui window through its Swing components. Each test starts from a window
 * fed two events: one for the TCP module alone and one on the link from the TCP module to the IP
 * multiplexor. The tests then click buttons and count table rows in the global view and in the
 * per-module and per-link frames. Component access goes through GuiTestSupport.onEdt, and
 * one-element arrays carry results out of the lambdas. Every window is disposed after each test.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.util.Vector;

import javax.swing.AbstractButton;
import javax.swing.JTable;
import javax.swing.JTextArea;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

public class MinetGuiTest {

	private MinetGui my_gui;

	/**
	 * A new main window that got an event of the TCP module, then one on the link from TCP to
	 * the IP multiplexor.
	 */
	static MinetGui window() throws Exception {
		// A one-element array lets the lambda that builds the window on the event thread hand it
		// back.
		MinetGui[] gui = new MinetGui[1];
		GuiTestSupport.onEdt(() -> gui[0] = new MinetGui());
		gui[0].addEventEntry(new MinetEventEntry("DEBUG", "TIMER", 2, 2, 2, "timer set", "timeout=3000"));
		gui[0].addEventEntry(new MinetEventEntry("SEND", "SEGMENT", 2, 2, 4, "SYN sent", "seq=1000"));
		return gui[0];
	}

	@Before
	public void createWindow() throws Exception {
		my_gui = window();
	}

	@After
	public void closeWindows() throws Exception {
		GuiTestSupport.disposeAll();
	}

	static JTable table(java.awt.Container window) {
		// Takes the first JTable found, so each frame is expected to hold its event table as the
		// first one.
		return (JTable) GuiTestSupport.findAll(window, JTable.class).get(0);
	}

	private int rows(String title) throws Exception {
		int[] count = new int[1];
		// The global view is reached through getGlobalDisplay rather than by title; every other
		// title is looked up with findFrame.
		GuiTestSupport.onEdt(() -> count[0] = table(title.equals("Global View")
			? my_gui.getGlobalDisplay() : GuiTestSupport.findFrame(title)).getRowCount());
		return count[0];
	}

	static void click(MinetGui gui, String text) throws Exception {
		GuiTestSupport.onEdt(() -> GuiTestSupport.findButton(gui, text).doClick());
	}

	private void click(String text) throws Exception {
		click(my_gui, text);
	}

	@Test
	public void eventsShowInTheGlobalViewAndTheirModuleWindow() throws Exception {
		GuiTestSupport.onEdt(() -> {
			JTable global = table(my_gui.getGlobalDisplay());
			assertEquals(2, global.getRowCount());
			// Row 1 is the second event added, the SYN segment; columns 4 and 5 hold the ends of
			// its link and column 2 its type.
			assertEquals("tcp_module", global.getValueAt(1, 4));
			assertEquals("ip_mux", global.getValueAt(1, 5));
			assertEquals("SEGMENT", global.getValueAt(1, 2));
		});
		assertEquals(1, rows("TCP Module"));
		assertEquals(1, rows("TCP Module -> IP Multiplexor"));
		// The reverse direction counts as a separate link, so it gets none of these events.
		assertEquals(0, rows("IP Multiplexor -> TCP Module"));

		// a display set on a frame replaces the one it shows
		GuiTestSupport.onEdt(() -> {
			MinetDataFrame frame = my_gui.getGlobalDisplay();
			MinetEventSource source = frame.getEventSource();
			MinetDataDisplay display = new MinetDataDisplay();
			frame.setDisplay(display);
			// The source is set again after the new display, and the next assertion expects both
			// rows to show up in it.
			frame.setEventSource(source);
			assertSame(display, GuiTestSupport.findAll(frame, MinetDataDisplay.class).get(0));
			assertEquals(2, table(frame).getRowCount());
		});
	}

	@Test
	public void selectingARowShowsItsDescriptionAndData() throws Exception {
		GuiTestSupport.onEdt(() -> {
			table(my_gui.getGlobalDisplay()).setRowSelectionInterval(1, 1);
			Vector areas = GuiTestSupport.findAll(my_gui.getGlobalDisplay(), JTextArea.class);
			// For the selected row, the first text area shows the description and the second shows
			// the data.
			assertEquals("SYN sent", ((JTextArea) areas.get(0)).getText());
			assertEquals("seq=1000", ((JTextArea) areas.get(1)).getText());
		});
	}

	@Test
	public void moduleCheckBoxHidesItsEventsFromTheGlobalViewOnly() throws Exception {
		// The first click hides the module's event from the global view (2 rows to 1) but not from
		// its own window; the second click brings it back.
		click("TCP Module");
		assertEquals(1, rows("Global View"));
		assertEquals(1, rows("TCP Module"));
		click("TCP Module");
		assertEquals(2, rows("Global View"));
	}

	@Test
	public void linkCheckBoxHidesItsEventsFromTheGlobalViewOnly() throws Exception {
		click("TCP Module -> IP Multiplexor");
		assertEquals(1, rows("Global View"));
		assertEquals(1, rows("TCP Module -> IP Multiplexor"));
		// the other direction is a link of its own
		click("IP Multiplexor -> TCP Module");
		assertEquals(1, rows("Global View"));
		click("TCP Module -> IP Multiplexor");
		assertEquals(2, rows("Global View"));
	}

	private void open(String text) throws Exception {
		GuiTestSupport.onEdt(() -> {
			AbstractButton box = GuiTestSupport.findButton(my_gui, text);
			// Each Open button sits in the same container as its check box, which is how one is
			// picked per module or link.
			GuiTestSupport.findButton(box.getParent(), "Open").doClick();
		});
	}

	/** The height of the visible part of the window's event table. */
	private int tableHeight(String title) throws Exception {
		int[] height = new int[1];
		// The table's parent gives the visible area, and a height of at least 100 shows the window
		// was not opened collapsed.
		GuiTestSupport.onEdt(() -> height[0] = table(GuiTestSupport.findFrame(title)).getParent().getHeight());
		return height[0];
	}

	@Test
	public void openButtonShowsTheModuleWindowOnce() throws Exception {
		open("TCP Module");
		java.awt.Frame window = GuiTestSupport.findFrame("TCP Module");
		assertTrue(window.isShowing());
		assertTrue(tableHeight("TCP Module") >= 100);
		open("TCP Module");
		// A second Open reuses the existing frame rather than making a new one.
		assertSame(window, GuiTestSupport.findFrame("TCP Module"));
		assertTrue(window.isShowing());
		assertEquals(1, rows("TCP Module"));
		// Opening one window leaves the others, such as Socket Module, hidden.
		assertFalse(GuiTestSupport.findFrame("Socket Module").isShowing());
	}

	@Test
	public void openButtonShowsTheLinkWindowTitledByItsEnds() throws Exception {
		open("Application -> Socket Library");
		assertTrue(GuiTestSupport.findFrame("Application -> Socket Library").isShowing());
		assertTrue(tableHeight("Application -> Socket Library") >= 100);
	}
}
