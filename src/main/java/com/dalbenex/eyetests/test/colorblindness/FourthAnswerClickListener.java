/*
 * Click handler for AnswersActivityBlindness's fourth answer button: it marks answerButton4 and
 * then advances the activity.
 */
package com.dalbenex.eyetests.test.colorblindness;

import android.view.View;

final class FourthAnswerClickListener implements View.OnClickListener {
    /**
     * The activity whose answerButton4 and methods each click uses.
     */
    private AnswersActivityBlindness activity;

    FourthAnswerClickListener(AnswersActivityBlindness activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        // Calls markAnswer on answerButton4 before advance; an exception from either is printed
        // and otherwise ignored.
        try {
            activity.markAnswer(activity.answerButton4);
            activity.advance();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
