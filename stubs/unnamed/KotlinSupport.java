// Stand-in for kotlin.jvm.internal.Intrinsics and CollectionsKt.listOf under a renamed name; decode is the app's string hider and hands its text back as given.
package unnamed;

import java.util.List;
import kotlin.collections.ArraysKt;
import kotlin.jvm.internal.Intrinsics;

public final class KotlinSupport {
    public static String decode(String text) { return text; }

    public static boolean areEqual(Object a, Object b) { return Intrinsics.areEqual(a, b); }

    public static List listOf(Object[] items) { return ArraysKt.asList(items); }

    public static void checkNotNullParameter(Object o, String name) { Intrinsics.checkNotNullParameter(o, name); }

    public static void throwUninitializedPropertyAccessException(String name) { Intrinsics.throwUninitializedPropertyAccessException(name); }
}
