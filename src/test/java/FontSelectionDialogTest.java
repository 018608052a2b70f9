/*
 * Checks FontSelectionDialog on the Swing event thread. The face and size picked in its combo
 * boxes become both the returned font and the sample label's font, the Italic button changes the
 * style, and both Cancel and the window's close control make getFont return null.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import java.awt.Font;
import java.awt.GraphicsEnvironment;
import java.awt.event.WindowEvent;
import java.util.Vector;

import javax.swing.JComboBox;
import javax.swing.JLabel;

import org.junit.After;
import org.junit.Test;

public class FontSelectionDialogTest {

	@After
	public void closeWindows() throws Exception {
		GuiTestSupport.disposeAll();
	}

	/** An installed face that isn't its family's plain face */
	private static Font otherFace() {
		// Looks for a face whose name differs from its family's plain face, such as a bold or
		// italic face, so picking a face in the second box is tested apart from picking the
		// family.
		Font[] fonts = GraphicsEnvironment.getLocalGraphicsEnvironment().getAllFonts();
		for (int i = 0; i < fonts.length; i++) {
			Font plain = new Font(fonts[i].getFamily(), Font.PLAIN, 10);
			if (!plain.getFontName().equals(fonts[i].getFontName())) {
				return fonts[i];
			}
		}
		return null;
	}

	@Test
	public void chosenFaceIsReturnedAndDrawnUntilCancelOrClose() throws Exception {
		Font face = otherFace();
		assertNotNull("no family with more than one face installed", face);
		// A one-element array lets the lambda assign the dialog.
		FontSelectionDialog[] dialog = new FontSelectionDialog[1];
		GuiTestSupport.onEdt(() -> {
			dialog[0] = new FontSelectionDialog();
			dialog[0].pack();
			dialog[0].show();
			// the family, font name and size boxes, in that order
			Vector boxes = GuiTestSupport.findAll(dialog[0], JComboBox.class);
			((JComboBox) boxes.get(0)).setSelectedItem(face.getFamily());
			((JComboBox) boxes.get(1)).setSelectedItem(face.getFontName());
			((JComboBox) boxes.get(2)).setSelectedItem("14");

			// With no OK pressed, getFont already returns the face and size picked.
			Font chosen = dialog[0].getFont();
			assertEquals(face.getFontName(), chosen.getFontName());
			assertEquals(14, chosen.getSize());
			// The sample is taken to be the last label in tree order.
			JLabel sample = (JLabel) GuiTestSupport.findAll(dialog[0], JLabel.class).lastElement();
			assertEquals("Sample Text", sample.getText());
			assertEquals(face.getFontName(), sample.getFont().getFontName());

			GuiTestSupport.findButton(dialog[0], "Italic").doClick();
			assertEquals(Font.ITALIC, dialog[0].getFont().getStyle());
			GuiTestSupport.findButton(dialog[0], "Cancel").doClick();
			assertNull(dialog[0].getFont());

			// the window's close control cancels too
			dialog[0].resetStates();
			dialog[0].show();
			dialog[0].dispatchEvent(new WindowEvent(dialog[0], WindowEvent.WINDOW_CLOSING));
			assertFalse(dialog[0].isVisible());
			assertNull(dialog[0].getFont());
		});
	}
}
