/*
 * Forwards a click on the fourth answer button to AnswersActivityRed.checkAnswer with the
 * activity's answerButton4 field; any exception is printed and not rethrown.
 */
package com.dalbenex.eyetests.test.red;

import android.view.View;

final class AnswerButton4ClickListener implements View.OnClickListener {
    private AnswersActivityRed activity;
    
    AnswerButton4ClickListener(AnswersActivityRed activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        try {
            activity.checkAnswer(activity.answerButton4);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
