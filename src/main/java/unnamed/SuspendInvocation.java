package unnamed;

public final class SuspendInvocation extends ContinuationBase2 {

    public Object result;

    public int resultState;

    public Continuation2 delegate;

    public final SuspendingCall owner;

    public SuspendInvocation(SuspendingCall owner, Completion completion) {
        super(completion);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.resultState |= Integer.MIN_VALUE;
        return this.owner.call(null, this);
    }
}
