// Stand-in for kotlin.coroutines.jvm.internal.CoroutineStackFrame; only the member ContinuationWrapper implements.
package unnamed;

public interface StackFrameProvider {
    StackFrameProvider getCallerFrame();
}
