/*
 * Click handler for the none-of-the-above button: passes the activity's nonOfAboveButton to
 * markAnswer, then calls advance, printing and swallowing any exception.
 */
package com.dalbenex.eyetests.test.astigmatism;

import android.view.View;

final class SecondAnswerClickListener implements View.OnClickListener {

    private AnswersActivityAstigmatism activity;

    SecondAnswerClickListener(AnswersActivityAstigmatism activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        try {
            activity.markAnswer(activity.nonOfAboveButton);
            activity.advance();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

}
