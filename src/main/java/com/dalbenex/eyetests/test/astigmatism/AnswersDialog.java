/*
 * Astigmatism answers dialog with the custom dialog theme. It keeps the answers activity so that
 * every back press on the dialog also reaches that activity.
 */
package com.dalbenex.eyetests.test.astigmatism;

import android.app.Dialog;
import android.content.Context;

import com.dalbenex.eyetests.R;

// Dialog that passes back presses on to the activity
final class AnswersDialog extends Dialog {

    private AnswersActivityAstigmatism activity;

    AnswersDialog(AnswersActivityAstigmatism answersActivityAstigmatism, Context context, int themeId) {
        super(context, R.style.Theme_CustomDialog);
        this.activity = answersActivityAstigmatism;
    }

    @Override
    public final void onBackPressed() {
        super.onBackPressed();
        // This runs after the dialog's own back handling, which cancels the dialog only when it is
        // cancelable. The activity therefore sees the press either way.
        this.activity.onBackPressed();
    }
}
