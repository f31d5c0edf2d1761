/*
 * Dismisses the EYECAREPLUS guide card when its button is tapped, and records in the saved profile
 * that this introduction was shown.
 */
package com.dalbenex.eyetests.tabs.workout.card;

import android.view.View;

import com.dalbenex.eyetests.apiservice.StorageService;
import com.google.android.gms.common.internal.UserPreferences;

/**
 * Same steps as GuideTestsClickListener, but calls setScreeningIntroduced(true) on the profile
 * instead of setWorkoutIntroduced(true).
 */
final class GuideEyeCarePlusClickListener implements View.OnClickListener {

    private UserPreferences profile;
    private GuideCard guideCard;

    GuideEyeCarePlusClickListener(GuideCard guideCard, UserPreferences profile) {
        this.guideCard = guideCard;
        this.profile = profile;
    }

    @Override
    public final void onClick(View v) {
        // Disabling the button first blocks further taps while the 200 ms slide-out runs, so the
        // flag is not saved twice and fireAction is not called twice.
        guideCard.gotItButton.setEnabled(false);
        profile.setScreeningIntroduced(true);
        StorageService.getInstance().saveUserPreferences(profile);
        GuideCard.animateOut(guideCard.cardView);
        guideCard.fireAction();
    }
}
