// Stand-in for the constant state of Material's MaterialShapeDrawable (package-private there).
package unnamed;

import android.graphics.drawable.Drawable;

public abstract class ShapeState extends Drawable.ConstantState {
    public final ShapeAppearance shapeAppearance;

    public ShapeState(ShapeAppearance shapeAppearance) {
        this.shapeAppearance = shapeAppearance;
    }

    /**
     * Copies only shapeAppearance, while Material's state also copies colors.
     */
    public ShapeState(ShapeState other) {
        this.shapeAppearance = other.shapeAppearance;
    }

    @Override
    public int getChangingConfigurations() {
        return 0;
    }
}
