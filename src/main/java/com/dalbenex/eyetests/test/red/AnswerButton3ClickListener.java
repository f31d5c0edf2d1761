/*
 * Forwards a click on the third answer button to AnswersActivityRed.checkAnswer with the
 * activity's answerButton3 field; any exception is printed and not rethrown.
 */
package com.dalbenex.eyetests.test.red;

import android.view.View;

final class AnswerButton3ClickListener implements View.OnClickListener {
    private AnswersActivityRed activity;
    
    AnswerButton3ClickListener(AnswersActivityRed activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        try {
            activity.checkAnswer(activity.answerButton3);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
