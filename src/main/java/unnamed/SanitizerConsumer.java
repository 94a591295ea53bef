package unnamed;

import androidx.core.util.Consumer;

public final class SanitizerConsumer implements Consumer {
    public final int kind;

    public SanitizerConsumer(int i) {
        this.kind = i;
    }

    @Override // androidx.core.util.Consumer
    public final void accept(Object obj) {
        // Kind 0 goes to IntentSanitizer.a, and every other kind to b. A non-String argument
        // throws ClassCastException.
        switch (this.kind) {
            case 0:
                return;
            default:
                throw new SecurityException((String) obj);
        }
    }
}
