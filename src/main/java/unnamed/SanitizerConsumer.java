package unnamed;

import androidx.core.util.Consumer;

public final class SanitizerConsumer implements Consumer {
    public final int kind;

    public SanitizerConsumer(int i) {
        this.kind = i;
    }

    @Override // androidx.core.util.Consumer
    public final void accept(Object obj) {
        // Kind 0 lets the argument pass. Every other kind throws a SecurityException with it as the
        // message; a non-String argument throws ClassCastException.
        switch (this.kind) {
            case 0:
                return;
            default:
                throw new SecurityException((String) obj);
        }
    }
}
