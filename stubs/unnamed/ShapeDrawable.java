// Stand-in for Material's MaterialShapeDrawable, whose shadow fields used here are private.
package unnamed;

import android.graphics.drawable.Drawable;

import java.util.BitSet;

public abstract class ShapeDrawable extends Drawable {
    public final ShadowOperation[] cornerShadowOperations = new ShadowOperation[4];
    public final ShadowOperation[] edgeShadowOperations = new ShadowOperation[4];
    public final BitSet shadowOpFlags = new BitSet(8);
}
