// Stand-in for Play services' GoogleApiClient.Builder under the obfuscated name the app calls; builds the do-nothing client j.
package com.google.android.gms.common.api;

import android.content.Context;

public class k {

    public k(Context context) {
    }

    /** Adds an API; the stand-in client uses none. */
    public k a(Object api) {
        return this;
    }

    public j b() {
        return new j();
    }
}
