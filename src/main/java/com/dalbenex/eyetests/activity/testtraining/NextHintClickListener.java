/*
 * Handles the button on the hints pager. On any page but the last it moves the pager forward one
 * page. On the last page it disables the button and then either shows the object type dialog, for
 * visual acuity and contrast sensitivity, or tracks "start", opens the item's screen marked
 * "from_hint" and finishes the hints screen.
 */
package com.dalbenex.eyetests.activity.testtraining;

import android.content.Intent;
import android.view.View;

import com.dalbenex.eyetests.apiservice.AnalyticsTracker;
import com.dalbenex.eyetests.apiservice.AppItem;
import com.dalbenex.eyetests.activity.ObjectTypeDialog;

final class NextHintClickListener implements View.OnClickListener {

    private ShowHintsActivity hintsActivity;

    NextHintClickListener(ShowHintsActivity hintsActivity){
        this.hintsActivity = hintsActivity;
    }

    @Override
    public final void onClick(View view) {
        // The intent is built on every click, although only the last-page branch that skips the
        // dialog uses it.
        Intent intent = hintsActivity.intentFactory.createIntent(hintsActivity.appItem);
        intent.putExtra("appItem", hintsActivity.appItem);
        // With 4 pages at index 2, 3 < 4, so the pager moves to index 3; at index 3, 4 is not less
        // than 4, so the item starts.
        if (hintsActivity.hintPager.getCurrentItem() + 1 < hintsActivity.hintAdapter.getCount()) {
            hintsActivity.hintPager.setCurrentItem(hintsActivity.hintPager.getCurrentItem() + 1);
        }
        else {
            // Disabling the button first blocks a second start from a repeated tap.
            hintsActivity.startButton.setEnabled(false);
            intent.putExtra("appItem", hintsActivity.appItem);
            if (AppItem.VISUAL_ACUITY == hintsActivity.appItem
                    || AppItem.CONTRAST_SENSITIVITY == hintsActivity.appItem) {
                // An object type dialog that is already showing is reused rather than replaced, so
                // only one is on screen.
                if (hintsActivity.objectTypeDialog == null || !hintsActivity.objectTypeDialog.isShowing()) {
                    hintsActivity.objectTypeDialog = new ObjectTypeDialog(hintsActivity,
                            hintsActivity.startButton, hintsActivity.appItem);
                }
                hintsActivity.objectTypeDialog.show();
            } else {
                // Track start event
                AnalyticsTracker.getInstance().trackEvent(hintsActivity.appItem,"start");
                // Marks the launch as coming from the hints, as StartTestClickListener also does.
                intent.putExtra("from_hint", true);
                hintsActivity.startActivity(intent);
                hintsActivity.overridePendingTransition(0, 0);
                hintsActivity.finish();
            }
        }
    }
}
