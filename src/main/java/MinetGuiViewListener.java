import java.awt.event.ActionEvent;

/*
	MinetGuiViewListener.java: MinetGui's action event listener interface
	with a mask.
*/

public interface MinetGuiViewListener extends MinetGuiEventListener {
	public void setStackConfig(MinetStackConfig c);
	public void actionPerformed(ActionEvent e);
	public MinetMask getMask();
	/**
	 * Get and set the state of this listener's check box, kept apart from the mask.
	 */
	public boolean getCheckBoxState();
	public void setCheckBoxState(boolean flag);
}
