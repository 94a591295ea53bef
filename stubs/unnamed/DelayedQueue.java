// Stand-in for kotlinx.coroutines' internal DelayedTaskQueue of EventLoopImplBase (kotlinx is not on the class path).
package unnamed;

import java.util.Arrays;

public final class DelayedQueue extends IndexedHeap {
    public long timeNow;

    /** Inserts the task in time order; equal times keep their arrival order. */
    public synchronized void add(ScheduledTask task) {
        if (items == null) {
            items = new ScheduledTask[4];
        } else if (size == items.length) {
            items = Arrays.copyOf(items, size * 2);
        }
        int i = size++;
        for (; i > 0 && items[i - 1].compareTo(task) > 0; i--) {
            items[i] = items[i - 1];
            items[i].index = i;
        }
        items[i] = task;
        task.index = i;
        task.setHeap(this);
    }
}
