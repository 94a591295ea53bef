/*
 * Routes view clicks to one of several handlers picked by kind, with first and second holding that
 * handler's two arguments. Their roles differ by kind: kind 1 takes an activity then a store,
 * while kind 3 takes a store then an activity. Kind 1 checks the feedback text, updates the form
 * and starts the upload on a new thread. Any kind outside 0 to 4 goes to Ui.onSegmentPick.
 */
package unnamed;

import android.content.Context;
import android.text.Editable;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import kotlin.jvm.functions.Function1;

import top.quatafen.y7.FeedbackActivity;
import top.quatafen.y7.SettingsActivity;
import top.quatafen.y7.ui.CardFragment;
import top.quatafen.y7.ui.LoginFragment;
import top.quatafen.y7.ui.TaskListFragment;
import top.quatafen.y7.ui.Ui;

public final class ClickHandler implements View.OnClickListener {
  public final int kind;

  public final Object first;

  public final Object second;

  public ClickHandler(int kind, Object first, Object second) {
    this.kind = kind;
    this.first = first;
    this.second = second;
  }

  @Override
  public final void onClick(View view) {
    Object arg = this.second;
    Object target = this.first;
    switch (this.kind) {
      case 0:
        CardFragment.onCopyLogsClick((CardFragment)target, (Context)arg, view);
        break;
      case 1: {
        FeedbackActivity activity = (FeedbackActivity)target;
        AppStore store = (AppStore)arg;
        EditText input = activity.input;
        String raw = null;
        if (input != null) {
          Editable text = input.getText();
          if (text != null) {
            raw = text.toString();
          }
        }
        // A missing field or null text is treated as an empty string, so trimming below never sees
        // null.
        if (raw == null) {
          raw = "";
        }
        String message = Texts.trim(raw).toString();
        // The trimmed text must have at least four characters; for example "  ab  " trims to "ab",
        // length 2, which only sets the status message and leaves the button enabled.
        if (message.length() < 4) {
          TextView status = activity.status;
          if (status != null) {
            status.setText("\u5148\u5199\u4e24\u53e5\u95ee\u9898\u63cf\u8ff0");
          }
        } else {
          // Disabling the button before starting the thread keeps further taps from starting a
          // second upload.
          TextView sendButton = activity.sendButton;
          if (sendButton != null) {
            sendButton.setEnabled(false);
          }
          sendButton = activity.sendButton;
          if (sendButton != null) {
            sendButton.setText("\u53d1 \u9001 \u4e2d \u2026");
          }
          TextView status = activity.status;
          if (status != null) {
            status.setText("\u6b63\u5728\u4e0a\u4f20\u2026");
          }
          // Upload off the main thread.
          new Thread(new FeedbackTask(store, activity, message, 0)).start();
        }
        break;
      }
      case 2:
        LoginFragment.openLoginWeb((LoginFragment)target, (Context)arg, view);
        break;
      case 3: {
        AppStore store = (AppStore)target;
        SettingsActivity activity = (SettingsActivity)arg;
        // Restore the default thread count and speed, then reload the screen.
        store.setThreadCount(2);
        store.setSpeed("1.0");
        Toast.makeText(activity, "\u5df2\u6062\u590d\uff1a2 \u7ebf\u7a0b / 1.0x", Toast.LENGTH_SHORT).show();
        activity.recreate();
        break;
      }
      case 4:
        TaskListFragment.onSegmentClick((TaskListFragment)target, (String)arg, view);
        break;
      default:
        // Here first must be a Function1 and second a String; any other pairing fails with
        // ClassCastException.
        Ui.onSegmentPick((Function1)target, (String)arg, view);
    }
  }
}
