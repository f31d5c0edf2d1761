/*
 * Full-screen dialog for AnswersActivityRed that, after its own back handling, hands each back
 * press on to the activity.
 */
package com.dalbenex.eyetests.test.red;

import android.app.Dialog;
import android.content.Context;

import com.dalbenex.eyetests.R;

final class CloseEyeDialog extends Dialog {
    private AnswersActivityRed activity;
    
    CloseEyeDialog(AnswersActivityRed activity, Context context, int themeId) {
        super(context, R.style.Theme_CustomDialog);
        this.activity = activity;
    }

    @Override
    public final void onBackPressed() {
        super.onBackPressed();
        // The dialog is set non-cancelable, so super does not close it, and the activity's
        // onBackPressed decides what happens.
        activity.onBackPressed();
    }
}
