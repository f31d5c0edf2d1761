/*
 * When the user confirms leaving a test, it logs a "cancelled" event for the activity's app item,
 * closes and clears the popup, runs the onExitConfirmed hook and finishes.
 */
package com.dalbenex.eyetests.test;

import android.view.View;

import com.dalbenex.eyetests.apiservice.AnalyticsTracker;

final class CancelDialogListener implements View.OnClickListener {
    
    private BaseTestActivity activity;
    
    CancelDialogListener(BaseTestActivity aActivity) {
        this.activity = aActivity;
    }

    @Override
    public final void onClick(View v) {
        
        AnalyticsTracker.getInstance().trackEvent(activity.getAppItem(), "cancelled");

        activity.popupDialog.dismiss();

        activity.popupDialog = null;

        activity.onExitConfirmed();

        activity.finish();
        
    }
    
}
