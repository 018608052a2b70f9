import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/*
	MinetGuiEventListener.java: MinetGui's action event listener interface
	with a mask.
*/

public interface MinetGuiEventListener extends ActionListener {
	/**
	 * Receives the stack configuration that holds the per-module and per-link masks.
	 */
	public void setStackConfig(MinetStackConfig c);
	public void actionPerformed(ActionEvent e);
	public MinetMask getMask();
}
