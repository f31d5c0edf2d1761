// Stand-in for Play services' analytics Tracker; there is no network here, so hits are dropped.
package com.google.android.gms.analytics;

import java.util.Map;

public class Tracker {

    /** Sets a hit parameter. */
    public void set(String key, String value) {
    }

    /** Turns a tracker feature on or off. */
    public void a(boolean enabled) {
    }

    /** Screen name of the following hits, null for none. */
    public void setScreenName(String screenName) {
    }

    /** Sends a hit. */
    public void send(Map<String, String> hit) {
    }
}
