/*
 * Scheduled task that, when run, passes its TaskLoop to the callback's setListener. It starts at
 * the given nanosecond time with index -1, and toString appends the callback.
 */
package unnamed;

public final class DelayedRunnable extends ScheduledTask {
  public final TaskLoop scheduler;

  public final Resumable callback;

  public DelayedRunnable(TaskLoop scheduler, long timeNanos, ResumableImpl callback) {
    this.scheduler = scheduler;
    this.time = timeNanos;
    this.index = -1;
    this.callback = callback;
  }

  @Override
  public final void run() {
    this.callback.setListener(this.scheduler);
  }

  @Override
  public final String toString() {
    return super.toString() + this.callback;
  }
}
