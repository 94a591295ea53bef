/*
 * Value object keyed by an int tag. Tag 4 expects a String payload and prints it inside angle
 * brackets; other tags print Object's default text. The no-argument constructor sets tag 3 with a
 * fresh Object as payload, so each such instance holds a distinct payload.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;

public final class TaggedValue implements ValueHolder, ChildTarget {

    public static TaggedValue instance;
    public final int tag;
    public final Object payload;

    public TaggedValue(int tag, Object payload) {
        this.tag = tag;
        this.payload = payload;
    }

    @Override
    public String toString() {
        switch (this.tag) {
            case 4:
                return "<" + ((String) this.payload) + ">";
            default:
                return super.toString();
        }
    }

    public TaggedValue() {
        this.tag = 3;
        this.payload = new Object();
    }
}
