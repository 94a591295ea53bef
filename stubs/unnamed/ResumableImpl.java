// Stand-in for kotlinx.coroutines' internal CancellableContinuationImpl: keeps the loop a delayed task hands it.
package unnamed;

public class ResumableImpl implements Resumable {
    public TaskLoop listener;

    @Override
    public void setListener(TaskLoop loop) {
        listener = loop;
    }
}
