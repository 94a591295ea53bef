// Stand-in for kotlinx.coroutines' internal LockFreeTaskQueueCore (kotlinx is not on the class path), as a plain
// synchronized ring buffer. state holds head (bits 0-29), tail (30-59), frozen (60) and closed (61).
package unnamed;

import java.util.concurrent.atomic.AtomicLongFieldUpdater;

public final class QueueNode {
    public static final Object RETRY = new Object();
    public static final AtomicLongFieldUpdater<QueueNode> STATE = AtomicLongFieldUpdater.newUpdater(QueueNode.class, "state");
    private static final long MASK = (1L << 30) - 1, FROZEN = 1L << 60, CLOSED = 1L << 61;
    private volatile long state;
    private final Object[] items;
    private QueueNode next;

    public QueueNode(int capacity, boolean singleConsumer) {
        items = new Object[capacity];
    }

    private int head() {
        return (int) (state & MASK);
    }

    private int tail() {
        return (int) (state >> 30 & MASK);
    }

    /** 0 when added, 1 when this node is frozen (go on to next()), 2 when closed. */
    public synchronized int addLast(Object element) {
        if ((state & CLOSED) != 0) return 2;
        if ((state & FROZEN) != 0 || ((tail() - head()) & MASK) == items.length - 1) {
            state |= FROZEN;
            return 1;
        }
        items[tail() & (items.length - 1)] = element;
        state = state & ~(MASK << 30) | (long) ((tail() + 1) & MASK) << 30;
        return 0;
    }

    /** RETRY when this node is frozen, null when empty. */
    public synchronized Object removeFirstOrNull() {
        if ((state & FROZEN) != 0) return RETRY;
        if (head() == tail()) return null;
        int i = head() & (items.length - 1);
        Object element = items[i];
        items[i] = null;
        state = state & ~MASK | (head() + 1) & MASK;
        return element;
    }

    /** false when this node is frozen, so the caller closes next() instead. */
    public synchronized boolean close() {
        if ((state & (FROZEN | CLOSED)) == FROZEN) return false;
        state |= CLOSED;
        return true;
    }

    /** Freezes this node and returns its copy with twice the room. */
    public synchronized QueueNode next() {
        state |= FROZEN;
        if (next == null) {
            next = new QueueNode(items.length * 2, false);
            for (int h = head(); h != tail(); h = (h + 1) & (int) MASK) {
                next.addLast(items[h & (items.length - 1)]);
            }
            next.state |= state & CLOSED;
        }
        return next;
    }
}
