// Stand-in for Play services' GoogleAnalytics under the obfuscated name the app calls; there is no network here, so nothing is reported.
package com.google.android.gms.analytics;

import android.content.Context;

public class d {

    public static d a(Context context) {
        return new d();
    }

    /** Dry run: hits are never sent anyway. */
    public void a(boolean dryRun) {
    }

    /** Tracker for the given property id. */
    public i a(String trackingId) {
        return new i();
    }

    public static Logger f() {
        return new Logger();
    }

    public static final class Logger {

        /** Log level: the stand-in logs nothing. */
        public void a(int level) {
        }
    }
}
