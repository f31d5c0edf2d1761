// Stand-in for Play services' GoogleAnalytics; there is no network here, so nothing is reported.
package com.google.android.gms.analytics;

import android.content.Context;

public class GoogleAnalytics {

    public static GoogleAnalytics getInstance(Context context) {
        // A new object on each call; Play services returns one shared instance.
        return new GoogleAnalytics();
    }

    /** Dry run: hits are never sent anyway. */
    public void setDryRun(boolean dryRun) {
    }

    /** Tracker for the given property id. */
    public Tracker newTracker(String trackingId) {
        return new Tracker();
    }

    public static Logger getLogger() {
        return new Logger();
    }

    public static final class Logger {
        /** Log level: the stand-in logs nothing. */
        public void setLogLevel(int level) {
        }
    }
}
