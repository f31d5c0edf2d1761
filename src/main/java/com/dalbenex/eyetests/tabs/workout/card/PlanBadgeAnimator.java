package com.dalbenex.eyetests.tabs.workout.card;

import android.view.View;
import android.view.animation.TranslateAnimation;

final class PlanBadgeAnimator implements Runnable {

    private PlanRecommendCard card;

    PlanBadgeAnimator(PlanRecommendCard card) {
        this.card = card;
    }

    @Override
    public final void run() {
        card.badge.setVisibility(View.VISIBLE);
        // Moves the badge from 100 px left into its laid-out spot over 500 ms; fillAfter keeps it
        // there.
        TranslateAnimation animation = new TranslateAnimation(
                -100, 0, 0, 0);
        animation.setDuration(500);
        animation.setFillAfter(true);
        card.badge.startAnimation(animation);
    }
}
