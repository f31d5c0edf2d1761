/*
 * Reacts to a new value on the rating card's bar. It advances the saved social promotion state,
 * sends high ratings to rateApp and the rest to FeedbackActivity, and logs the value to analytics.
 */
package com.dalbenex.eyetests.tabs.workout.card;

import android.content.Intent;
import android.widget.RatingBar;

import com.dalbenex.eyetests.apiservice.AnalyticsTracker;
import com.dalbenex.eyetests.apiservice.AppItem;
import com.dalbenex.eyetests.apiservice.StorageService;
import com.dalbenex.eyetests.social.feedback.FeedbackActivity;
import com.google.android.gms.common.internal.UserPreferences;

final class RatingChangeListener implements RatingBar.OnRatingBarChangeListener {

    private RatingCard ratingCard;

    RatingChangeListener(RatingCard ratingCard) {
        this.ratingCard = ratingCard;
    }

    @Override
    public final void onRatingChanged(RatingBar ratingBar, float ratingValue, boolean fromUser) {
        StorageService apiService = StorageService.getInstance();
        UserPreferences profile = apiService.getUserPreferences();
        // Adds one to profile.getSocialPromotionState() on every change. SocialCard.bind switches on
        // this same value.
        profile.setSocialPromotionState(profile.getSocialPromotionState() + 1);
        apiService.saveUserPreferences(profile);

        // The test is strict: 5.0, or 4.5 if the bar allows half steps, goes to rateApp, while 4.0
        // and below open feedback.
        if (ratingValue > 4) {
            ratingCard.rateApp();
        } else {
            Intent intent = new Intent(ratingCard.context, FeedbackActivity.class);
            ratingCard.context.startActivity(intent);
        }
        // The label is the float as text, e.g. "5.0".
        AnalyticsTracker.getInstance().trackEvent(AppItem.RATING, String.valueOf(ratingValue));
    }
}
