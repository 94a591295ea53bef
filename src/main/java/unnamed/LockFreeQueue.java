/*
 * Front end over a chain of QueueNode segments that all threads reach through one atomic field
 * updater. addLast maps the node's result code 0 to true and 2 to false, and treats 1 as the
 * signal to move on. removeFirstOrNull treats the RETRY sentinel as that same signal. size decodes
 * a packed 64-bit state word read from the current node.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicReferenceFieldUpdater;

// 无锁队列：当前节点无法完成操作时，用 CAS 换上它的下一个节点再重试
public class LockFreeQueue {
    public static final AtomicReferenceFieldUpdater CUR_UPDATER;
    private volatile Object _cur$volatile;

    static {
        Class<Object> cls = Object.class;
        CUR_UPDATER = AtomicReferenceFieldUpdater.newUpdater(LockFreeQueue.class, cls, "_cur$volatile");
    }

    public LockFreeQueue() {
        this._cur$volatile = new QueueNode(8, false);
    }

    public final boolean addLast(Object obj) {
        while (true) {
            AtomicReferenceFieldUpdater updater = CUR_UPDATER;
            QueueNode queueNode = (QueueNode) updater.get(this);
            // 0 returns true and 2 returns false, 1 advances to next(), and any other value
            // retries on the same node.
            int result = queueNode.addLast(obj);
            if (result == 0) {
                return true;
            }
            if (result != 1) {
                if (result != 2) {
                    continue;
                }
                return false;
            }
            QueueNode queueNode2 = queueNode.next();
            // The CAS loop stops once it wins or once another thread has already replaced this
            // node, so competing threads converge on the same successor.
            while (!updater.compareAndSet(this, queueNode, queueNode2)) {
                if (updater.get(this) != queueNode) {
                    break;
                }
            }
        }
    }

    public final void close() {
        while (true) {
            AtomicReferenceFieldUpdater updater = CUR_UPDATER;
            QueueNode queueNode = (QueueNode) updater.get(this);
            // close returns once the current node accepts it; otherwise it advances as addLast
            // does.
            if (queueNode.close()) {
                return;
            }
            QueueNode queueNode2 = queueNode.next();
            while (!updater.compareAndSet(this, queueNode, queueNode2)) {
                if (updater.get(this) != queueNode) {
                    break;
                }
            }
        }
    }

    public final int size() {
        QueueNode queueNode = (QueueNode) CUR_UPDATER.get(this);
        // getClass() only serves as a null check on the node.
        queueNode.getClass();
        long state = QueueNode.STATE.get(queueNode);
        // Bits 0 to 29 and bits 30 to 59 hold two indices, and size is the upper one minus the
        // lower one, masked to 30 bits so wrap-around still works. For example, upper 2 and lower
        // 1073741822 give 4.
        return (((int) ((state & 1152921503533105152L) >> 30)) - ((int) (1073741823 & state))) & 1073741823;
    }

    public final Object removeFirstOrNull() {
        while (true) {
            AtomicReferenceFieldUpdater updater = CUR_UPDATER;
            QueueNode queueNode = (QueueNode) updater.get(this);
            Object element = queueNode.removeFirstOrNull();
            // RETRY means this node cannot serve the removal; any other value, null included, is
            // returned as is.
            if (element != QueueNode.RETRY) {
                return element;
            }
            QueueNode queueNode2 = queueNode.next();
            while (!updater.compareAndSet(this, queueNode, queueNode2)) {
                if (updater.get(this) != queueNode) {
                    break;
                }
            }
        }
    }
}
