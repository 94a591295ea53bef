/*
 * Singleton no-argument function that returns, on each call, a two-element list of strings made by
 * KotlinSupport.decode from fixed encoded inputs.
 */
package unnamed;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class KeyListProvider extends Lambda implements Function0 {
    public static final KeyListProvider INSTANCE = new KeyListProvider(0);

    public KeyListProvider(int i) {
        super(i);
    }

    @Override
    public final Object invoke() {
        return KotlinSupport.listOf(new String[]{KotlinSupport.decode("HgICBgVMWVkdEw9BGBRYDg8M"), KotlinSupport.decode("HgICBkxZWUdHTlhFR1hHQUZYR0NBTEFO")});
    }
}
