package com.dalbenex.eyetests.test.centralvision;

final class ShowCloseEyeDialogRunnable implements Runnable {

    private AnswersActivityCentralVision activity;

    ShowCloseEyeDialogRunnable(AnswersActivityCentralVision answersActivityCentralVision) {
        this.activity = answersActivityCentralVision;
    }


    @Override
    public final void run() {
        // Posted 100 ms after a tap at steps 1 or 2, only while isFirstRun was still true.
        try {
            AnswersActivityCentralVision.showCloseEyeDialog(this.activity);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
