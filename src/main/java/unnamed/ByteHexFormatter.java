/*
 * Implements Function1 as one class whose behaviour is chosen by the kind field, fixed at
 * construction; the static block builds one shared instance for each of kinds 0 to 3. Kind 0
 * narrows a CoroutineContextElement to ContextElement2 or returns null. Kinds 1 and 2 both render
 * a number's low byte as two lowercase hex digits. Any other kind reports whether the argument is
 * null.
 */
package unnamed;

import java.util.Arrays;

import kotlin.jvm.functions.Function1;

public final class ByteHexFormatter extends LambdaBase implements Function1 {
    public static final ByteHexFormatter AS_CONTEXT_ELEMENT;
    public static final ByteHexFormatter HEX_FORMATTER_A;
    public static final ByteHexFormatter HEX_FORMATTER_B;
    public static final ByteHexFormatter IS_NULL;
    /**
     * Picks the branch in invoke; every value above 2 falls through to the null check.
     */
    public final int kind;

    static {
        ByteHexFormatter asElement = new ByteHexFormatter(1, 0);
        AS_CONTEXT_ELEMENT = asElement;
        ByteHexFormatter hexA = new ByteHexFormatter(1, 1);
        HEX_FORMATTER_A = hexA;
        ByteHexFormatter hexB = new ByteHexFormatter(1, 2);
        HEX_FORMATTER_B = hexB;
        ByteHexFormatter isNull = new ByteHexFormatter(1, 3);
        IS_NULL = isNull;
    }

    public ByteHexFormatter(int i, int kind) {
        super(i);
        this.kind = kind;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (this.kind) {
            case 0:
                // A null argument passes this cast and fails the instanceof test, so it yields
                // null; a non-element argument throws ClassCastException.
                CoroutineContextElement coroutineContextElement = (CoroutineContextElement) obj;
                if (coroutineContextElement instanceof ContextElement2) {
                    return (ContextElement2) coroutineContextElement;
                }
                return null;
            case 1:
                // byteValue keeps only the low eight bits, and %02x formats a Byte as unsigned, so
                // both 255 and -1 give "ff" and 10 gives "0a"; a null or non-Number argument
                // throws.
                byte byteValue = ((Number) obj).byteValue();
                return String.format("%02x", Arrays.copyOf(new Object[]{Byte.valueOf(byteValue)}, 1));
            case 2:
                byte otherByteValue = ((Number) obj).byteValue();
                return String.format("%02x", Arrays.copyOf(new Object[]{Byte.valueOf(otherByteValue)}, 1));
            default:
                return Boolean.valueOf(obj == null);
        }
    }
}
