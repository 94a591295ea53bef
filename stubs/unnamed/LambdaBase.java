// Stand-in for kotlin.jvm.internal.Lambda under the renamed name the decompiled files extend.
package unnamed;

import kotlin.jvm.internal.Lambda;

public abstract class LambdaBase<R> extends Lambda<R> {
    public LambdaBase(int arity) { super(arity); }
}
