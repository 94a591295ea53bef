// Stand-in for kotlin.ranges.ClosedRange, whose contains() Java implementors would have to write; only the members IntRangeImpl implements.
package unnamed;

public interface ClosedRange {
    Comparable getStart();

    Comparable getEndInclusive();

    boolean isEmpty();
}
