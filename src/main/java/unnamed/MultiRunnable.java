package unnamed;

import android.webkit.WebView;
import android.widget.ScrollView;

import androidx.activity.ComponentActivity;
import androidx.activity.ComponentDialog;
import androidx.activity.FullyDrawnReporter;
import androidx.constraintlayout.helper.widget.Carousel;
import androidx.customview.widget.ViewDragHelper;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.ProcessLifecycleOwner;

import com.google.android.material.carousel.CarouselLayoutManager;
import com.google.android.material.sidesheet.SideSheetBehavior;
import com.google.android.material.textfield.TextInputLayout;

import top.quatafen.y7.MainActivity;
import top.quatafen.y7.ui.TaskListFragment;

/**
 * One Runnable type for many deferred actions. kind selects the action, and target must have the
 * type that branch casts to, or run throws ClassCastException.
 */
public final class MultiRunnable implements Runnable {
  public final int kind;

  public final Object target;

  public MultiRunnable(int kind, Object target) {
    this.kind = kind;
    this.target = target;
  }

  @Override
  public final void run() {
    switch (this.kind) {
      case 0:
        Carousel.a((Carousel)this.target);
        break;
      case 1:
        ((CarouselLayoutManager)this.target).a();
        break;
      case 2:
        ((Refreshable)this.target).refresh(true);
        break;
      case 3:
        ((ComponentActivity)this.target).invalidateMenu();
        break;
      case 4:
        ComponentDialog.a((ComponentDialog)this.target);
        break;
      case 5: {
        // The popup's current state goes both to the icon and to the stored flag, so the two stay
        // equal.
        DropdownIconDelegate delegate = (DropdownIconDelegate)this.target;
        boolean popupShowing = delegate.autoCompleteView.isPopupShowing();
        delegate.setIconChecked(popupShowing);
        delegate.popupShown = popupShowing;
        break;
      }
      case 6:
        Fragment.a((Fragment)this.target);
        break;
      case 7:
        FragmentManager.c((FragmentManager)this.target);
        break;
      case 8:
        FullyDrawnReporter.a((FullyDrawnReporter)this.target);
        break;
      case 9:
        MainActivity.scrollToTop((ScrollView)this.target);
        break;
      case 10:
        ProcessLifecycleOwner.a((ProcessLifecycleOwner)this.target);
        break;
      case 11:
        ((DeferredAction)this.target).perform();
        break;
      case 12: {
        SheetBehaviorUpdater updater = (SheetBehaviorUpdater)this.target;
        // The scheduled flag is cleared before deciding whether to post again.
        updater.scheduled = false;
        SideSheetBehavior behavior = (SideSheetBehavior)updater.behavior;
        ViewDragHelper dragHelper = behavior.i;
        // Keep re-posting while the drag helper is still settling.
        if (dragHelper != null && dragHelper.continueSettling(true)) {
          updater.scheduleUpdate(updater.pendingState);
        } else if (behavior.h == 2) {
          behavior.a(updater.pendingState);
        }
        break;
      }
      case 13:
        TaskListFragment.fetchTasks((TaskListFragment)this.target);
        break;
      case 14:
        ((TextInputLayout)this.target).d.requestLayout();
        break;
      // Any kind above 14 treats target as a WebView.
      default:
        WorkScanWebViewClient.probePageState((WebView)this.target);
    }
  }
}
