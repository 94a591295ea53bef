// Stand-in for Material's MaterialShapeDrawable as made from its constant state: fills the state's shape in its bounds.
package unnamed;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PixelFormat;
import android.graphics.RectF;

public final class ShapeDrawableImpl extends ShapeDrawable {
    private final ShapeConstantState state;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path path = new Path();

    public ShapeDrawableImpl(ShapeConstantState state) {
        this.state = state;
    }

    /**
     * Only fills the shape with a default Paint, without the fill color, stroke or shadows that
     * MaterialShapeDrawable draws.
     */
    @Override
    public void draw(Canvas canvas) {
        new CornerPathBuilder().appendCornerPath(state.shapeAppearance, 1f, new RectF(getBounds()), null, path);
        canvas.drawPath(path, paint);
    }

    @Override
    public void setAlpha(int alpha) {
        paint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
