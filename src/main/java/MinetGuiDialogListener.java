import java.awt.event.ActionEvent;

/*
    MinetGuiDialogListener.java: MinetGui's action event listener interface
    with both a mask and a dialog.
*/

public interface MinetGuiDialogListener extends MinetGuiEventListener {
	public void setStackConfig(MinetStackConfig c);
	/**
	 * Receives the module title and name mappings, besides the stack configuration.
	 */
	public void setMappings(MinetMappingsConfig map);
	public void actionPerformed(ActionEvent e);
	public MinetMask getMask();
	/**
	 * Returns the dialog that goes with the mask from getMask.
	 */
	public MinetDataFrame getDialog();
}
