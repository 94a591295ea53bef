// Stand-in for kotlinx.coroutines' DisposableHandle (kotlinx is not on the class path).
package unnamed;

public interface DisposeHandle {
    void dispose();
}
