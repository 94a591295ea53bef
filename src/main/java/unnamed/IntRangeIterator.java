/*
 * Integer iterator that counts from a start towards an end by a signed step.
 */
package unnamed;

import java.util.NoSuchElementException;
import kotlin.collections.IntIterator;

public final class IntRangeIterator extends IntIterator {
    public final int end;
    public boolean more;
    public final int step;
    public int next;

    public IntRangeIterator(int i, int i2, int i3) {
        this.step = i3;
        this.end = i2;
        boolean z = false;
        // Non-empty only when the step moves towards the end; for example, (1, 5, 2) has items and
        // (5, 1, 2) has none.
        if (i3 > 0 ? i <= i2 : i >= i2) {
            z = true;
        }
        this.more = z;
        // When the range is empty, next is set to end so that a nextInt call reaches the end
        // branch and throws.
        this.next = !z ? i2 : i;
    }

    @Override
    public final boolean hasNext() {
        return this.more;
    }

    @Override
    public final int nextInt() {
        int i = this.next;
        // The end is returned once and then iteration stops, so it must be reachable from the
        // start in whole steps; for example, (1, 5, 2) yields 1, 3, 5.
        if (i == this.end) {
            if (this.more) {
                this.more = false;
            } else {
                throw new NoSuchElementException();
            }
        } else {
            this.next = i + this.step;
        }
        return i;
    }
}
