/*
 * Parcelable creator that rebuilds ProgressButton.SavedState from a Parcel and allocates typed
 * arrays of it.
 */
package com.dalbenex.eyetests.component;

import android.os.Parcel;
import android.os.Parcelable;

final class SavedStateCreator implements Parcelable.Creator<ProgressButton.SavedState> {

	@Override
	public final ProgressButton.SavedState createFromParcel(Parcel source) {
		return(new ProgressButton.SavedState(source));
	}

	@Override
	public final ProgressButton.SavedState[] newArray (int size) {
		return(new ProgressButton.SavedState[size]);
	}
}
