// Stand-in for kotlinx.coroutines' CancellableContinuation (kotlinx is not on the class path); only the member DelayedRunnable calls.
package unnamed;

public interface Resumable {
    void setListener(TaskLoop loop);
}
