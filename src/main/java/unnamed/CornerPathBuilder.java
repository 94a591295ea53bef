package unnamed;

import android.graphics.Matrix;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.RectF;

import java.util.ArrayList;
import java.util.BitSet;
import com.google.android.material.shape.CornerSize;

/**
 * Builds a shape outline from four corners and four edges, indexed clockwise: 0 top-right, 1
 * bottom-right, 2 bottom-left, 3 top-left. The scratch paths and arrays are reused, so one
 * instance must build only one path at a time.
 */
public final class CornerPathBuilder {

    public final PathBuilder[] cornerTreatments = new PathBuilder[4];
    public final Matrix[] edgeTransforms = new Matrix[4];
    public final Matrix[] cornerTransforms = new Matrix[4];
    public final PointF tempPoint = new PointF();
    public final Path edgePath = new Path();

    public final Path boundsPath = new Path();
    public final PathBuilder edgeTreatment = new PathBuilder();

    public final float[] tempPoints = new float[2];
    public final float[] tempPoints2 = new float[2];

    public final Path cornerPath = new Path();

    public final Path scratchPath = new Path();

    public final boolean clipEnabled;

    public CornerPathBuilder() {
        clipEnabled = true;
        for (int i = 0; i < 4; ++i) {
            cornerTreatments[i] = new PathBuilder();
            edgeTransforms[i] = new Matrix();
            cornerTransforms[i] = new Matrix();
        }
    }

    /**
     * Builds the outline of the shape for the given bounds into {@code path}. Edges that
     * overlap a corner are clipped against the bounds and added separately. If a checker is
     * given, the shadow operations of every corner and edge are recorded on its drawable.
     */
    public final void appendCornerPath(
            ShapeAppearance shapeAppearance, float interpolation, RectF bounds,
            ChildTarget shadowCompatOperationChecker, Path path) {
        path.rewind();
        edgePath.rewind();
        boundsPath.rewind();
        boundsPath.addRect(bounds, Path.Direction.CW);

        // Every transform is set before anything is appended, because appending corner i also
        // reads corner i+1's start point.
        for (int j = 0; j < 4; ++j) {
            setCornerPathAndTransform(shapeAppearance, interpolation, bounds, j);
        }

        for (int j = 0; j < 4; ++j) {
            appendCornerPath(j, bounds, shadowCompatOperationChecker, path);
        }

        // Edges that were clipped are collected in edgePath and merged in with a single union at
        // the end.
        path.close();
        edgePath.close();
        if (!edgePath.isEmpty()) {
            path.op(edgePath, Path.Op.UNION);
        }
    }

    private void setCornerPathAndTransform(
            ShapeAppearance shapeAppearance,
            float interpolation,
            RectF bounds,
            int index) {

        CornerSize cornerSize =
                switch (index) {
                    case 0 -> shapeAppearance.topRightCornerSize;
                    case 1 -> shapeAppearance.bottomRightCornerSize;
                    case 2 -> shapeAppearance.bottomLeftCornerSize;
                    case 3 -> shapeAppearance.topLeftCornerSize;
                    default -> shapeAppearance.topRightCornerSize;
                };

        ViewUtils corner =
                switch (index) {
                    case 0 -> shapeAppearance.topRightCorner;
                    case 1 -> shapeAppearance.bottomRightCorner;
                    case 2 -> shapeAppearance.bottomLeftCorner;
                    case 3 -> shapeAppearance.topLeftCorner;
                    default -> shapeAppearance.topRightCorner;
                };

        corner.moveTo(cornerTreatments[index], interpolation, cornerSize.getCornerSize(bounds));

        // Index 0 gives 90, 1 gives 180, 2 gives 270, and 3 gives 0 degrees.
        float edgeAngle = (index + 1) % 4 * 90;

        edgeTransforms[index].reset();
        switch (index) {
            case 0:
                tempPoint.set(bounds.right, bounds.top);
                break;
            case 1:
                tempPoint.set(bounds.right, bounds.bottom);
                break;
            case 2:
                tempPoint.set(bounds.left, bounds.bottom);
                break;
            case 3:
                tempPoint.set(bounds.left, bounds.top);
                break;
            default:
                break;
        }

        // Rotates first, then moves the origin to this corner of the bounds.
        edgeTransforms[index].setTranslate(tempPoint.x, tempPoint.y);
        edgeTransforms[index].preRotate(edgeAngle);

        // The corner transform starts where this corner's path ends, rotated like the edge.
        tempPoints[0] = cornerTreatments[index].endX;
        tempPoints[1] = cornerTreatments[index].endY;
        edgeTransforms[index].mapPoints(tempPoints);

        cornerTransforms[index].reset();
        cornerTransforms[index].setTranslate(tempPoints[0], tempPoints[1]);
        cornerTransforms[index].preRotate(edgeAngle);

    }

