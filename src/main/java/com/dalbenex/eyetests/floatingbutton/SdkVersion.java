/*
 * Static helpers for the floating button views: dp to pixel conversion, plus platform level checks
 * where each hasX method simply returns isAtLeastX.
 */
package com.dalbenex.eyetests.floatingbutton;

import android.content.Context;
import android.os.Build;

/**
 * Unit conversion and platform checks shared by the floating button views. Each check has two
 * names; both are in use.
 */
final class SdkVersion {

    private SdkVersion() {
    }

    static int dpToPx(Context context, float dp) {
        // Rounds to the nearest pixel, so 4 dp at density 2.75 gives 11.0, which is 11, and 3 dp
        // gives 8.25, which is 8.
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }

    static boolean isAtLeastLollipop() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP;
    }

    static boolean isAtLeastJellyBean() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN;
    }

    static boolean hasLollipop() {
        return isAtLeastLollipop();
    }

    static boolean hasJellyBean() {
        return isAtLeastJellyBean();
    }
}
