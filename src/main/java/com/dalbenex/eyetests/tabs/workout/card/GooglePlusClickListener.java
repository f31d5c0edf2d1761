/*
 * Handles a tap on the social card's Google+ slot. It tries to open the profile page only in the
 * Google+ app. Whether or not anything opened, it then advances the saved social promotion state
 * and records the tap in history and analytics.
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

final class GooglePlusClickListener implements View.OnClickListener {

    private UserPreferences profile;
    private int position;
    private StorageService apiService;
    private SocialCard socialCard;

    GooglePlusClickListener(SocialCard socialCard,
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
        Intent intent = new Intent(Intent.ACTION_VIEW,
                Uri.parse("https://plus.google.com/100000000000000000000"));
        // setPackage limits resolution to that one app, so the browser is never a target here.
        intent.setPackage("com.google.android.apps.plus");
        // resolveActivity returns null when no activity in that package handles the intent, so
        // with the app absent the tap opens nothing but still counts.
        if (intent.resolveActivity(socialCard.context.getPackageManager()) != null) {
            socialCard.context.startActivity(intent);
        }
        // Bound at position 3, this saves 4, a value SocialCard.bind has no case for.
        profile.setSocialPromotionState(position + 1);
        apiService.saveUserPreferences(profile);
        History history = new History();
        history.setItem(AppItem.GOOGLE_PLUS);
        history.setResult("add_to_circles");
        HistoryService.getInstance().saveHistory(history);
        AnalyticsTracker.getInstance().trackEvent(AppItem.GOOGLE_PLUS,
                "google_plus_add_to_circles");
    }
}
