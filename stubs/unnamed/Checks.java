// Stand-in for kotlin.jvm.internal.Intrinsics (plus material's UtcDates calendar copy) under the renamed name the decompiled files call.
package unnamed;

import java.util.Calendar;
import java.util.TimeZone;
import kotlin.jvm.internal.Intrinsics;

public class Checks {
    public static boolean areEqual(Object a, Object b) { return Intrinsics.areEqual(a, b); }

    public static void checkNotNull(Object o) { Intrinsics.checkNotNull(o); }

    public static void checkNotNullExpressionValue(Object o, String expression) { Intrinsics.checkNotNullExpressionValue(o, expression); }

    public static void checkNotNullParameter(Object o, String name) { Intrinsics.checkNotNullParameter(o, name); }

    public static void throwUninitializedProperty(String name) { Intrinsics.throwUninitializedProperty(name); }

    public static void throwUninitializedPropertyAccessException(String name) { Intrinsics.throwUninitializedPropertyAccessException(name); }

    // A UTC calendar holding the time of the given one, or cleared for null.
    public static Calendar createCalendar(Calendar from) {
        Calendar utc = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
        if (from == null) utc.clear(); else utc.setTimeInMillis(from.getTimeInMillis());
        return utc;
    }
}
