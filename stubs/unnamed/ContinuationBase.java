// Stand-in for kotlin-stdlib's internal BaseContinuationImpl, over the tree's own Completion; only its constructor.
package unnamed;

public abstract class ContinuationBase implements Completion {
    public final Completion completion;

    public ContinuationBase(Completion completion) {
        this.completion = completion;
    }
}
