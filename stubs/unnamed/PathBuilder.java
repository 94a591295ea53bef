// Stand-in for Material's ShapePath, which it extends: 1.4.0 lacks the 3-argument reset and keeps
// its shadow operations and addConnectingShadow private, so this keeps its own shadow list.
package unnamed;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.RectF;

import com.google.android.material.shadow.ShadowRenderer;
import com.google.android.material.shape.ShapePath;

import java.util.ArrayList;
import java.util.List;

public final class PathBuilder extends ShapePath {
    public final List<DrawOperation> shadowOperations = new ArrayList<>();

    /** Starts again at (0, startY), the shadow turning from shadowStartAngle by shadowSweepAngle. */
    public void reset(float startY, float shadowStartAngle, float shadowSweepAngle) {
        reset(0f, startY, shadowStartAngle, shadowSweepAngle);
        shadowOperations.clear();
    }

    @Override
    public void lineTo(float x, float y) {
        final float x0 = endX, y0 = endY;
        final float angle = (float) Math.toDegrees(Math.atan((y - y0) / (x - x0)));
        addConnectingShadow(angle + 270f);
        super.lineTo(x, y);
        shadowOperations.add(new DrawOperation() {
            @Override
            public void draw(Matrix transform, ShadowRenderer renderer, int elevation, Canvas canvas) {
                Matrix edge = new Matrix(transform);
                edge.preTranslate(x0, y0);
                edge.preRotate(angle);
                renderer.drawEdgeShadow(canvas, edge, new RectF(0, 0, (float) Math.hypot(y - y0, x - x0), 0), elevation);
            }
        });
        currentShadowAngle = angle + 270f;
    }

    /** Adds a corner shadow from the current shadow angle to nextAngle, unless it would turn more than 180 degrees. */
    public void addConnectingShadow(float nextAngle) {
        final float start = currentShadowAngle, sweep = (nextAngle - start + 360f) % 360f;
        if (start == nextAngle || sweep > 180f) return;
        final float x = endX, y = endY;
        shadowOperations.add(new DrawOperation() {
            @Override
            public void draw(Matrix transform, ShadowRenderer renderer, int elevation, Canvas canvas) {
                renderer.drawCornerShadow(canvas, transform, new RectF(x, y, x, y), elevation, start, sweep);
            }
        });
        currentShadowAngle = nextAngle;
    }
}
