package unnamed;

import android.animation.ValueAnimator;
import android.view.View;

public final class AnimatorUpdater implements ValueAnimator.AnimatorUpdateListener {
    public final int kind;
    public final ControllerTask target;

    public AnimatorUpdater(ControllerTask target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        // The animated value must be a Float. Kind 0 fades and kind 1 scales both axes equally;
        // any other kind fades and needs a FadeControllerTask. A target of the wrong type throws
        // ClassCastException.
        switch (kind) {
            case 0:
                {
                    ControllerTask controller = (ScaleControllerTask) this.target;
            float animatedFraction;
            animatedFraction = ((Float) valueAnimator.getAnimatedValue()).floatValue();
                    controller.view.setAlpha(animatedFraction);
                    return;
                }
            case 1:
                {
                    ControllerTask controller = (ScaleControllerTask) this.target;
            float animationFraction;
            animationFraction = ((Float) valueAnimator.getAnimatedValue()).floatValue();
                    View view = controller.view;
                    view.setScaleX(animationFraction);
                    view.setScaleY(animationFraction);
                    return;
                }
            default:
                {
                    ControllerTask controller = (FadeControllerTask) this.target;
            float floatValue;
            floatValue = ((Float) valueAnimator.getAnimatedValue()).floatValue();
                    controller.view.setAlpha(floatValue);
                    return;
                }
        }
    }
}
