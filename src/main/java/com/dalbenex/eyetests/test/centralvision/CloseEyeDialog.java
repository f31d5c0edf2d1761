/*
 * Full-screen dialog for the central vision close-eye step. It forwards each back press to the
 * answers activity after the dialog's own handling.
 */
package com.dalbenex.eyetests.test.centralvision;

import android.app.Dialog;
import android.content.Context;

import com.dalbenex.eyetests.R;

final class CloseEyeDialog extends Dialog {

    private AnswersActivityCentralVision activity;

    CloseEyeDialog(AnswersActivityCentralVision answersActivityCentralVision, Context context, int themeId) {
        super(context, R.style.Theme_CustomDialog);
        this.activity = answersActivityCentralVision;
    }

    @Override
    public final void onBackPressed() {
        super.onBackPressed();
        // The dialog is made non-cancelable, so its own handling leaves it open and this call is
        // what acts on the press.
        this.activity.onBackPressed();
    }
}
