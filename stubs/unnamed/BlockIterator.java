// Stand-in for kotlin-stdlib's private SequenceBuilderIterator, the iterator of a sequence { } block.
// nextStep is the block's continuation (IoUtils.createContinuation); hasNext() runs it to its next yield.
package unnamed;

import java.util.Iterator;
import java.util.NoSuchElementException;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.sequences.SequenceScope;

public final class BlockIterator extends SequenceScope<Object> implements Iterator<Object>, Continuation<Unit> {
    public Object nextStep;
    private Object nextValue;
    private Iterator<?> nextIterator;
    private boolean ready;
    private boolean done;

    @Override
    @SuppressWarnings("unchecked")
    public boolean hasNext() {
        while (!ready && !done) {
            if (nextIterator != null && nextIterator.hasNext()) {
                // Unlike kotlin-stdlib, which calls a yieldAll iterator's next() only from next(),
                // this stub takes the element already in hasNext(). It also does not refuse a
                // hasNext() made while a step is still running.
                nextValue = nextIterator.next();
                ready = true;
            } else {
                nextIterator = null;
                Continuation<Unit> step = (Continuation<Unit>) nextStep;
                nextStep = null;
                step.resumeWith(Unit.INSTANCE);
            }
        }
        return ready;
    }

    @Override
    public Object next() {
        if (!hasNext()) throw new NoSuchElementException();
        ready = false;
        return nextValue;
    }

    @Override
    public Object yield(Object value, Continuation<? super Unit> continuation) {
        nextValue = value;
        ready = true;
        nextStep = continuation;
        return IntrinsicsKt.getCOROUTINE_SUSPENDED();
    }

    @Override
    public Object yieldAll(Iterator<? extends Object> iterator, Continuation<? super Unit> continuation) {
        if (!iterator.hasNext()) return Unit.INSTANCE;
        nextIterator = iterator;
        nextStep = continuation;
        return IntrinsicsKt.getCOROUTINE_SUSPENDED();
    }

    @Override
    public CoroutineContext getContext() {
        return EmptyCoroutineContext.INSTANCE;
    }

    @Override
    public void resumeWith(Object result) {
        ResultKt.throwOnFailure(result);
        done = true;
    }
}
