/*
 * Click handler for the third answer button: it marks that button, then advances. Both calls share
 * one try block, so if marking throws, advance is skipped and the error is only printed.
 */
package com.dalbenex.eyetests.test.colorblindness;

import android.view.View;

final class ThirdAnswerClickListener implements View.OnClickListener {
    private AnswersActivityBlindness activity;

    ThirdAnswerClickListener(AnswersActivityBlindness activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        try {
            activity.markAnswer(activity.answerButton3);
            activity.advance();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
