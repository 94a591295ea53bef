/*
 * Base for a path step applied under a transform; each instance carries a matrix that subclasses
 * reuse.
 */
package unnamed;

import android.graphics.Matrix;
import android.graphics.Path;

public abstract class MatrixPathOp {

    public final Matrix matrix = new Matrix();

    public abstract void apply(Matrix transform, Path pathData);
}
