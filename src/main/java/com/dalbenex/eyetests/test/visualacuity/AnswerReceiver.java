/*
 * Moves the test forward on each "answer" broadcast by changing TestActivity's shared fields
 * directly. A correct answer advances to the next, smaller size. A miss either shows the same size
 * again with reshuffled questions, or ends the current eye once that size's allowed misses are
 * exceeded. When the first eye ends, its score goes into leftResult and a full-screen prompt
 * appears whose button restarts at the first size. When the second eye ends, both scores go to
 * ResultActivity and the test activity finishes.
 */
package com.dalbenex.eyetests.test.visualacuity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.dalbenex.eyetests.R;
import com.dalbenex.eyetests.apiservice.AppItem;
import com.dalbenex.eyetests.helper.FontManager;
import com.dalbenex.eyetests.result.ResultActivity;

import java.util.Collections;

final class AnswerReceiver extends BroadcastReceiver {
    private TestActivity activity;

    AnswerReceiver(TestActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        boolean isRightAnswer = intent.getBooleanExtra("answer", false);
        if (isRightAnswer) {
            // Sizes run from largest to smallest, so index 9 (0.7 mm) is the last; passing it ends
            // the eye with the top score 1.0.
            if (activity.questionIndex < activity.sizes.size() - 1) {
                ++activity.questionIndex;
                activity.wrongCount = 0;
                activity.showQuestion();
                // Each newly shown question gets a fresh 2500 ms timer, matching the delay posted
                // in onCreate.
                activity.handler.postDelayed(activity.hideTask, 2500);
            } else if (activity.leftResult == null) {
                activity.leftResult = TestActivity.acuityScores.get(activity.sizes.get(activity.questionIndex));
                activity.questionIndex = 0;
                // The test stays paused behind the prompt until DismissClickListener shows the
                // first size again.
                activity.answering = false;

                activity.dialog = new CustomDialog(activity, activity, R.style.Theme_CustomDialog);
                activity.dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                activity.dialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
                activity.dialog.setContentView(R.layout.close_your_eye_layout);
                // Neither touching outside nor pressing back closes the prompt, so only its ready
                // button continues the test.
                activity.dialog.setCanceledOnTouchOutside(false);
                activity.dialog.setCancelable(false);
                final TextView closeTextView = (TextView) activity.dialog.findViewById(R.id.close_your_eye_ready_button);
                closeTextView.setTypeface(FontManager.getInstance().getRobotoLight());
                closeTextView.setOnClickListener(new DismissClickListener(activity));
                activity.dialog.show();

                // Attributes are copied from the shown window and only width and height are
                // replaced, so the prompt fills the whole screen.
                WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
                Window window = activity.dialog.getWindow();
                lp.copyFrom(window.getAttributes());
                //This makes the dialog take up the full width
                lp.width = WindowManager.LayoutParams.MATCH_PARENT;
                lp.height = WindowManager.LayoutParams.MATCH_PARENT;
                window.setAttributes(lp);
            } else {
                activity.rightResult = TestActivity.acuityScores.get(activity.sizes.get(activity.questionIndex));
                Intent resultIntent = new Intent(activity, ResultActivity.class);
                // leftResult was set when the first eye ended and rightResult comes from a key in
                // the map, so neither extra is null here.
                resultIntent.putExtra("right_eye_result", activity.rightResult);
                resultIntent.putExtra("left_eye_result", activity.leftResult);
                resultIntent.putExtra("resultFor", AppItem.VISUAL_ACUITY);
                activity.startActivity(resultIntent);
                // Finishing removes the test from the back stack, so leaving the results screen
                // does not return into it.
                activity.finish();
            }

        } else {
            activity.wrongCount++;
            final float size = activity.sizes.get(activity.questionIndex);
            final float result = TestActivity.acuityScores.get(size);

            int maxWrongCount = 0;
            // result is a float widened to double, so 0.7f and 0.9f fall just below 0.7 and 0.9.
            // In effect, sizes scoring 0.1 to 0.7 allow no miss, 0.8 and 0.9 allow one, and 1.0
            // allows two.
            if (result >= 0.7 && result < 0.9) {
                maxWrongCount = 1;
            } else if (result >= 0.9) {
                maxWrongCount = 2;
            }

            // wrongCount counts misses since the last correct answer. For example, at 0.8 the
            // first miss (count 1) retries and the second (count 2) ends the eye.
            if (activity.wrongCount <= maxWrongCount) {
                // After shuffling, the question at the same index, still the same size, may be a
                // different symbol.
                Collections.shuffle(activity.questions);
                activity.showQuestion();
                activity.handler.postDelayed(activity.hideTask, 2500);
            } else if (activity.leftResult == null) {
                // Records the acuity of the last size passed; failing the first size records 0.
                activity.leftResult = activity.questionIndex > 0 ? TestActivity.acuityScores.get(activity.sizes.get(activity.questionIndex - 1)) : 0f;
                activity.questionIndex = 0;
                activity.answering = false;

                activity.dialog = new CustomDialog(activity, activity, R.style.Theme_CustomDialog);
                activity.dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                activity.dialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
                activity.dialog.setContentView(R.layout.close_your_eye_layout);
                activity.dialog.setCanceledOnTouchOutside(false);
                activity.dialog.setCancelable(false);
                final TextView closeTextView = (TextView) activity.dialog.findViewById(R.id.close_your_eye_ready_button);
                closeTextView.setTypeface(FontManager.getInstance().getRobotoLight());
                closeTextView.setOnClickListener(new DismissClickListener(activity));
                activity.dialog.show();

                WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
                Window window = activity.dialog.getWindow();
                lp.copyFrom(window.getAttributes());
                //This makes the dialog take up the full width
                lp.width = WindowManager.LayoutParams.MATCH_PARENT;
                lp.height = WindowManager.LayoutParams.MATCH_PARENT;
                window.setAttributes(lp);
            } else {
                // The second eye follows the same rule as the first. For example, failing at index
                // 3 (1.8 mm) records 0.3, the score of index 2.
                activity.rightResult = activity.questionIndex > 0 ? TestActivity.acuityScores.get(activity.sizes.get(activity.questionIndex - 1)) : 0f;
                Intent resultIntent = new Intent(activity, ResultActivity.class);
                resultIntent.putExtra("right_eye_result", activity.rightResult);
                resultIntent.putExtra("left_eye_result", activity.leftResult);
                resultIntent.putExtra("resultFor", AppItem.VISUAL_ACUITY);
                activity.startActivity(resultIntent);
                activity.finish();
            }
        }
    }
}
