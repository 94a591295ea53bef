/*
 * Runnable that performs one UI action on a TaskWebActivity with the given text, chosen by kind.
 * Kind 1 hides the step container and shows the retry container. It then appends a row with a
 * check mark and the text, and drops the oldest row once there are more than six. Every other kind
 * shows the text in a short toast. Views it touches must already be assigned, or the branch throws
 * an uninitialized-property exception, and it must run on the UI thread.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import top.quatafen.y7.TaskWebActivity;
import top.quatafen.y7.ui.Ui;

public final class ToastStepTask implements Runnable {
    public final int kind;
    public final TaskWebActivity activity;
    public final String text;

    public ToastStepTask(TaskWebActivity activity, String text, int kind) {
        this.kind = kind;
        this.activity = activity;
        this.text = text;
    }

    @Override
    public final void run() {
        String tmpStr = this.text;
        TaskWebActivity activityTmp = this.activity;
        switch (this.kind) {
            case 0:
                KotlinSupport.checkNotNullParameter(activityTmp, "this$0");
                KotlinSupport.checkNotNullParameter(tmpStr, "$s");
                // 0 is Toast.LENGTH_SHORT.
                Toast.makeText(activityTmp, tmpStr, 0).show();
                return;
            case 1:
                KotlinSupport.checkNotNullParameter(activityTmp, "this$0");
                KotlinSupport.checkNotNullParameter(tmpStr, "$text");
                View view = activityTmp.stepContainer;
                if (view != null) {
                    // 8 (View.GONE) hides stepContainer, and 0 (View.VISIBLE) below shows
                    // retryContainer, which swaps the list on screen.
                    view.setVisibility(8);
                    View view2 = activityTmp.retryContainer;
                    if (view2 != null) {
                        view2.setVisibility(0);
                        // Each row is a horizontal LinearLayout (orientation 0) padded top and
                        // bottom by dp(9), with the check mark before the text.
                        LinearLayout linearLayout = new LinearLayout(activityTmp);
                        linearLayout.setOrientation(0);
                        linearLayout.setPadding(0, activityTmp.dp(9), 0, activityTmp.dp(9));
                        TextView textView = new TextView(activityTmp);
                        textView.setText("✓");
                        textView.setTextSize(16.0f);
                        // Fixed packed color for the check mark; the step text uses Ui's TXT2
                        // color instead.
                        textView.setTextColor(-14507925);
                        textView.setPadding(0, 0, activityTmp.dp(10), 0);
                        linearLayout.addView(textView);
                        TextView textView2 = new TextView(activityTmp);
                        textView2.setText(tmpStr);
                        textView2.setTextSize(16.0f);
                        textView2.setTextColor(Ui.INSTANCE.getTXT2());
                        // Width 0 with weight 1 and a wrap-content (-2) height lets the text take
                        // the space left after the check mark and wrap onto extra lines.
                        linearLayout.addView(textView2, new LinearLayout.LayoutParams(0, -2, 1.0f));
                        ViewGroup viewGroup = activityTmp.retryContainer;
                        if (viewGroup != null) {
                            viewGroup.addView(linearLayout);
                            ViewGroup viewGroup2 = activityTmp.retryContainer;
                            if (viewGroup2 != null) {
                                // Keep only the latest steps visible
                                if (viewGroup2.getChildCount() > 6) {
                                    ViewGroup viewGroup3 = activityTmp.retryContainer;
                                    if (viewGroup3 != null) {
                                        // Removes only one row per call, so at most six remain
                                        // after each append; for example, the seventh append
                                        // removes the first row and leaves six.
                                        viewGroup3.removeViewAt(0);
                                        return;
                                    } else {
                                        KotlinSupport.throwUninitializedPropertyAccessException("stepBox");
                                        throw null;
                                    }
                                }
                                return;
                            }
                            KotlinSupport.throwUninitializedPropertyAccessException("stepBox");
                            throw null;
                        }
                        KotlinSupport.throwUninitializedPropertyAccessException("stepBox");
                        throw null;
                    }
                    KotlinSupport.throwUninitializedPropertyAccessException("stepBox");
                    throw null;
                }
                KotlinSupport.throwUninitializedPropertyAccessException("sheetList");
                throw null;
            default:
                KotlinSupport.checkNotNullParameter(activityTmp, "this$0");
                KotlinSupport.checkNotNullParameter(tmpStr, "$msg");
                // Shows the same short toast as kind 0; only the name used in the null check
                // differs.
                Toast.makeText(activityTmp, tmpStr, 0).show();
                return;
        }
    }
}
