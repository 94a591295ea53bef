/*
 * Appends elements to a collection: a Collection source goes through one addAll, another Iterable
 * is added item by item, and an array goes through an Arrays.asList view.
 */
package unnamed;

import java.util.Collection;

public abstract class CollectionUtilsKt {
  public static <T> void addAllFromIterable(Collection<? super T> collection, Iterable<? extends T> elements) {
    if (elements instanceof Collection) {
      collection.addAll((Collection<? extends T>)elements);
    } else {
      for (T item : elements) {
        collection.add(item);
      }
    }
  }

  public static <T> void addAllArray(Collection<? super T> collection, T[] elements) {
    collection.addAll(java.util.Arrays.asList(elements));
  }
}
