/*
 * Closes the exit popup without leaving the test, and clears the activity's reference to it.
 */
package com.dalbenex.eyetests.test;

import android.view.View;

final class DismissDialogListener implements View.OnClickListener {

    private BaseTestActivity activity;
    
    DismissDialogListener(BaseTestActivity aActivity) {
        this.activity = aActivity;
    }
    
    @Override
    public final void onClick(View v) {

        activity.popupDialog.dismiss();

        // The null marks that no popup is open, which onDestroy checks.
        activity.popupDialog = null;
        
    }
    
}
