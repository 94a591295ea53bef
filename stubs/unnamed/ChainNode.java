// Stand-in for kotlinx.coroutines' internal ConcurrentLinkedListNode (kotlinx is not on the class path); only its next link.
package unnamed;

import java.util.concurrent.atomic.AtomicReferenceFieldUpdater;

public class ChainNode {
    public static final AtomicReferenceFieldUpdater<ChainNode, Object> NEXT =
            AtomicReferenceFieldUpdater.newUpdater(ChainNode.class, Object.class, "next");
    private volatile Object next;
}
