/*
 * Routes a click to AnswersActivityRed.checkAnswer with the activity's answerButton2 field, not
 * the clicked view; exceptions are printed and swallowed.
 */
package com.dalbenex.eyetests.test.red;

import android.view.View;

final class AnswerButton2ClickListener implements View.OnClickListener {
	private AnswersActivityRed activity;
	
	AnswerButton2ClickListener(AnswersActivityRed activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
		try {
			activity.checkAnswer(activity.answerButton2);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
