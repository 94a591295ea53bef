// Stand-in for a kotlinx.coroutines internal Symbol that is also used as a lock (kotlinx is not on the class path).
package unnamed;

public final class Token {
    public final Object monitor = new Object();
}
