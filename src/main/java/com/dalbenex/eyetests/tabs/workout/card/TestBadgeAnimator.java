/*
 * Reveals the recommended-test card's badge: it makes the badge visible and slides it in from one
 * badge width to the right over 500 ms, keeping the final position. For example, a 90 px badge
 * starts 90 px to the right of its slot.
 */
package com.dalbenex.eyetests.tabs.workout.card;

import android.view.View;
import android.view.animation.TranslateAnimation;

final class TestBadgeAnimator implements Runnable {

    private TestRecommendedCard card;

    TestBadgeAnimator(TestRecommendedCard card) {
        this.card = card;
    }

    @Override
    public final void run() {
        card.badge.setVisibility(View.VISIBLE);
        TranslateAnimation animation = new TranslateAnimation(card.badge.getWidth(),
                0, 0, 0);
        animation.setDuration(500);
        animation.setFillAfter(true);
        card.badge.startAnimation(animation);
    }
}
