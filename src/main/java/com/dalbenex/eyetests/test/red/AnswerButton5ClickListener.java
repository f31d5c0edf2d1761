/*
 * Forwards a click on the fifth answer button to AnswersActivityRed.checkAnswer with the
 * activity's answerButton5 field; any exception is printed and not rethrown.
 */
package com.dalbenex.eyetests.test.red;

import android.view.View;

final class AnswerButton5ClickListener implements View.OnClickListener {
    private AnswersActivityRed activity;
    
    AnswerButton5ClickListener(AnswersActivityRed activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        try {
            activity.checkAnswer(activity.answerButton5);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
