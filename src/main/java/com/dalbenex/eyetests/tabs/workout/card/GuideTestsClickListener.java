/*
 * Dismisses the TESTS guide card on tap: it marks the workout introduction as shown, saves the
 * profile, slides the card out and calls fireAction.
 */
package com.dalbenex.eyetests.tabs.workout.card;

import android.view.View;

import com.dalbenex.eyetests.apiservice.StorageService;
import com.google.android.gms.common.internal.UserPreferences;

final class GuideTestsClickListener implements View.OnClickListener {
    
    private UserPreferences profile;
    private GuideCard guideCard;

    GuideTestsClickListener(GuideCard guideCard, UserPreferences profile) {
        this.guideCard = guideCard;
        this.profile = profile;
    }

    @Override
    public final void onClick(View v) {
        guideCard.gotItButton.setEnabled(false);
        profile.setWorkoutIntroduced(true);
        // This saves the profile object that was captured when the card was bound, now with the
        // flag set.
        StorageService.getInstance().saveUserPreferences(profile);
        GuideCard.animateOut(guideCard.cardView);
        guideCard.fireAction();
    }
}
