/*
 * Ties a check box to one module's deny mask on a display's shared event source: checked removes
 * the mask so that module's events are shown, unchecked adds it so they are hidden. Changing the
 * stack configuration swaps the old mask for the new one and keeps whether it is denied.
 */
import java.awt.event.ActionEvent;

import javax.swing.JCheckBox;

class ModuleViewListener implements MinetGuiViewListener {

  private int my_label;
  private MinetMask my_filtermask;
  private JCheckBox my_box;
  private MinetDataDisplay my_disp;

  public ModuleViewListener(int label, JCheckBox box, MinetDataDisplay disp) {
    this(label, box, disp, MinetStackConfig.getDefault());
  }

  public ModuleViewListener(int label, JCheckBox box, MinetDataDisplay disp, MinetStackConfig config) {
    MinetMask filtermask = config.getModuleMask(label);
    my_label = label;
    my_box = box;
    my_disp = disp;
    my_filtermask = filtermask;
  }

//--------------------------------------------
// Event Listener
//--------------------------------------------

  public void actionPerformed(ActionEvent event) {
    updateGlobalView();
  }

  private void updateGlobalView() {
    MinetEventSource globalview = my_disp.getEventSource();
    // Each branch acts only when the box and the mask disagree, so repeated events never add or
    // remove the same mask twice.
    if(my_box.isSelected() && globalview.hasDenyMask(my_filtermask)) {
      globalview.removeDenyMask(my_filtermask);
      my_disp.setEventSource(globalview);
    } else if(!my_box.isSelected() && !globalview.hasDenyMask(my_filtermask)) {
      globalview.addDenyMask(my_filtermask);
      my_disp.setEventSource(globalview);
    }
  }

  public void setStackConfig(MinetStackConfig config) {
    MinetMask filtermask = config.getModuleMask(my_label);
    MinetEventSource globalview = my_disp.getEventSource();
    if(globalview.hasDenyMask(my_filtermask)) {
      globalview.removeDenyMask(my_filtermask);
      globalview.addDenyMask(filtermask);
      my_disp.setEventSource(globalview);
    }
    my_filtermask = filtermask;
  }

  public MinetMask getMask() {
    return my_filtermask;
  }

  public boolean getCheckBoxState() {
    return my_box.isSelected();
  }

  public void setCheckBoxState(boolean value) {
    if(my_box.isSelected() != value) {
      my_box.setSelected(value);
      // setSelected fires no action event, so the view is updated here directly; an unchanged
      // value does nothing.
      updateGlobalView();
    }
  }

}
