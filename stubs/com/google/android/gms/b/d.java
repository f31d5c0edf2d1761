// Stand-in for Play services' AndroidAppUri under the obfuscated name the app calls.
package com.google.android.gms.b;

import android.net.Uri;

/**
 * An android-app://package/... URI.
 */
public class d {

    private final Uri uri;

    private d(Uri uri) {
        this.uri = uri;
    }

    public static d a(Uri uri) {
        return new d(uri);
    }

    /** The package name, which is the URI's host. */
    public String a() {
        return uri.getHost();
    }
}
