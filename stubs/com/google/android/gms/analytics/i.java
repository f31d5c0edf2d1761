// Stand-in for Play services' analytics Tracker under the obfuscated name the app calls; there is no network here, so hits are dropped.
package com.google.android.gms.analytics;

import java.util.Map;

public class i {

    /** Sets a hit parameter. */
    public void a(String key, String value) {
    }

    /** Turns a tracker feature on or off. */
    public void a(boolean enabled) {
    }

    /** Screen name of the following hits, null for none. */
    public void a(String screenName) {
    }

    /** Sends a hit. */
    public void a(Map<String, String> hit) {
    }
}
