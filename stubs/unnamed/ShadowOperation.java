// Stand-in for the shadow operation that Material's ShapePath.createShadowCompatOperation builds (package-private):
// draws the copied operations with the transform it was made with.
package unnamed;

import android.graphics.Canvas;
import android.graphics.Matrix;

import com.google.android.material.shadow.ShadowRenderer;

import java.util.List;

public final class ShadowOperation extends DrawOperation {
    public final List<DrawOperation> operations;
    public final Matrix transform;

    public ShadowOperation(List<DrawOperation> operations, Matrix transform) {
        this.operations = operations;
        this.transform = transform;
    }

    @Override
    public void draw(Matrix canvasMatrix, ShadowRenderer shadowRenderer, int countAdjustment, Canvas canvas) {
        for (DrawOperation operation : operations) {
            operation.draw(transform, shadowRenderer, countAdjustment, canvas);
        }
    }
}
