// Stand-in for the end-icon delegate base of Material >= 1.6 (absent from 1.4.0); only the members the kept files use.
package unnamed;

import android.view.View;

public abstract class ControllerTask {
    public final EndIconController controller;
    public final View view;

    public ControllerTask(EndIconController controller) {
        this.controller = controller;
        this.view = controller.endIconView;
    }

    /** Undoes what this end-icon mode set up; the base sets up nothing. */
    public void clear() {
    }
}
