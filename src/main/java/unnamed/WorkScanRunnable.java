/*
 * Runnable for the scan screen, chosen by index. Index 0 shows a summary with the number of work
 * and exam results, fills the progress bar and posts index 1 after 600 ms, which finishes the
 * activity. Index 2 scans the current course unless the activity is finishing, and any other index
 * calls scanWorkList.
 */
package unnamed;


import top.quatafen.y7.WorkScanActivity;

public final class WorkScanRunnable implements Runnable {
  public final int index;

  public final WorkScanActivity activity;

  public WorkScanRunnable(WorkScanActivity activity, int index) {
    this.index = index;
    this.activity = activity;
  }

  @Override
  public final void run() {
    WorkScanActivity activity = this.activity;
    switch (this.index) {
      case 0: {
        String summary = "完成：作业 " + activity.workResults.length() + " · 考试 " + activity.examResults.length();
        WorkScanActivity.showStatus(activity, summary);
        activity.progressBar.setProgress(100);
        activity.webView.postDelayed(new WorkScanRunnable(activity, 1), 600L);
        break;
      }
      case 1:
        activity.finish();
        break;
      case 2:
        if (!activity.isFinishing()) {
          activity.scanCurrentCourse();
        }
        break;
      default:
        WorkScanWebViewClient.scanWorkList(activity);
    }
  }
}
