// Stand-in for kotlin.collections.CollectionsKt under the renamed name the decompiled files call.
package unnamed;

import java.util.List;

public final class ListUtils {
    public static Object getOrNull(List list, int index) { return kotlin.collections.CollectionsKt.getOrNull(list, index); }

    public static List copyOf(Iterable items) { return kotlin.collections.CollectionsKt.toList(items); }
}
