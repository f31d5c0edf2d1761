// Stand-in for Play services' HitBuilders.
package com.google.android.gms.analytics;

import java.util.HashMap;
import java.util.Map;

public class HitBuilders {

    public static class EventBuilder {

        private final Map<String, String> hit = new HashMap<String, String>();

        public EventBuilder() {
            hit.put("&t", "event");
        }

        /** Sets a parameter, e.g. "&ec" category, "&ea" action, "&el" label. */
        public EventBuilder set(String key, String value) {
            hit.put(key, value);
            return this;
        }

        /** A copy of the parameters set so far, hit type "event" included. */
        public Map<String, String> build() {
            return new HashMap<String, String>(hit);
        }
    }

    public static class ScreenViewBuilder {

        /** The hit's parameters: hit type "screenview". */
        public Map<String, String> build() {
            Map<String, String> hit = new HashMap<String, String>();
            hit.put("&t", "screenview");
            return hit;
        }
    }
}