    private void appendCornerPath(int index, RectF bounds, ChildTarget shadowCompatOperationChecker, Path path) {
        tempPoints[0] = cornerTreatments[index].startX;
        tempPoints[1] = cornerTreatments[index].startY;
        edgeTransforms[index].mapPoints(tempPoints);
        if (index == 0) {
            path.moveTo(tempPoints[0], tempPoints[1]);
        } else {
            path.lineTo(tempPoints[0], tempPoints[1]);
        }

        cornerTreatments[index].applyToPath(edgeTransforms[index], path);

        if (shadowCompatOperationChecker != null) {
            // The checker is set so this needs to be added to the operations list.
            PathBuilder cornerTreatment = cornerTreatments[index];
            Matrix edgeTransform = edgeTransforms[index];

            ShapeDrawable drawable = (ShapeDrawable) ((TaggedValue) shadowCompatOperationChecker).payload;
            BitSet edgeIntersectionCheckEnabled = drawable.shadowOpFlags;

            edgeIntersectionCheckEnabled.set(index, false);
            cornerTreatment.addConnectingShadow(cornerTreatment.endShadowAngle);
            ShadowOperation operation =
                    new ShadowOperation(new ArrayList<>(cornerTreatment.shadowOperations), new Matrix(edgeTransform));
            drawable.cornerShadowOperations[index] = operation;
        }

        // Wraps so corner 3's edge joins back to corner 0.
        int nextIndex = (index + 1) % 4;


        tempPoints[0] = cornerTreatments[index].endX;
        tempPoints[1] = cornerTreatments[index].endY;
        edgeTransforms[index].mapPoints(tempPoints);

        tempPoints2[0] = cornerTreatments[nextIndex].startX;
        tempPoints2[1] = cornerTreatments[nextIndex].startY;
        edgeTransforms[nextIndex].mapPoints(tempPoints2);

        // Despite its name, this is the edge length: the gap from this corner's end to the next
        // corner's start, minus 0.001 and floored at 0. For example, (100,10) to (100,90) gives
        // 79.999.
        float sweepAngle =
                Math.max(
                        (float)
                                Math.hypot(tempPoints[0] - tempPoints2[0], tempPoints[1] - tempPoints2[1]) - 0.001f, 0.0F);

        tempPoints[0] = cornerTreatments[index].endX;
        tempPoints[1] = cornerTreatments[index].endY;
        edgeTransforms[index].mapPoints(tempPoints);

        float startAngle;
        if (index == 1 || index == 3) {
            startAngle = Math.abs(bounds.centerX() - tempPoints[0]);
        } else {
            startAngle = Math.abs(bounds.centerY() - tempPoints[1]);
        }
        // All paths will start at the same place and rotate so that the "transformed"
        // zero degrees are in the correct location in canvas space.
        edgeTreatment.reset(0.0F, 270.0F, 0.0F);

        edgeTreatment.lineTo(sweepAngle, 0.0F);

        cornerPath.reset();
        edgeTreatment.applyToPath(cornerTransforms[index], cornerPath);

        if (clipEnabled && (intersectsBounds(cornerPath, index) || intersectsBounds(cornerPath, nextIndex))) {
            // By clipping the edge.
            cornerPath.op(cornerPath, boundsPath, Path.Op.DIFFERENCE);

            // Start point of the edge.
            tempPoints[0] = edgeTreatment.startX;
            tempPoints[1] = edgeTreatment.startY;

            cornerTransforms[index].mapPoints(tempPoints);

            edgePath.moveTo(tempPoints[0], tempPoints[1]);
            edgeTreatment.applyToPath(cornerTransforms[index], edgePath);
        } else {

            edgeTreatment.applyToPath(cornerTransforms[index], path);
        }

        if (shadowCompatOperationChecker != null) {

            Matrix edgeTransform = cornerTransforms[index];

            ShapeDrawable drawable = (ShapeDrawable) ((TaggedValue) shadowCompatOperationChecker).payload;
            // Bits 0–3 of shadowOpFlags belong to corners and bits 4–7 to edges.
            drawable.shadowOpFlags.set(index + 4, false);
            edgeTreatment.addConnectingShadow(edgeTreatment.endShadowAngle);
            ShadowOperation operation =
                    new ShadowOperation(new ArrayList<>(edgeTreatment.shadowOperations), new Matrix(edgeTransform));
            drawable.edgeShadowOperations[index] = operation;
        }
    }

    /**
     * Changes the path it is given into its intersection with the corner path.
     */
    public final boolean intersectsBounds(Path edgeKeylineCornerPath, int index) {
        scratchPath.reset();
        cornerTreatments[index].applyToPath(edgeTransforms[index], scratchPath);
        RectF bounds = new RectF();
        edgeKeylineCornerPath.computeBounds(bounds, true);
        scratchPath.computeBounds(bounds, true);

        // Keep only the part of the edge path that overlaps the corner path.
        edgeKeylineCornerPath.op(scratchPath, Path.Op.INTERSECT);
        edgeKeylineCornerPath.computeBounds(bounds, true);
        return !bounds.isEmpty()
                || bounds.width() > 1.0F && bounds.height() > 1.0F;
    }
}
