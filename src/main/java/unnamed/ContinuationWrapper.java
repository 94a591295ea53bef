/*
 * Pairs a completion with a fixed coroutine context. getContext returns the stored context, and
 * resumeWith forwards each result to the wrapped completion unchanged.
 */
package unnamed;

public final class ContinuationWrapper implements Completion, StackFrameProvider {
	public final Completion delegate;
	public final CoroutineContext context;
	
	public ContinuationWrapper(Completion completion, CoroutineContext coroutineContext) {
		delegate = completion;
		context = coroutineContext;
	}
	
	/**
	 * Returns the delegate as the caller frame only when it provides frames itself; otherwise
	 * returns null.
	 */
	public final StackFrameProvider getCallerFrame() {
		Completion completion = delegate;
		return completion instanceof StackFrameProvider ? (StackFrameProvider) completion : null;
	}
	
	
	public final CoroutineContext getContext() {
		return context;
	}
	
	
	public final void resumeWith(Object obj) {
		delegate.resumeWith(obj);
	}
}
