/*
 * Handles taps on the second answer button by marking it through markAnswer and then calling
 * advance on AnswersActivityBlindness; exceptions are only logged.
 */
package com.dalbenex.eyetests.test.colorblindness;

import android.view.View;

final class SecondAnswerClickListener implements View.OnClickListener{
    private AnswersActivityBlindness activity;

    SecondAnswerClickListener(AnswersActivityBlindness activity){
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        try {
            activity.markAnswer(activity.answerButton2);
            activity.advance();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
