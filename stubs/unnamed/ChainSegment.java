// Stand-in for kotlinx.coroutines' internal Segment; a removed segment is one marked so, which
// ViewUtils.findOrCreateSegment steps past.
package unnamed;

public class ChainSegment extends ChainNode {
    public final long id;
    private volatile boolean removed;

    public ChainSegment(long id) {
        this.id = id;
    }

    public boolean isRemoved() {
        return removed;
    }

    public void remove() {
        removed = true;
    }
}
