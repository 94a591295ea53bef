/*
 * Holds slots in an AtomicReferenceArray indexed by int. get returns null for indexes past the
 * end, and set grows the storage by swapping in a larger copy held in a volatile field.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicReferenceArray;

public final class AtomicSlotArray {
  private volatile AtomicReferenceArray<Object> array;

  public AtomicSlotArray(int size) {
    this.array = new AtomicReferenceArray<>(size);
  }

  public final int length() {
    return this.array.length();
  }

  public final Object get(int k) {
    AtomicReferenceArray<Object> v = this.array;
    return k < v.length() ? v.get(k) : null;
  }

  public final void set(int k, Slot segment) {
    AtomicReferenceArray<Object> oldTable = this.array;
    int oldCap = oldTable.length();
    if (k < oldCap) {
      oldTable.set(k, segment);
    } else {
      // Grow to at least double the capacity.
      int needed = k + 1;
      // New size is the larger of twice the old size and k + 1: with capacity 4, k = 5 gives 8 and
      // k = 10 gives 11.
      AtomicReferenceArray<Object> newTable = new AtomicReferenceArray<>(needed < oldCap * 2 ? oldCap * 2 : needed);

      for (int i = 0; i < oldCap; ++i) {
        newTable.set(i, oldTable.get(i));
      }

      newTable.set(k, segment);
      this.array = newTable;
    }
  }
}
