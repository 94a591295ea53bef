/*
 * Constant state that pairs a ShapeAppearance with a bounds RectF, so newDrawable can produce
 * fresh ShapeDrawableImpl instances. The copy constructor shares the same RectF object rather than
 * making a new one.
 */
package unnamed;

import android.graphics.RectF;
import android.graphics.drawable.Drawable;

public final class ShapeConstantState extends ShapeState {
    public final RectF bounds;

    public ShapeConstantState(ShapeAppearance shapeAppearance, RectF rectF) {
        super(shapeAppearance);
        this.bounds = rectF;
    }

    public ShapeConstantState(ShapeConstantState shapeConstantState) {
        super(shapeConstantState);
        this.bounds = shapeConstantState.bounds;
    }

    @Override
    public final Drawable newDrawable() {
        ShapeDrawable materialShapeDrawable = new ShapeDrawableImpl(this);
        // The new drawable is invalidated as soon as it is created.
        materialShapeDrawable.invalidateSelf();
        return materialShapeDrawable;
    }
}
