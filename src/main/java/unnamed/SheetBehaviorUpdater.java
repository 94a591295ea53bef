package unnamed;

import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.view.ViewCompat;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.sidesheet.SideSheetBehavior;

import java.lang.ref.Reference;

/**
 * Coalesces state updates for a bottom or side sheet into one callback on the next animation
 * frame. The constructor fixes both kind (0 bottom, 1 side) and the updater type, and the casts
 * below depend on that pairing.
 */
public final class SheetBehaviorUpdater {
    public final CoordinatorLayout.Behavior behavior;
    public final int kind;
    public int pendingState;
    public boolean scheduled;
    public final Runnable updater;

    public SheetBehaviorUpdater(BottomSheetBehavior bottomSheetBehavior) {
        this.kind = 0;
        this.behavior = bottomSheetBehavior;
        this.updater = new PollCallback(0, this);
    }

    /**
     * Repeated calls before the frame runs only overwrite pendingState, so the latest request
     * wins. Nothing is posted while the sheet's view reference is unset or cleared.
     */
    public final void scheduleUpdate(int i) {
        switch (this.kind) {
            case 0:
                BottomSheetBehavior bottomSheetBehavior = (BottomSheetBehavior) this.behavior;
                Reference reference = bottomSheetBehavior.U;
                if (reference != null && reference.get() != null) {
                    this.pendingState = i;
                    if (!this.scheduled) {
                        ViewCompat.postOnAnimation((View) bottomSheetBehavior.U.get(), (PollCallback) this.updater);
                        // Further calls skip posting until scheduled is reset to false.
                        this.scheduled = true;
                        return;
                    }
                    return;
                }
                return;
            default:
                SideSheetBehavior sideSheetBehavior = (SideSheetBehavior) this.behavior;
                Reference sideReference = sideSheetBehavior.p_2;
                if (sideReference != null && sideReference.get() != null) {
                    this.pendingState = i;
                    if (!this.scheduled) {
                        ViewCompat.postOnAnimation((View) sideSheetBehavior.p_2.get(), (MultiRunnable) this.updater);
                        this.scheduled = true;
                        return;
                    }
                    return;
                }
                return;
        }
    }

    public SheetBehaviorUpdater(SideSheetBehavior sideSheetBehavior) {
        this.kind = 1;
        this.behavior = sideSheetBehavior;
        this.updater = new MultiRunnable(12, this);
    }
}
