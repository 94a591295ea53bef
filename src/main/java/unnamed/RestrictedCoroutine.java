/*
 * Construction fails unless the completion is null or has the empty context, and getContext always
 * reports the empty context.
 */
package unnamed;

public abstract class RestrictedCoroutine extends ContinuationBase {
	public RestrictedCoroutine(Completion completion) {
		super(completion);
		if (completion != null && completion.getContext() != EmptyCoroutineContext.INSTANCE) {
			throw new IllegalArgumentException("Coroutines with restricted suspension must have EmptyCoroutineContext".toString());
		}
	}
	
	
	public CoroutineContext getContext() {
		return EmptyCoroutineContext.INSTANCE;
	}
}
