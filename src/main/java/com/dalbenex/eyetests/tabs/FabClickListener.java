/*
 * Handles taps on the three buttons of the home screen's floating action menu and tells them apart
 * by view id. Feedback only builds an intent, which is started at the end and followed by a menu
 * close posted 200 ms later. Rate opens the store through the activity and share starts a text
 * chooser right away; neither of those two closes the menu.
 */
package com.dalbenex.eyetests.tabs;

import android.content.Intent;
import android.view.View;

import com.dalbenex.eyetests.R;
import com.dalbenex.eyetests.apiservice.AnalyticsTracker;
import com.dalbenex.eyetests.apiservice.AppItem;
import com.dalbenex.eyetests.social.feedback.FeedbackActivity;

final class FabClickListener implements View.OnClickListener {

    final HomeActivity activity;

    FabClickListener(HomeActivity homeActivity) {
        this.activity = homeActivity;
    }

    @Override
    public void onClick(View v) {

        // Stays null in every case except feedback, so the block at the end runs only for that
        // button.
        Intent i = null;

        switch (v.getId()) {
            case R.id.fabFeedback:
                i = new Intent(activity.getApplicationContext(), FeedbackActivity.class);
                AnalyticsTracker.getInstance().trackEvent(
                        AppItem.MAIN_PAGE, "fab_send_feedback");
                break;
            case R.id.fabRate:
                AnalyticsTracker.getInstance().trackEvent(
                        AppItem.MAIN_PAGE, "fab_rate");
                activity.openInPlayStore();
                break;
            case R.id.fabShare:
                // Create some share intent
                Intent shareIntent = new Intent(Intent.ACTION_SEND);
                shareIntent.setType("text/plain");
                shareIntent.putExtra(Intent.EXTRA_SUBJECT, "Subject Here");
                shareIntent.putExtra(Intent.EXTRA_TEXT,
                        "https://play.google.com/store/apps/details?id=com.dalbenex.eyetests");
                // createChooser wraps the send intent so the user picks the target app from a list
                // titled with the share_via string.
                activity.startActivity(Intent.createChooser(
                        shareIntent, activity.getResources().getString(R.string.share_via)));
                AnalyticsTracker.getInstance().trackEvent(
                        AppItem.MAIN_PAGE, "fab_share");
                break;
            default:
                break;
        }
        // CloseMenuRunnable reaches the menu through this listener's activity field, which is why
        // the listener itself is passed in.
        if (i != null) {
            // Starting activities from menu items
            activity.startActivity(i);
            // Close the menu after a short delay
            activity.handler.postDelayed(new CloseMenuRunnable(this), 200);
        }
    }
}
