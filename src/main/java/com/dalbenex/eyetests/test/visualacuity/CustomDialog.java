/*
 * Dialog themed with Theme_CustomDialog, used by AnswerReceiver for the prompt shown between the
 * two eyes; back presses fall through to Dialog's default handling.
 */
package com.dalbenex.eyetests.test.visualacuity;

import android.app.Dialog;
import android.content.Context;

import com.dalbenex.eyetests.R;

final class CustomDialog extends Dialog {
    CustomDialog(TestActivity activity, Context context, int themeResId) {
        super(context, R.style.Theme_CustomDialog);
    }

    @Override
    public final void onBackPressed() {
        super.onBackPressed();
    }
}
