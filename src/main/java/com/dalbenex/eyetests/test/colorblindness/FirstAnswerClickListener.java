/*
 * Click handler for the first answer button: it has AnswersActivityBlindness mark that button,
 * possibly scoring it, then advance; any exception is logged.
 */
package com.dalbenex.eyetests.test.colorblindness;

import android.view.View;

final class FirstAnswerClickListener implements View.OnClickListener{
    private AnswersActivityBlindness activity;

    FirstAnswerClickListener(AnswersActivityBlindness activity){
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        try {
            // markAnswer must run before advance, because advance changes questionIndex, which
            // markAnswer uses to decide whether to score.
            activity.markAnswer(activity.answerButton1);
            activity.advance();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
