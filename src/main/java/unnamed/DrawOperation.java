package unnamed;

import android.graphics.Canvas;
import android.graphics.Matrix;

public abstract class DrawOperation {
    public static final Matrix scratchMatrix = new Matrix();
    public final Matrix matrix = new Matrix();

    public abstract void draw(Matrix canvasMatrix, DrawItem shadowRenderer, int countAdjustment, Canvas canvas);
}
