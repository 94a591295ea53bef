// Stand-in for kotlinx.coroutines' internal ThreadSafeHeap; here a plain array kept in time order,
// so items[0] is the earliest task and each task's index is its position.
package unnamed;

public class IndexedHeap {
    public ScheduledTask[] items;
    public int size;

    public synchronized void removeAt(int index) {
        ScheduledTask removed = items[index];
        System.arraycopy(items, index + 1, items, index, --size - index);
        items[size] = null;
        for (int i = index; i < size; i++) {
            items[i].index = i;
        }
        removed.setHeap(null);
        removed.index = -1;
    }
}
