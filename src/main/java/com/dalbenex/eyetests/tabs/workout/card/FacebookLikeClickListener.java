/*
 * Handles a tap on the social card's Facebook slot. It opens the page in the Facebook app when
 * that package is installed, and in the browser otherwise. It then moves the saved social
 * promotion state one step on and records the tap in history and analytics. The profile and
 * position were captured by SocialCard.bind, so the state written is the bound position plus one,
 * not a fresh read.
 */
package com.dalbenex.eyetests.tabs.workout.card;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.view.View;

import com.dalbenex.eyetests.apiservice.AnalyticsTracker;
import com.dalbenex.eyetests.apiservice.AppItem;
import com.dalbenex.eyetests.apiservice.History;
import com.dalbenex.eyetests.apiservice.HistoryService;
import com.dalbenex.eyetests.apiservice.StorageService;
import com.google.android.gms.common.internal.UserPreferences;

final class FacebookLikeClickListener implements View.OnClickListener {

    private UserPreferences profile;
    private int position;
    private StorageService apiService;
    private SocialCard socialCard;

    FacebookLikeClickListener(SocialCard socialCard,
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
        Uri uri;
        try {
            // The result is unused; the call only tests whether the app is present, since
            // getPackageInfo throws NameNotFoundException when it is not installed.
            socialCard.context.getPackageManager().getPackageInfo("com.facebook.katana", 0);
            uri = Uri.parse("fb://facewebmodal/f?href=https://www.facebook.com/examplepage?fref=ts");
        } catch (PackageManager.NameNotFoundException e) {
            uri = Uri.parse("https://www.facebook.com/examplepage?fref=ts");
        } catch (Exception e) {
            e.printStackTrace();
            uri = Uri.parse("https://www.facebook.com/examplepage?fref=ts");
        }

        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        socialCard.context.startActivity(intent);

        // Bound at position 1, this saves 2, so the next bind of SocialCard shows the Twitter
        // slot.
        profile.setSocialPromotionState(position + 1);
        apiService.saveUserPreferences(profile);
        History history = new History();
        history.setItem(AppItem.FACEBOOK);
        history.setResult("like");
        HistoryService.getInstance().saveHistory(history);
        AnalyticsTracker.getInstance().trackEvent(AppItem.FACEBOOK, "facebook_like");
    }
}
