/*
 * TestActivityRed posts this 4000 ms after creation. It loads the red fade-out animation, attaches
 * FadeOutEndListener so the white stage follows when it ends, and starts it on redCircleView.
 */
package com.dalbenex.eyetests.test.red;

import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.dalbenex.eyetests.R;

final class FadeOutRunnable implements java.lang.Runnable {

    private TestActivityRed activity;
    
    FadeOutRunnable(TestActivityRed activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        Animation fadeout = AnimationUtils.loadAnimation(activity.getApplicationContext(), R.anim.new_anim_fadeout_red);
        fadeout.setAnimationListener(new FadeOutEndListener(activity));
        activity.redCircleView.setAnimation(fadeout);
        activity.redCircleView.startAnimation(fadeout);
    }
}
