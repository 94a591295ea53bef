package unnamed;

import java.util.Collection;

public abstract class CollectionsKt extends Checks {
    public static int collectionSizeOrDefault(Iterable iterable) {
        Checks.checkNotNullParameter(iterable, "<this>");
        // Collections report their real size; any other iterable gets a fixed guess of 10.
        return iterable instanceof Collection ? ((Collection) iterable).size() : 10;
    }
}
