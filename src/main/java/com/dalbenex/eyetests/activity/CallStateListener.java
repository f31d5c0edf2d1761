/*
 * Finishes the given IndexedActivity when the phone's call state becomes off-hook; ringing and
 * idle states are ignored.
 */
package com.dalbenex.eyetests.activity;

import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

final class CallStateListener extends PhoneStateListener {

	private IndexedActivity activity;

	CallStateListener(IndexedActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public final void onCallStateChanged(int state, String incomingNumber) {
		switch (state) {
			case TelephonyManager.CALL_STATE_OFFHOOK:
				activity.finish();
				break;
			default:
				break;
		}
	}


}
