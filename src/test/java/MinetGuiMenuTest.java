/*
 * Drives the File menu of fresh MinetGui windows through GuiTestSupport.chooseFile. A saved stack
 * configuration restores unchecked rows in another window, edited mappings and Swing files take
 * effect on load, and a file of the wrong kind is refused with an error dialog titled with the
 * menu item.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.awt.Color;
import java.io.File;
import java.nio.file.Files;

import javax.swing.JPanel;
import javax.swing.UIManager;

import org.junit.After;
import org.junit.Test;

public class MinetGuiMenuTest {

	@After
	public void closeWindows() throws Exception {
		GuiTestSupport.disposeAll();
	}

	private static File file(String name) throws Exception {
		File file = File.createTempFile(name, ".xml");
		file.deleteOnExit();
		return file;
	}

	/**
	 * Checks on the event thread that the row's box is unchecked and that the global view's table
	 * has the given number of rows.
	 */
	private static void assertHidden(MinetGui gui, String text, int rows) throws Exception {
		GuiTestSupport.onEdt(() -> {
			assertFalse(GuiTestSupport.findButton(gui, text).isSelected());
			assertEquals(rows, MinetGuiTest.table(gui.getGlobalDisplay()).getRowCount());
		});
	}

	@Test
	public void savedStackUnchecksAndHidesInAFreshWindow() throws Exception {
		MinetGui first = MinetGuiTest.window();
		MinetGuiTest.click(first, "TCP Module");
		MinetGuiTest.click(first, "TCP Module -> IP Multiplexor");
		File stack = file("stack");
		// A null result means no error dialog followed.
		assertNull(GuiTestSupport.chooseFile(first, "Save Stack Configuration", stack));

		MinetGui second = MinetGuiTest.window();
		assertNull(GuiTestSupport.chooseFile(second, "Load Stack Configuration", stack));
		assertHidden(second, "TCP Module", 0);
		assertHidden(second, "TCP Module -> IP Multiplexor", 0);
		GuiTestSupport.onEdt(() -> assertTrue(GuiTestSupport.findButton(second, "UDP Module").isSelected()));
		// the module's own window still shows its events
		assertEquals(1, MinetGuiTest.table(GuiTestSupport.findFrame("TCP Module")).getRowCount());
	}

	@Test
	public void loadedMappingsRetitleWindowsAndRenameModules() throws Exception {
		MinetGui gui = MinetGuiTest.window();
		File mappings = file("mappings");
		assertNull(GuiTestSupport.chooseFile(gui, "Save Mappings", mappings));
		// The saved file is edited as ISO-8859-1 text, renaming tcp_module to tcp and its title to
		// Transmission.
		String text = new String(Files.readAllBytes(mappings.toPath()), "ISO-8859-1")
			.replace("<moduleName>tcp_module</moduleName>", "<moduleName>tcp</moduleName>")
			.replace("<moduleTitle>TCP Module</moduleTitle>", "<moduleTitle>Transmission</moduleTitle>");
		Files.write(mappings.toPath(), text.getBytes("ISO-8859-1"));

		assertNull(GuiTestSupport.chooseFile(gui, "Load Mappings", mappings));
		GuiTestSupport.onEdt(() -> {
			// The module window and the link window are found under the new title, and both the
			// global table's column 4 and the module table's column 3 show the new name.
			assertEquals(1, MinetGuiTest.table(GuiTestSupport.findFrame("Transmission")).getRowCount());
			GuiTestSupport.findFrame("Transmission -> IP Multiplexor");
			assertEquals("tcp", MinetGuiTest.table(gui.getGlobalDisplay()).getValueAt(1, 4));
			assertEquals("tcp", MinetGuiTest.table(GuiTestSupport.findFrame("Transmission")).getValueAt(0, 3));
		});
	}

	@Test
	public void loadedSwingConfigurationAppliesItsColors() throws Exception {
		MinetGui gui = MinetGuiTest.window();
		File swing = file("swing");
		assertNull(GuiTestSupport.chooseFile(gui, "Save Swing Configuration", swing));
		// Sets Panel.background to red 10, green 20, blue 30 by rewriting the first such entry,
		// whatever numbers were saved, with the elements in the order the pattern expects.
		String text = new String(Files.readAllBytes(swing.toPath()), "ISO-8859-1").replaceFirst(
			"<blue>\\d+</blue>\\s*<configID>Panel.background</configID>\\s*<green>\\d+</green>\\s*<red>\\d+</red>",
			"<blue>30</blue><configID>Panel.background</configID><green>20</green><red>10</red>");
		Files.write(swing.toPath(), text.getBytes("ISO-8859-1"));
		Color old = UIManager.getColor("Panel.background");
		try {
			assertNull(GuiTestSupport.chooseFile(gui, "Load Swing Configuration", swing));
			GuiTestSupport.onEdt(() -> {
				assertEquals(new Color(10, 20, 30), UIManager.getColor("Panel.background"));
				JPanel row = (JPanel) GuiTestSupport.findButton(gui, "UDP Module").getParent();
				assertEquals(new Color(10, 20, 30), row.getBackground());
			});
		} finally {
			// UIManager's defaults outlive the test's windows, so the old color is put back for
			// later tests.
			UIManager.put("Panel.background", old);
		}
	}

	@Test
	public void fileOfAnotherKindIsRefusedAndChangesNothing() throws Exception {
		MinetGui gui = MinetGuiTest.window();
		MinetGuiTest.click(gui, "TCP Module");
		File mappings = file("mappings");
		assertNull(GuiTestSupport.chooseFile(gui, "Save Mappings", mappings));

		// A mappings file offered as a stack configuration fails, and the TCP Module box stays
		// unchecked.
		assertEquals("Load Stack Configuration",
			GuiTestSupport.chooseFile(gui, "Load Stack Configuration", mappings));
		assertHidden(gui, "TCP Module", 1);
		assertEquals("Load Swing Configuration",
			GuiTestSupport.chooseFile(gui, "Load Swing Configuration", mappings));
		File stack = file("stack");
		assertNull(GuiTestSupport.chooseFile(gui, "Save Stack Configuration", stack));
		// A stack file isn't valid mappings either, and the TCP Module window keeps its title.
		assertEquals("Load Mappings", GuiTestSupport.chooseFile(gui, "Load Mappings", stack));
		GuiTestSupport.findFrame("TCP Module");
	}
}
