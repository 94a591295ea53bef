/*
 * Resets the builder at offset times radius with arguments 180 and 90, then adds a line to (offset
 * times radius, 0), because sin 90° is 1 and sin 0° is 0.
 */
package unnamed;

public final class ArcToPathOp extends ViewUtils {

    @Override
    public final void moveTo(PathBuilder shapePath, float offset, float radius) {
        shapePath.reset(offset * radius, 180.0f, 90.0f);
        shapePath.lineTo(
                (float) (Math.sin(Math.toRadians(90.0f)) * radius * offset),
                (float) (Math.sin(Math.toRadians(0.0f)) * radius * offset));
    }
}
