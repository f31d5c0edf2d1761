/*
 * Touch listener that passes every touch event to a gesture detector. Its empty onSwipeRight and
 * onSwipeLeft hooks are meant to be overridden by subclasses to react to horizontal swipes.
 */
package com.dalbenex.eyetests.helper;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

public class SwipeTouchListener implements View.OnTouchListener {


	private final GestureDetector gestureDetector;

	public SwipeTouchListener() {

		gestureDetector = new GestureDetector(new SwipeGestureListener(this));
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {

		return gestureDetector.onTouchEvent(event);
	}



	public void onSwipeRight() {
	}

	public void onSwipeLeft() {
	}


}
