package com.dalbenex.eyetests.tabs.workout.card;

import android.view.View;

import com.dalbenex.eyetests.apiservice.StorageService;
import com.google.android.gms.common.internal.c;

/**
 * Same steps as GuideTestsClickListener, but calls d(true) on the profile instead of c(true).
 */
final class GuideEyeCarePlusClickListener implements View.OnClickListener {

    private c profile;
    private GuideCard guideCard;

    GuideEyeCarePlusClickListener(GuideCard guideCard, c profile) {
        this.guideCard = guideCard;
        this.profile = profile;
    }

    @Override
    public final void onClick(View v) {
        // Disabled before the save so a second tap cannot repeat it. GuideCard.bind enables it
        // again.
        guideCard.gotItButton.setEnabled(false);
        profile.d(true);
        StorageService apiService = StorageService.getInstance();
        apiService.saveClient(profile);
        GuideCard.animateOut(guideCard.cardView);
        guideCard.fireAction();
    }
}
