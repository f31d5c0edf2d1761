/*
 * Click handler for the blurry button: passes the activity's blurryButton to markAnswer, then
 * calls advance, printing and swallowing any exception either one throws.
 */
package com.dalbenex.eyetests.test.astigmatism;

import android.view.View;

final class FirstAnswerClickListener implements View.OnClickListener {

    private AnswersActivityAstigmatism activity;

    FirstAnswerClickListener(AnswersActivityAstigmatism activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        try {
            activity.markAnswer(activity.blurryButton);
            activity.advance();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

}
