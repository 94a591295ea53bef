package unnamed;

import android.content.Context;
import android.graphics.PointF;
import android.view.View;

import androidx.recyclerview.widget.LinearSmoothScroller;

import com.google.android.material.carousel.CarouselLayoutManager;

/**
 * Smooth scroller that takes its scroll direction from the carousel layout manager.
 */
public final class CarouselSmoothScroller extends LinearSmoothScroller {
	public final CarouselLayoutManager manager;
	
	public CarouselSmoothScroller(CarouselLayoutManager manager, Context context) {
		super(context);
		this.manager = manager;
	}
	
	
	/**
	 * Returns 0 so the base scroller adds no extra distance to bring the view into view.
	 * getClass() only throws if manager is null.
	 */
	public final int calculateDxToMakeVisible(View view, int snapPref) {
		manager.getClass();
		return 0;
	}
	
	
	public final int calculateDyToMakeVisible(View view, int snapPref) {
		manager.getClass();
		return 0;
	}
	
	
	public final PointF computeScrollVectorForPosition(int targetPosition) {
		return manager.computeScrollVectorForPosition(targetPosition);
	}
}
