/*
 * Clear hook for an EndIconController. Kind 0 drops the end icon's long-click listener from both
 * the controller and the view, then passes null to ViewUtils.setIconClickable; every other kind
 * does nothing.
 */
package unnamed;

import com.google.android.material.internal.CheckableImageButton;

public final class EndIconClearTask extends ControllerTask {

    public final int kind;

    public EndIconClearTask(EndIconController endIconController, int kind) {
        super(endIconController);
        this.kind = kind;
    }

    @Override
    public void clear() {
        switch (kind) {
            case 0:
                EndIconController endIconController = this.controller;
                endIconController.endIconOnLongClickListener = null;
                CheckableImageButton endIconView = endIconController.endIconView;
                endIconView.setOnLongClickListener(null);
                ViewUtils.setIconClickable(endIconView, null);
                break;
            default:
                break;
        }
    }
}
