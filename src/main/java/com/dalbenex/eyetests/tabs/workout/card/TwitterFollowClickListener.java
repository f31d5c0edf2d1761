/*
 * Handles a tap on the social card's Twitter slot. It opens the profile in the Twitter app when
 * that package is found, and in the browser otherwise. It then advances the saved social promotion
 * state and records the follow in history and analytics.
 */
package com.dalbenex.eyetests.tabs.workout.card;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.dalbenex.eyetests.apiservice.AnalyticsTracker;
import com.dalbenex.eyetests.apiservice.AppItem;
import com.dalbenex.eyetests.apiservice.History;
import com.dalbenex.eyetests.apiservice.HistoryService;
import com.dalbenex.eyetests.apiservice.StorageService;
import com.google.android.gms.common.internal.UserPreferences;

final class TwitterFollowClickListener implements View.OnClickListener {

    private UserPreferences profile;
    private int position;
    private StorageService apiService;
    private SocialCard socialCard;

    TwitterFollowClickListener(SocialCard socialCard,
                               UserPreferences profile,
                               int position,
                               StorageService apiService) {
        this.socialCard = socialCard;
        this.profile = profile;
        this.position = position;
        this.apiService = apiService;
    }

    @Override
    public final void onClick(View v) {
        String uri;
        Intent intent;
        try {
            // This is only a presence check: getPackageInfo throws when the package is missing,
            // which jumps to the web fallback.
            socialCard.context.getPackageManager().getPackageInfo("com.twitter.android", 0);
            uri = "twitter://user?user_id=1234567890";
            intent = new Intent(Intent.ACTION_VIEW, Uri.parse(uri));
            // NEW_TASK is added on the app path only; the web intent starts without it.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        } catch (Exception e) {
            uri = "https://twitter.com/ExampleAccount";
            intent = new Intent(Intent.ACTION_VIEW, Uri.parse(uri));
        }

        socialCard.context.startActivity(intent);

        // Bound at position 2, this saves 3, so the next SocialCard bind shows the Google+ slot.
        profile.setSocialPromotionState(position + 1);
        apiService.saveUserPreferences(profile);
        History history = new History();
        history.setItem(AppItem.TWITTER);
        history.setResult("follow");
        HistoryService.getInstance().saveHistory(history);
        AnalyticsTracker.getInstance().trackEvent(AppItem.TWITTER, "twitter_follow");
    }
}
