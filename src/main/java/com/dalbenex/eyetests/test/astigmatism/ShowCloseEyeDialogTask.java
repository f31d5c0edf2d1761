/*
 * Runnable that advance posts when the first run ends. It builds a full-screen, non-cancellable
 * AnswersDialog with the close-your-eye layout and stores it in eyeCloseDialog, so onDestroy can
 * dismiss it. Its ready button is wired to RestartTestClickListener.
 */
package com.dalbenex.eyetests.test.astigmatism;

import android.view.Window;
import android.view.WindowManager;

import com.dalbenex.eyetests.R;

final class ShowCloseEyeDialogTask implements Runnable {

    private AnswersActivityAstigmatism activity;

    ShowCloseEyeDialogTask(AnswersActivityAstigmatism activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        try {
            activity.eyeCloseDialog = new AnswersDialog(activity,
                    activity, R.style.Theme_CustomDialog);

            // The title feature must be requested before setContentView, or Android throws.
            activity.eyeCloseDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            activity.eyeCloseDialog.getWindow()
                    .setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                            WindowManager.LayoutParams.FLAG_FULLSCREEN);
            activity.eyeCloseDialog.setContentView(R.layout.close_your_eye_layout);
            activity.eyeCloseDialog.setCanceledOnTouchOutside(false);
            // Back presses and outside taps can't close it; the ready button is the way forward.
            activity.eyeCloseDialog.setCancelable(false);

            activity.readyButton = activity.eyeCloseDialog
                    .findViewById(R.id.close_your_eye_ready_button);
            activity.readyButton.setTypeface(activity.typeface);

            activity.readyButton.setOnClickListener(new RestartTestClickListener(activity));
            activity.eyeCloseDialog.show();
            // After show, the window attributes are copied and set to MATCH_PARENT both ways so
            // the dialog fills the screen.
            WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
            Window window = activity.eyeCloseDialog.getWindow();
            lp.copyFrom(window.getAttributes());
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            lp.height = WindowManager.LayoutParams.MATCH_PARENT;
            window.setAttributes(lp);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

}
