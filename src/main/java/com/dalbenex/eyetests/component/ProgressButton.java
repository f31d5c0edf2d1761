/*
 * A plain Button subclass, inflatable from XML through the two-argument constructor, with a nested
 * saved-state type rebuilt from a parcel.
 */
package com.dalbenex.eyetests.component;

import android.content.Context;
import android.os.Parcel;
import android.util.AttributeSet;
import android.widget.Button;

/**
 * A button whose saved state SavedStateCreator rebuilds from a parcel.
 */
public class ProgressButton extends Button {

	public ProgressButton(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	static class SavedState extends BaseSavedState {

		/**
		 * Reads the super state from the parcel, so the saved state can be rebuilt from the parcel
		 * alone.
		 */
		SavedState(Parcel source) {
			super(source);
		}
	}
}
