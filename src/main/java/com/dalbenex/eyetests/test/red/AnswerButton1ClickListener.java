/*
 * Forwards a click on the first answer button to AnswersActivityRed.checkAnswer with the
 * activity's answerButton1 field; any exception is printed and not rethrown.
 */
package com.dalbenex.eyetests.test.red;

import android.view.View;

final class AnswerButton1ClickListener implements View.OnClickListener {
    private AnswersActivityRed activity;
    
    AnswerButton1ClickListener(AnswersActivityRed activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        try {
            activity.checkAnswer(activity.answerButton1);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
