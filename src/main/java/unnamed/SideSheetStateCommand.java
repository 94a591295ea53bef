package unnamed;

import android.view.View;
import android.view.ViewParent;

import androidx.core.view.ViewCompat;
import androidx.core.view.accessibility.AccessibilityViewCommand;

import com.google.android.material.sidesheet.SideSheetBehavior;

import java.lang.ref.Reference;

/**
 * Accessibility action that moves the side sheet to the fixed state given at construction.
 */
public final class SideSheetStateCommand implements AccessibilityViewCommand {
    public final SideSheetBehavior behavior;
    public final int state;

    public SideSheetStateCommand(SideSheetBehavior sideSheetBehavior, int i) {
        this.behavior = sideSheetBehavior;
        this.state = i;
    }

    @Override // androidx.core.view.accessibility.AccessibilityViewCommand
    public final boolean perform(View view, AccessibilityViewCommand.CommandArguments commandArguments) {
        SideSheetBehavior sideSheetBehavior = this.behavior;
        sideSheetBehavior.getClass();
        int i = this.state;
        // Dragging (1) and settling (2) cannot be requested here. Either one throws
        // IllegalArgumentException before anything changes.
        if (i == 1 || i == 2) {
            String str = i == 1 ? "DRAGGING" : "SETTLING";
            throw new IllegalArgumentException(ErrorLog.concat(new StringBuilder("STATE_"), str, " should not be set externally."));
        }
        // With no live view in p_2, the state goes straight to a(i) without waiting for layout.
        Reference reference = sideSheetBehavior.p_2;
        if (reference != null && reference.get() != null) {
            final View view2 = (View) sideSheetBehavior.p_2.get();
            Runnable callbackRunnable = new SheetStateRunnable(sideSheetBehavior, i, 1);
            // Defer until the pending layout pass when the view is attached
            ViewParent parent = view2.getParent();
            if (parent != null && parent.isLayoutRequested() && ViewCompat.isAttachedToWindow(view2)) {
                view2.post(callbackRunnable);
            } else {
                callbackRunnable.run();
            }
        } else {
            sideSheetBehavior.a(i);
        }
        // Reports the command as handled whenever it does not throw.
        return true;
    }
}
