/*
 * Handles the start button on the intro screen. If the item has history, it tracks "start" and
 * either shows the object type dialog, for visual acuity and contrast sensitivity, or opens the
 * item's screen from StartActivityController. Without history it opens the hints pager instead.
 * Either launch carries "from_hint" and finishes the intro screen.
 */
package com.dalbenex.eyetests.activity.testtraining;

import android.content.Intent;
import android.view.View;

import com.dalbenex.eyetests.activity.ObjectTypeDialog;
import com.dalbenex.eyetests.apiservice.AnalyticsTracker;
import com.dalbenex.eyetests.apiservice.AppItem;
import com.dalbenex.eyetests.apiservice.HistoryService;
import com.dalbenex.eyetests.intent.StartActivityController;

final class StartTestClickListener implements View.OnClickListener{

    private HintStartActivity hintActivity;

    StartTestClickListener(HintStartActivity hintActivity){
        this.hintActivity = hintActivity;
    }

    @Override
    public final void onClick(View view) {
        // Disabled at once so that a repeated tap cannot start twice.
        hintActivity.startButton.setEnabled(false);
        Intent mainScreen;
        final Boolean hasHistory = HistoryService.getInstance()
                .hasHistory(hintActivity.appItem);
        // With no history the user goes to the hints first, and no "start" event is sent.
        if (hasHistory) {
            mainScreen = StartActivityController.getInstance()
                    .createIntent(hintActivity.appItem);
        } else {
            mainScreen = new Intent(hintActivity, ShowHintsActivity.class)
                    .putExtra("appItem", hintActivity.appItem);
        }

        if (hasHistory){
            AnalyticsTracker.getInstance().trackEvent(hintActivity.appItem,"start");
        }
        // The dialog only appears for these two items once they have history; without history even
        // they go to the hints pager.
        if ((AppItem.VISUAL_ACUITY == hintActivity.appItem
                || AppItem.CONTRAST_SENSITIVITY == hintActivity.appItem)
				&& hasHistory) {
            // A dialog that is already showing is reused; a closed or missing one is replaced, and
            // the new one is stored so onDestroy can dismiss it.
            if (hintActivity.objectTypeDialog == null || !hintActivity.objectTypeDialog.isShowing()) {
                hintActivity.objectTypeDialog = new ObjectTypeDialog(hintActivity,
                        hintActivity.startButton, hintActivity.appItem);
            }
            hintActivity.objectTypeDialog.show();
        } else {
            mainScreen.putExtra("from_hint", true);
            hintActivity.startActivity(mainScreen);
            hintActivity.overridePendingTransition(0, 0);
            hintActivity.finish();
        }
    }
}
