package unnamed;

import android.view.View;

import com.google.android.material.carousel.CarouselLayoutManager;

/**
 * Reacts only to real bounds changes.
 */
public final class CarouselLayoutChangeListener implements android.view.View.OnLayoutChangeListener {
	public final CarouselLayoutManager layoutManager;
	
	public CarouselLayoutChangeListener(CarouselLayoutManager layoutManager) {
	this.layoutManager = layoutManager;
	}
	
	
	public final void onLayoutChange(View hostView, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
		CarouselLayoutManager manager = layoutManager;
		// Posting defers the work until after the current layout pass instead of running it inside
		// it.
		if (left != oldLeft || top != oldTop || right != oldRight || bottom != oldBottom) {
			hostView.post(new MultiRunnable(1, manager));
		}
		return;
	}
}
