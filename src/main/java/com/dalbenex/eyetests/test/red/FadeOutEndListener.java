/*
 * Runs when the red stimulus finishes fading out. It replaces the activity's content with a
 * WhiteCircleView that fades in, lets a left swipe skip to the answers, and starts the answer
 * timeout.
 */
package com.dalbenex.eyetests.test.red;

import android.os.Handler;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.dalbenex.eyetests.R;

final class FadeOutEndListener implements Animation.AnimationListener {
    /**
     * Package-visible so SkipToAnswersTouchListener can reach the activity through this listener.
     */
    final TestActivityRed activity;
    
    FadeOutEndListener(TestActivityRed activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        Animation fadein = AnimationUtils.loadAnimation(activity.getApplicationContext(), R.anim.new_anim_fadein_red);
        // Stored on the activity because WhiteCircleView.onDraw reads activity.whiteCircleView.
        activity.whiteCircleView= new WhiteCircleView(activity, activity.getApplicationContext());
        activity.setContentView(activity.whiteCircleView);
        activity.whiteCircleView.setOnTouchListener(new SkipToAnswersTouchListener(this));
        activity.whiteCircleView.setAnimation(fadein);
        activity.whiteCircleView.startAnimation(fadein);

        try {
            // The null check posts at most one AnswersTimeoutRunnable per handler; cancelHandlers
            // removes it and clears the field.
            if (activity.answerHandler == null) {
                activity.answerHandler = new Handler();
                activity.answerHandler.postDelayed(new AnswersTimeoutRunnable(activity), 4500);
            }
        }catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
