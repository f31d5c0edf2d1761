/*
 * LinearLayout subclass with a compass Direction enum whose onDraw logs under TAG_SLICE.
 * ViewGroups skip onDraw unless willNotDraw is cleared or a background is set.
 */
package com.dalbenex.eyetests.component;

import android.content.Context;
import android.graphics.Canvas;
import android.util.Log;
import android.widget.LinearLayout;

public final class Triangle extends LinearLayout {
	
	public enum  Direction {
		NORTH,
		SOUTH,
		EAST,
		WEST
	}
	
	@Override
	protected final void onDraw(Canvas canvas) {
		Log.i(TAG_SLICE, "Drawing ...");
		canvas.drawPath(null, null);
	}
	
	/**
	 * Protected on a final class, so only code in this package can construct it.
	 */
	protected Triangle(Context context) {
		super(context);
	}
	
	/***************************************************************************
	 ** 
	 **                                 CONSTS
	 **
	 ***************************************************************************/
	public static final String TAG_SLICE = "Slice";
}
