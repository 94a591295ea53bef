/*
 * Runnable that performs one of several small UI actions on target, chosen by kind. The kind fixes
 * target's type, so a mismatched pair fails with ClassCastException. Kinds 3, 5, 9, 13 and 14 have
 * their own actions, and every other value, including 0, falls to the WebView probe.
 */
package unnamed;

import android.webkit.WebView;
import android.widget.ScrollView;

import androidx.activity.ComponentActivity;
import androidx.customview.widget.ViewDragHelper;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.google.android.material.textfield.TextInputLayout;

import top.quatafen.y7.MainActivity;
import top.quatafen.y7.ui.TaskListFragment;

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
      case 3:
        ((ComponentActivity)this.target).invalidateOptionsMenu();
        break;
      case 5: {
        DropdownIconDelegate delegate = (DropdownIconDelegate)this.target;
        // The popup state is read once, so the icon and popupShown record the same value.
        boolean popupShowing = delegate.autoCompleteView.isPopupShowing();
        delegate.setIconChecked(popupShowing);
        delegate.popupShown = popupShowing;
        break;
      }
      case 9:
        MainActivity.scrollToTop((ScrollView)this.target);
        break;
      case 13:
        TaskListFragment.fetchTasks((TaskListFragment)this.target);
        break;
      case 14:
        ((TextInputLayout)this.target).getEditText().requestLayout();
        break;
      // Any other kind treats target as a WebView.
      default:
        WorkScanWebViewClient.probePageState((WebView)this.target);
    }
  }
}
