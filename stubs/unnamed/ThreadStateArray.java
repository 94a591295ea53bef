// Stand-in for kotlinx.coroutines' internal ThreadState: the thread context elements found in a context.
package unnamed;

import kotlin.coroutines.CoroutineContext;

public final class ThreadStateArray {
    public final CoroutineContext context;
    public final Object[] elements;
    public int size;

    public ThreadStateArray(int count, CoroutineContext context) {
        this.context = context;
        this.elements = new Object[count];
    }
}
