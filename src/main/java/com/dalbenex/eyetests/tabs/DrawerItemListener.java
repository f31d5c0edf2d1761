/*
 * Handles clicks on the navigation drawer built in HomeActivity and picks an action by the item's
 * numeric identifier. Items 1 to 4 open feedback, the store page, settings or about, each logging
 * an analytics event. Items 5 to 8 open a sibling app through its own URI scheme when it is
 * installed, or its web store page otherwise, both tagged with the activity's utmParams. The
 * activity's handler and utmParams fields are read at click time.
 */
package com.dalbenex.eyetests.tabs;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import com.dalbenex.eyetests.activity.AboutActivity;
import com.dalbenex.eyetests.activity.SettingsActivity;
import com.dalbenex.eyetests.apiservice.AnalyticsTracker;
import com.dalbenex.eyetests.apiservice.AppItem;
import com.dalbenex.eyetests.social.feedback.FeedbackActivity;
import com.mikepenz.materialdrawer.Drawer;
import com.mikepenz.materialdrawer.model.interfaces.IDrawerItem;
import com.mikepenz.materialdrawer.model.interfaces.Nameable;

class DrawerItemListener implements Drawer.OnDrawerItemClickListener {

    /**
     * Package-visible, so other classes in the package can reach the activity through this
     * listener.
     */
    final HomeActivity activity;

    DrawerItemListener(HomeActivity homeActivity) {
        this.activity = homeActivity;
    }

    @Override
    public boolean onItemClick(AdapterView<?> parent, View view, int position, long id, IDrawerItem drawerItem) {

        // These identifiers are the ones HomeActivity.onCreate assigns to the drawer items. The
        // divider has none. Meditation carries 8 and screen filter carries 7, even though
        // meditation appears first in the drawer.
        switch (drawerItem.getIdentifier()) {

            case 1:
                // Start feedback activity
                Intent i;
                // The intent is built against the application context but started from the
                // activity, after the analytics event is logged.
                i = new Intent(activity.getApplicationContext(), FeedbackActivity.class);
                AnalyticsTracker.getInstance().trackEvent(
                        AppItem.MAIN_PAGE, "left_menu_feedback");
                activity.startActivity(i);
                break;

            case 2:
                // Open app in Play Store
                AnalyticsTracker.getInstance().trackEvent(
                        AppItem.MAIN_PAGE, "left_menu_rate");
                // openInPlayStore tries the market: URI first. After that, a FabHideRunnable built
                // from this listener runs 200 ms later on the activity's handler.
                activity.openInPlayStore();
                activity.handler.postDelayed(new FabHideRunnable(this), 200);
                break;

            case 3:
                activity.startActivity(new Intent(activity, SettingsActivity.class));
                AnalyticsTracker.getInstance().trackEvent(
                        AppItem.MAIN_PAGE, "left_menu_setting");
                break;

            case 4:
                activity.startActivity(new Intent(activity, AboutActivity.class));
                AnalyticsTracker.getInstance().trackEvent(
                        AppItem.MAIN_PAGE, "left_menu_about");
                break;

            case 5:
                // Open eyecareplus if installed, otherwise its Play Store page
                Uri eyecareplus;
                try {
                    // getPackageInfo throws NameNotFoundException when the package is not
                    // installed, and that exception is how the catch below picks the store URL
                    // over the app scheme.
                    activity.getPackageManager().getPackageInfo(
                            "com.dalbenex.eyecareplus", 0);
                    eyecareplus = Uri.parse("eyecareplus://app/" + activity.utmParams);
                } catch (PackageManager.NameNotFoundException e) {
                    // The store URL already ends in ?id=..., so the leading '&' of utmParams adds
                    // the UTM fields as further query parameters.
                    eyecareplus = Uri.parse(
                            "https://play.google.com/store/apps/details?id=com.dalbenex.eyecareplus"
                                    + activity.utmParams);
                }
                // ACTION_VIEW lets the system route either the app scheme or the https URL to
                // whichever installed app handles it.
                activity.startActivity(
                        new Intent(Intent.ACTION_VIEW, eyecareplus));
                break;

            case 6:
                // Open mindgames if installed, otherwise its Play Store page
                Uri mindgames;
                try {
                    activity.getPackageManager().getPackageInfo(
                            "com.dalbenex.mindgames", 0);
                    mindgames = Uri.parse("mindgames://app/" + activity.utmParams);
                } catch (PackageManager.NameNotFoundException e) {
                    mindgames = Uri.parse("https://play.google.com/store/apps/details?id=com.dalbenex.mindgames"
                            + activity.utmParams);
                }
                activity.startActivity(
                        new Intent(Intent.ACTION_VIEW, mindgames));
                break;

            case 7:
                // Open screenfilter if installed, otherwise its Play Store page
                Uri screenfilter;
                try {
                    activity.getPackageManager().getPackageInfo(
                            "com.dalbenex.screenfilter", 0);
                    screenfilter = Uri.parse("screenfilter://app/" + activity.utmParams);
                } catch (PackageManager.NameNotFoundException e) {
                    screenfilter = Uri.parse("https://play.google.com/store/apps/details?id=com.dalbenex.screenfilter"
                            + activity.utmParams);
                }
                activity.startActivity(
                        new Intent(Intent.ACTION_VIEW, screenfilter));
                break;

            case 8:
                // Open meditation if installed, otherwise its Play Store page
                Uri meditation;
                try {
                    activity.getPackageManager().getPackageInfo(
                            "com.dalbenex.meditation", 0);
                    meditation = Uri.parse("meditation://app/" + activity.utmParams);
                } catch (PackageManager.NameNotFoundException e) {
                    meditation = Uri.parse("https://play.google.com/store/apps/details?id=com.dalbenex.meditation"
                            + activity.utmParams);
                }
                activity.startActivity(
                        new Intent(Intent.ACTION_VIEW, meditation));
                break;

            default:
                // Entries without one of the numbers above show their title as a toast. The cast
                // requires the item to be Nameable.
                Toast.makeText(activity,
                        activity.getString(((Nameable<?>) drawerItem).getNameRes()),
                        Toast.LENGTH_SHORT).show();
                break;
        }
        // Returning false reports the click as not consumed, so the drawer library applies its
        // default handling afterwards.
        return false;
    }
}
