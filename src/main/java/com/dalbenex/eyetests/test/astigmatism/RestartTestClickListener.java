/*
 * Click listener that reopens the astigmatism test from the answers screen and finishes the
 * answers activity.
 */
package com.dalbenex.eyetests.test.astigmatism;

import android.content.Intent;
import android.view.View;

import com.dalbenex.eyetests.R;

// View.OnClickListener implementation for restarting the test
final class RestartTestClickListener implements View.OnClickListener {

    private AnswersActivityAstigmatism activity;

    RestartTestClickListener(AnswersActivityAstigmatism answersActivityAstigmatism) {
        this.activity = answersActivityAstigmatism;
    }

    @Override
    public final void onClick(View view) {
        // The intent carries no extras, and TestState is not changed here. The test therefore
        // starts from whatever order and index the shared state holds.
        Intent intent = new Intent(this.activity, TestActivityAstigmatism.class);
        this.activity.startActivity(intent);
        this.activity.overridePendingTransition(R.anim.left_to_right, R.anim.right_to_left);
        this.activity.finish();
    }
}
