// Stand-in for Play services' HitBuilders.ScreenViewBuilder under the obfuscated name the app calls.
package com.google.android.gms.analytics;

import java.util.HashMap;
import java.util.Map;

public class g {

    /** The hit's parameters: hit type "screenview". */
    public Map<String, String> a() {
        Map<String, String> hit = new HashMap<String, String>();
        hit.put("&t", "screenview");
        return hit;
    }
}
