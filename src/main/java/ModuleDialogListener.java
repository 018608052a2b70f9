/*
 * Keeps one frame per module that shows a subview of the global source, filtered by that module's
 * mask from the stack configuration and titled from the mappings configuration. Each action event
 * shows the frame or brings it to the front, and either configuration can be swapped later through
 * its setter.
 */
import java.awt.event.ActionEvent;

class ModuleDialogListener implements MinetGuiDialogListener {

  private int my_module;
  private MinetMask my_mask;
  private MinetDataFrame my_frame;

  public ModuleDialogListener(int module, MinetGlobalSource gsource) {
    this(module, gsource, MinetStackConfig.getDefault(), MinetMappingsConfig.getDefault());
  }

  public ModuleDialogListener(int module, MinetGlobalSource gsource, MinetStackConfig sconfig, MinetMappingsConfig mconfig) {
    my_module = module;
    my_frame = new MinetDataFrame(gsource.createSubview());
    my_frame.pack();
    setStackConfig(sconfig);
    setMappings(mconfig);
  }

  public void setStackConfig(MinetStackConfig sconfig) {
    my_mask = sconfig.getModuleMask(my_module);
    MinetEventSource evsource = my_frame.getEventSource();
    // The event source is cleared before the new allow mask goes in, so a mask from an earlier
    // configuration does not stay allowed.
    evsource.clear();
    evsource.addAllowMask(my_mask);
    my_frame.revalidate();
  }

  public void setMappings(MinetMappingsConfig mconfig) {
    String title = mconfig.getModuleTitle(my_module);
    my_frame.setTitle(title);
    my_frame.revalidate();
  }

  public MinetMask getMask() {
    return my_mask;
  }

  public MinetDataFrame getDialog() {
    return my_frame;
  }

  public void actionPerformed(ActionEvent event) {
    if(my_frame.isVisible()) {
      my_frame.toFront();
    } else {
      // Packed here, since a retitle leaves the frame invalid and the table would be laid out at its minimum.
      my_frame.pack();
      my_frame.show();
    }
  }

}
