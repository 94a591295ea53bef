/*
 * Turns an animator resource into per-property animation data. loadTimings inflates the resource
 * and passes its animators to fromAnimators. For each ObjectAnimator, fromAnimators records the
 * value holders in values. It also records a timing built from the delay, duration, interpolator
 * and repeat settings in timings. Both maps are keyed by property name, and platform easing
 * interpolators are swapped for the material ones along the way. Equality, hashing and toString
 * look only at timings.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorInflater;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.animation.TimeInterpolator;
import android.content.Context;
import android.util.Log;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;

import androidx.collection.SimpleArrayMap;
import com.google.android.material.animation.AnimationUtils;

import java.util.ArrayList;

public final class AnimatorTimings {
  public final SimpleArrayMap timings = new SimpleArrayMap();

  public final SimpleArrayMap values = new SimpleArrayMap();

  /**
   * Returns null when inflation yields null or throws, including the IllegalArgumentException that
   * fromAnimators raises for a child that is not an ObjectAnimator; such exceptions are logged
   * with the resource ID in hex, not rethrown.
   */
  public static AnimatorTimings loadTimings(Context context, int timingsResId) {
    try {
      Animator animator = AnimatorInflater.loadAnimator(context, timingsResId);
      if (animator instanceof AnimatorSet) {
        // Only the set's direct children are read, so a nested AnimatorSet among them is rejected
        // by fromAnimators.
        return fromAnimators(((AnimatorSet)animator).getChildAnimations());
      }
      if (animator != null) {
        ArrayList animators = new ArrayList();
        animators.add(animator);
        return fromAnimators(animators);
      }
      return null;
    } catch (Exception e) {
      Log.w("AnimatorTimings", "Can't load animation resource ID #0x" + Integer.toHexString(timingsResId), e);
      return null;
    }
  }

  /**
   * An empty list yields an instance with both maps empty; if two animators share a property name,
   * the later one's entries replace the earlier one's.
   */
  public static AnimatorTimings fromAnimators(ArrayList animators) {
    AnimatorTimings animatorTimings = new AnimatorTimings();

    for (int i = 0, size = animators.size(); i < size; ++i) {
      Animator animator = (Animator)animators.get(i);
      if (animator instanceof ObjectAnimator) {
        ObjectAnimator oa = (ObjectAnimator)animator;
        String propertyName = oa.getPropertyName();
        PropertyValuesHolder[] propertyValues = oa.getValues();
        animatorTimings.values.put(propertyName, propertyValues);
        propertyName = oa.getPropertyName();
        long startDelay = oa.getStartDelay();
        long duration = oa.getDuration();
        TimeInterpolator interpolator = oa.getInterpolator();
        // A null interpolator also gets the fast-out-slow-in curve, and any interpolator outside
        // these three classes is kept as it is.
        if (interpolator instanceof AccelerateDecelerateInterpolator || interpolator == null) {
          interpolator = AnimationUtils.FAST_OUT_SLOW_IN_INTERPOLATOR;
        } else if (interpolator instanceof AccelerateInterpolator) {
          interpolator = AnimationUtils.FAST_OUT_LINEAR_IN_INTERPOLATOR;
        } else if (interpolator instanceof DecelerateInterpolator) {
          interpolator = AnimationUtils.LINEAR_OUT_SLOW_IN_INTERPOLATOR;
        }

        AnimationTiming timing = new AnimationTiming();
        timing.repeatCount = 0;
        timing.repeatMode = 1;
        timing.delay = startDelay;
        timing.duration = duration;
        timing.interpolator = interpolator;
        timing.repeatCount = oa.getRepeatCount();
        timing.repeatMode = oa.getRepeatMode();
        animatorTimings.timings.put(propertyName, timing);
      } else {
        throw new IllegalArgumentException("Animator must be an ObjectAnimator: " + animator);
      }
    }

    return animatorTimings;
  }

  @Override
  public final boolean equals(Object other) {
    if (this == other) {
      return true;
    } else {
      // Two instances with the same timings but different values compare equal.
      return other instanceof AnimatorTimings ? this.timings.equals(((AnimatorTimings)other).timings) : false;
    }
  }

  @Override
  public final int hashCode() {
    return this.timings.hashCode();
  }

  @Override
  public final String toString() {
    StringBuilder builder = (new StringBuilder()).append("\n").append(AnimatorTimings.class.getName()).append('{').append(Integer.toHexString(System.identityHashCode(this))).append(" timings: ").append(this.timings).append('}').append("\n");
    return builder.toString();
  }
}
