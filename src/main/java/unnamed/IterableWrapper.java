/*
 * Presents a source as a Sequence, with kind choosing how iterator() gets its iterator: 0 asks an
 * Iterable, 1 wraps this in a LineIterator, 2 builds a BlockIterator driven by a Function2 block,
 * and any other kind returns the source as an Iterator.
 */
package unnamed;

import java.util.Iterator;

import kotlin.jvm.functions.Function2;
import kotlin.sequences.Sequence;

public final class IterableWrapper implements Sequence {
  public final int kind;

  public final Object source;

  public IterableWrapper(int kind, Object source) {
    this.kind = kind;
    this.source = source;
  }

  @Override
  public final Iterator iterator() {
    switch (this.kind) {
      default:
        // Every call returns this same Iterator object, so iterating twice resumes rather than
        // restarts.
        return (Iterator)this.source;
      case 1:
        return new LineIterator(this);
      case 2: {
        Function2 block = (Function2)this.source;
        BlockIterator iterator = new BlockIterator();
        iterator.nextStep = IoUtils.createContinuation(iterator, iterator, block);
        return iterator;
      }
      case 0:
        return ((Iterable)this.source).iterator();
    }
  }
}
