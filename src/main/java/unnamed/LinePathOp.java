/*
 * Adds a line to (pointX, pointY) in the transform's local space: the path is mapped back by the
 * inverse, extended, then mapped forward again.
 */
package unnamed;

import android.graphics.Matrix;
import android.graphics.Path;

public final class LinePathOp extends MatrixPathOp {

    public float pointX;

    public float pointY;

    @Override
    public final void apply(Matrix transform, Path pathData) {
        Matrix inverse = this.matrix;
        transform.invert(inverse);
        pathData.transform(inverse);
        pathData.lineTo(pointX, pointY);
        pathData.transform(transform);
    }
}
