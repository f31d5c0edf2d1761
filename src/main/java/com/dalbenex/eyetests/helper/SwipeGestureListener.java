/*
 * Turns fling gestures into horizontal swipe callbacks on its SwipeTouchListener host. A fling
 * counts as a swipe only when its horizontal travel exceeds its vertical travel. Both the distance
 * and the horizontal speed must also be over 100, in pixels and pixels per second.
 */
package com.dalbenex.eyetests.helper;

import android.view.GestureDetector;
import android.view.MotionEvent;

/**
 * Gesture listener that delegates left/right swipe events to a {@link SwipeTouchListener}.
 */
final class SwipeGestureListener extends GestureDetector.SimpleOnGestureListener {
	private SwipeTouchListener host;
	
	SwipeGestureListener(SwipeTouchListener host) {
		this.host = host;
	}
	
	/**
	 * Needed so the rest of the callbacks are called.
	 */
	@Override
	public final boolean onDown(MotionEvent e) {
		return true;
	}
	
	@Override
	public final boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
		boolean result = false;
		try {
			float diffY = e2.getY() - e1.getY();
			float diffX = e2.getX() - e1.getX();
			if (Math.abs(diffX) > Math.abs(diffY)) {
				// For example, a fling that moves 150 px right and 40 px down at 300 px/s calls
				// onSwipeRight. The event is still reported as unconsumed, because result stays
				// false.
				if (Math.abs(diffX) > 100 && Math.abs(velocityX) > 100) {
					if (diffX > 0) {
						host.onSwipeRight();
					} else {
						host.onSwipeLeft();
					}
				}
			} 
			else if (Math.abs(diffY) > 100 && Math.abs(velocityY) > 100) {
				
			}
			result = false;
		} catch (Exception exception) {
			exception.printStackTrace();
		}
		return result;
	}
}
