// Stand-in for Play services' AndroidAppUri.
package com.google.android.gms.appindexing;

import android.net.Uri;

/**
 * An android-app://package/... URI.
 */
public class AndroidAppUri {

    private final Uri uri;

    private AndroidAppUri(Uri uri) {
        this.uri = uri;
    }

    public static AndroidAppUri newAndroidAppUri(Uri uri) {
        // No scheme check here; Play services throws IllegalArgumentException for a URI that is
        // not android-app.
        return new AndroidAppUri(uri);
    }

    /** The package name, which is the URI's host. */
    public String getPackageName() {
        return uri.getHost();
    }
}
