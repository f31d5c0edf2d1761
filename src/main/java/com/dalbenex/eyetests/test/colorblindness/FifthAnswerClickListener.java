/*
 * Click handler for AnswersActivityBlindness's fifth answer button: it marks answerButton5 and
 * then advances the activity.
 */
package com.dalbenex.eyetests.test.colorblindness;

import android.view.View;

final class FifthAnswerClickListener implements View.OnClickListener {
    /**
     * The activity whose answerButton5 and methods each click uses.
     */
    private AnswersActivityBlindness activity;

    FifthAnswerClickListener(AnswersActivityBlindness activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        // Calls markAnswer on answerButton5 before advance; an exception from either is printed
        // and otherwise ignored.
        try {
            activity.markAnswer(activity.answerButton5);
            activity.advance();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
