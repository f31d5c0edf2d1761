/*
 * Click handler that closes the dialog it was given; HintStartActivity attaches it to the test
 * warning's OK button.
 */
package com.dalbenex.eyetests.activity.testtraining;

import android.app.Dialog;
import android.view.View;

final class DismissDialogListener implements View.OnClickListener {

    private Dialog dialog;

    DismissDialogListener(Dialog warningDialog){
        dialog = warningDialog;
    }

    @Override
    public final void onClick(View view) {
        dialog.dismiss();
    }
}
