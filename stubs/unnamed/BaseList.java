// Stand-in for kotlin.collections.AbstractList under the renamed name the decompiled files cast to.
package unnamed;

import java.util.AbstractList;

public abstract class BaseList<E> extends AbstractList<E> {
}
