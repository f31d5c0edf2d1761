// Stand-in for Play services' HitBuilders.EventBuilder under the obfuscated name the app calls.
package com.google.android.gms.analytics;

import java.util.HashMap;
import java.util.Map;

public class e {

    private final Map<String, String> hit = new HashMap<String, String>();

    public e() {
        hit.put("&t", "event");
    }

    /** Sets a parameter, e.g. "&ec" category, "&ea" action, "&el" label. */
    public e a(String key, String value) {
        hit.put(key, value);
        return this;
    }

    /** A copy of the parameters set so far, hit type "event" included. */
    public Map<String, String> a() {
        return new HashMap<String, String>(hit);
    }
}
