// Stand-in for Material's MotionTiming: 1.4.0 has no no-arg constructor and keeps these fields private.
package unnamed;

import android.animation.TimeInterpolator;

public final class AnimationTiming {
    public long delay;
    public long duration;
    public TimeInterpolator interpolator;
    public int repeatCount;
    public int repeatMode;
}
