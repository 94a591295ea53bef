/*
 * Base for nanosecond-timed tasks kept in a DelayedQueue ordered by time. _heap holds the owning
 * queue, or the REMOVED token once disposed, and index is the task's slot in that queue. schedule
 * and dispose both lock the task first and the queue second.
 */
package unnamed;

public abstract class ScheduledTask implements Runnable, Comparable, DisposeHandle {
  private volatile Object _heap;
  public long time;
  public int index;

  public final IndexedHeap getHeap() {
    Object heap = this._heap;
    return heap instanceof IndexedHeap ? (IndexedHeap)heap : null;
  }

  /** Returns 0 when queued, 1 when the loop is already completed, 2 when this task was removed. */
  public final int schedule(long now, DelayedQueue delayedQueue, TaskLoop eventLoop) {
    synchronized (this) {
      if (this._heap != IoUtils.REMOVED) {
        synchronized (delayedQueue) {
          ScheduledTask[] items = delayedQueue.items;
          ScheduledTask firstTask;
          if (items != null) {
            firstTask = items[0];
          } else {
            firstTask = null;
          }

          if (TaskLoop.COMPLETED.get(eventLoop) != 0) {
            return 1;
          }

          // An empty queue resets timeNow to now; otherwise now is first lowered to the head's
          // time if that is earlier, and timeNow only moves forward.
          if (firstTask == null) {
            delayedQueue.timeNow = now;
          } else {
            long firstTime = firstTask.time;
            if (firstTime - now < 0L) {
              now = firstTime;
            }

            if (now - delayedQueue.timeNow > 0L) {
              delayedQueue.timeNow = now;
            }
          }

          // A time already behind timeNow is raised to it: with timeNow 100, head time 90 and now
          // 120, now becomes 90, timeNow stays 100, and a task at 50 is queued at 100.
          if (this.time - delayedQueue.timeNow < 0L) {
            this.time = delayedQueue.timeNow;
          }

          delayedQueue.add(this);
          return 0;
        }
      }
    }
    return 2;
  }

  @Override
  public final int compareTo(Object other) {
    ScheduledTask task = (ScheduledTask)other;
    long diff = this.time - task.time;
    // Uses the sign of the difference, so two times within 2^63 ns of each other still order
    // correctly across long overflow.
    return diff > 0L ? 1 : diff < 0L ? -1 : 0;
  }

  public final void setHeap(DelayedQueue heap) {
    // A disposed task cannot be attached to a queue again.
    if (this._heap == IoUtils.REMOVED) {
      throw new IllegalArgumentException("Failed requirement.");
    }
    this._heap = heap;
  }

  @Override
  public final void dispose() {
    synchronized (this) {
      Object heap = this._heap;
      Token removed = IoUtils.REMOVED;
      // A second dispose finds REMOVED and does nothing.
      if (heap != removed) {
        IndexedHeap queue;
        if (heap instanceof DelayedQueue) {
          queue = (DelayedQueue)heap;
        } else {
          queue = null;
        }

        if (queue != null) {
          synchronized (queue) {
            if (this.getHeap() != null) {
              queue.removeAt(this.index);
            }
          }
        }

        this._heap = removed;
      }
    }
  }

  @Override
  public String toString() {
    return "Delayed[nanos=" + this.time + "]";
  }
}
