/*
 * Click listener for the fourth answer button. It records that button's answer through checkAnswer
 * and then moves the flow on with advanceQuestion; any exception is printed.
 */
package com.dalbenex.eyetests.test.centralvision;

import android.view.View;

final class AnswerButton4ClickListener implements View.OnClickListener {

    private AnswersActivityCentralVision activity;

    AnswerButton4ClickListener(AnswersActivityCentralVision answersActivityCentralVision) {
        this.activity = answersActivityCentralVision;
    }

    @Override
    public final void onClick(View view) {
        try {
            this.activity.checkAnswer(this.activity.answerButton4);
            // The answer must be recorded first, because advanceQuestion may clear isFirstRun, and
            // that flag decides which pass the answer counts toward.
            this.activity.advanceQuestion();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
