package unnamed;
import kotlin.ranges.IntProgression;

public final class IntRangeImpl extends IntProgression implements ClosedRange {
    /**
     * Empty because first 1 is greater than last 0. Any empty range equals this one, whatever its
     * bounds.
     */
    public static final IntRangeImpl EMPTY = new IntRangeImpl(1, 0, 1);

    @Override
    public final boolean equals(Object other) {
        if (other instanceof IntRangeImpl) {
            // Two empty ranges are always equal
            if (!isEmpty() || !((IntRangeImpl) other).isEmpty()) {
                IntRangeImpl intRangeImpl = (IntRangeImpl) other;
                if (getFirst() == intRangeImpl.getFirst()) {
                    if (getLast() != intRangeImpl.getLast()) {
                        return false;
                    }
                    return true;
                }
                return false;
            }
            return true;
        }
        return false;
    }

    @Override
    public final Comparable getEndInclusive() {
        return Integer.valueOf(getLast());
    }

    @Override
    public final Comparable getStart() {
        return Integer.valueOf(getFirst());
    }

    @Override
    public final int hashCode() {
        // All empty ranges hash to -1, matching equals, which treats any two empty ranges as
        // equal.
        if (isEmpty()) {
            return -1;
        }
        // Step is neither hashed nor compared. For example, 2..5 hashes to 2*31+5 = 67.
        return (getFirst() * 31) + getLast();
    }

    @Override
    public final boolean isEmpty() {
        return getFirst() > getLast();
    }

    @Override
    public final String toString() {
        return getFirst() + ".." + getLast();
    }

    public IntRangeImpl(int i, int i2, int i3) {
        super(i, i2, i3);
    }
}
