/*
 * Base for one drawing step that renders onto a Canvas through a ShadowRenderer; each instance
 * owns a matrix, and one static scratch matrix is shared by all.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.Matrix;
import com.google.android.material.shadow.ShadowRenderer;

public abstract class DrawOperation {
    public static final Matrix scratchMatrix = new Matrix();
    public final Matrix matrix = new Matrix();

    public abstract void draw(Matrix canvasMatrix, ShadowRenderer shadowRenderer, int countAdjustment, Canvas canvas);
}
