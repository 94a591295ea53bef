package unnamed;

import android.view.View;

import top.quatafen.y7.TaskWebActivity;

/** AI 答题页的按钮：kind 0「AI 作答」读题，1「开始解题」，其余（答完后的「关闭」）收起答题卡。 */
public final class TaskClickListener implements View.OnClickListener {
    public final TaskWebActivity activity;
    public final int kind;

    public TaskClickListener(TaskWebActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onClick(View v) {
        switch (kind) {
            case 0:
                activity.scan();
                break;
            case 1:
                activity.solve();
                break;
            default:
                new SheetStateTask(activity, 1).run();
        }
    }
}
