// Stand-in for Material's DropdownMenuEndIconDelegate (package-private there); only the members MultiRunnable uses.
package unnamed;

import android.widget.AutoCompleteTextView;

public class DropdownIconDelegate extends ControllerTask {
    public AutoCompleteTextView autoCompleteView;
    public boolean popupShown;

    public DropdownIconDelegate(EndIconController controller) {
        super(controller);
    }

    public void setIconChecked(boolean checked) {
        controller.endIconView.setChecked(checked);
    }
}
