/*
 * Runnable that applies one fixed UI state change to a TaskWebActivity's sheet, chosen by the kind
 * given at construction. Kind 0 shows the overlay, 1 hides it, 2 caps the step scroll height, 3
 * sets the ready hint, and 4 resets the sheet for a new scan. Any other kind switches the sheet
 * into the answering state. Each branch reads activity views that must already be assigned; an
 * unset view ends in an uninitialized-property exception. Because it changes views, it must run on
 * the UI thread, and kind 4 posts its follow-up through runOnUiThread.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import top.quatafen.y7.TaskWebActivity;

public final class SheetStateTask implements Runnable {
    /**
     * Picks the branch in run; any value outside 0 to 4, negative ones included, takes the default
     * branch.
     */
    public final int kind;
    public final TaskWebActivity activity;

    public SheetStateTask(TaskWebActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void run() {
        TaskWebActivity activityTmp = this.activity;
        switch (this.kind) {
            case 0:
                KotlinSupport.checkNotNullParameter(activityTmp, "this$0");
                View view = activityTmp.overlay;
                if (view != null) {
                    // 0 is View.VISIBLE.
                    view.setVisibility(0);
                    return;
                } else {
                    KotlinSupport.throwUninitializedPropertyAccessException("overlay");
                    throw null;
                }
            case 1:
                KotlinSupport.checkNotNullParameter(activityTmp, "this$0");
                View view2 = activityTmp.overlay;
                if (view2 != null) {
                    // 8 is View.GONE, so the overlay is hidden and also takes no layout space.
                    view2.setVisibility(8);
                    return;
                } else {
                    KotlinSupport.throwUninitializedPropertyAccessException("overlay");
                    throw null;
                }
            case 2:
                KotlinSupport.checkNotNullParameter(activityTmp, "this$0");
                // The height limit, in the pixels that activity.dp returns for 300.
                int dp2 = activityTmp.dp(300);
                View view3 = activityTmp.stepScroll;
                if (view3 == null) {
                    KotlinSupport.throwUninitializedPropertyAccessException("sheetScroll");
                    throw null;
                } else if (view3.getHeight() <= dp2) {
                    return;
                } else {
                    View view4 = activityTmp.stepScroll;
                    if (view4 == null) {
                        KotlinSupport.throwUninitializedPropertyAccessException("sheetScroll");
                        throw null;
                    }
                    // Changes the height on the existing LayoutParams and sets them back so the
                    // view applies the new value, then asks for a fresh layout.
                    ViewGroup.LayoutParams layoutParams = view4.getLayoutParams();
                    layoutParams.height = dp2;
                    view4.setLayoutParams(layoutParams);
                    ScrollView scrollView = activityTmp.stepScroll;
                    if (scrollView != null) {
                        scrollView.requestLayout();
                        return;
                    } else {
                        KotlinSupport.throwUninitializedPropertyAccessException("sheetScroll");
                        throw null;
                    }
                }
            case 3:
                KotlinSupport.checkNotNullParameter(activityTmp, "this$0");
                TextView textView = activityTmp.hintView;
                if (textView == null) {
                    KotlinSupport.throwUninitializedPropertyAccessException("hint");
                    throw null;
                }
                textView.setText("页面已就绪，点「AI 作答」先看题");
                return;
            case 4:
                KotlinSupport.checkNotNullParameter(activityTmp, "this$0");
                TextView textView2 = activityTmp.scanTitle;
                if (textView2 != null) {
                    // Resets the sheet before a scan. The title shows the scanning text; the
                    // detail text, the disclaimer and both containers are emptied; the retry
                    // container and solve button are hidden; and the overlay is shown last.
                    textView2.setText("正在扫描…");
                    TextView textView3 = activityTmp.scanDetail;
                    if (textView3 != null) {
                        textView3.setText("");
                        ViewGroup viewGroup = activityTmp.stepContainer;
                        if (viewGroup == null) {
                            KotlinSupport.throwUninitializedPropertyAccessException("sheetList");
                            throw null;
                        }
                        // Both containers are emptied so that rows from an earlier scan do not
                        // carry over into the new one.
                        viewGroup.removeAllViews();
                        ViewGroup viewGroup2 = activityTmp.retryContainer;
                        if (viewGroup2 == null) {
                            KotlinSupport.throwUninitializedPropertyAccessException("stepBox");
                            throw null;
                        }
                        viewGroup2.removeAllViews();
                        View view5 = activityTmp.retryContainer;
                        if (view5 == null) {
                            KotlinSupport.throwUninitializedPropertyAccessException("stepBox");
                            throw null;
                        }
                        view5.setVisibility(8);
                        View view6 = activityTmp.solveButton;
                        if (view6 == null) {
                            KotlinSupport.throwUninitializedPropertyAccessException("sheetBtn");
                            throw null;
                        }
                        view6.setVisibility(8);
                        TextView textView4 = activityTmp.disclaimerView;
                        if (textView4 != null) {
                            textView4.setText("");
                            // Showing the overlay is handed to a kind 0 task. runOnUiThread runs
                            // it at once when already on the UI thread and otherwise queues it.
                            activityTmp.runOnUiThread(new SheetStateTask(activityTmp, 0));
                            return;
                        }
                        KotlinSupport.throwUninitializedPropertyAccessException("sheetFoot");
                        throw null;
                    }
                    KotlinSupport.throwUninitializedPropertyAccessException("sheetHint");
                    throw null;
                }
                KotlinSupport.throwUninitializedPropertyAccessException("sheetTitle");
                throw null;
            default:
                // Puts the sheet into the answering state: the solve button is disabled, dimmed
                // and relabelled as in progress, the title changes, and the detail text is
                // cleared.
                KotlinSupport.checkNotNullParameter(activityTmp, "this$0");
                TextView textView5 = activityTmp.solveButton;
                if (textView5 == null) {
                    KotlinSupport.throwUninitializedPropertyAccessException("sheetBtn");
                    throw null;
                }
                textView5.setEnabled(false);
                View view7 = activityTmp.solveButton;
                if (view7 == null) {
                    KotlinSupport.throwUninitializedPropertyAccessException("sheetBtn");
                    throw null;
                }
                // Half alpha only dims the button; setEnabled(false) above is what stops taps.
                view7.setAlpha(0.5f);
                TextView textView6 = activityTmp.solveButton;
                if (textView6 == null) {
                    KotlinSupport.throwUninitializedPropertyAccessException("sheetBtn");
                    throw null;
                }
                textView6.setText("执行中…");
                TextView textView7 = activityTmp.scanTitle;
                if (textView7 == null) {
                    KotlinSupport.throwUninitializedPropertyAccessException("sheetTitle");
                    throw null;
                }
                textView7.setText("正在答题");
                TextView textView8 = activityTmp.scanDetail;
                if (textView8 != null) {
                    textView8.setText("");
                    return;
                } else {
                    KotlinSupport.throwUninitializedPropertyAccessException("sheetHint");
                    throw null;
                }
        }
    }
}
