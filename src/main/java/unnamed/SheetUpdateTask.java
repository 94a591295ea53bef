package unnamed;

import android.view.View;
import android.widget.TextView;

import top.quatafen.y7.TaskWebActivity;

/**
 * Switches the answer sheet to its finished state. It touches views, so it must run on the main
 * thread.
 */
public final class SheetUpdateTask implements Runnable {
    public final TaskWebActivity activity;
    public final int answeredCount;
    public final int totalCount;

    public SheetUpdateTask(TaskWebActivity activity, int answeredCount, int totalCount) {
        this.activity = activity;
        this.answeredCount = answeredCount;
        this.totalCount = totalCount;
    }

    @Override
    public final void run() {
        final TaskWebActivity taskWebActivity = this.activity;
        Checks.checkNotNullParameter(taskWebActivity, "this$0");
        TextView textView = taskWebActivity.scanTitle;
        // Each sheet view is checked before use. An unset view throws an uninitialized-property
        // exception naming that field. Views updated before the failure keep their new values, so
        // every sheet view must be bound before this runs.
        if (textView != null) {
            textView.setText("答题完成");
            TextView textView2 = taskWebActivity.scanDetail;
            if (textView2 != null) {
                // For example, answeredCount 8 and totalCount 10 shows "已填 8/10 题".
                textView2.setText("已填 " + this.answeredCount + "/" + this.totalCount + " 题");
                View view = taskWebActivity.solveButton;
                if (view != null) {
                    // The button is made visible, enabled and fully opaque here. This undoes any
                    // earlier disabled or faded state.
                    view.setVisibility(View.VISIBLE);
                    TextView textView3 = taskWebActivity.solveButton;
                    if (textView3 != null) {
                        textView3.setText("关闭");
                        TextView textView4 = taskWebActivity.solveButton;
                        if (textView4 != null) {
                            textView4.setEnabled(true);
                            View view2 = taskWebActivity.solveButton;
                            if (view2 != null) {
                                view2.setAlpha(1.0f);
                                View view3 = taskWebActivity.solveButton;
                                if (view3 != null) {
                                    // Replaces any earlier click listener with TaskClickListener
                                    // using code 5.
                                    view3.setOnClickListener(new TaskClickListener(taskWebActivity, 5));
                                    TextView textView5 = taskWebActivity.disclaimerView;
                                    if (textView5 != null) {
                                        // Nothing is submitted from here. The footer leaves
                                        // submitting to the user on the page.
                                        textView5.setText("核对后自己点页面右上角「提交」");
                                        return;
                                    } else {
                                        Checks.throwUninitializedPropertyAccessException("sheetFoot");
                                        throw null;
                                    }
                                }
                                Checks.throwUninitializedPropertyAccessException("sheetBtn");
                                throw null;
                            }
                            Checks.throwUninitializedPropertyAccessException("sheetBtn");
                            throw null;
                        }
                        Checks.throwUninitializedPropertyAccessException("sheetBtn");
                        throw null;
                    }
                    Checks.throwUninitializedPropertyAccessException("sheetBtn");
                    throw null;
                }
                Checks.throwUninitializedPropertyAccessException("sheetBtn");
                throw null;
            }
            Checks.throwUninitializedPropertyAccessException("sheetHint");
            throw null;
        }
        Checks.throwUninitializedPropertyAccessException("sheetTitle");
        throw null;
    }
}
