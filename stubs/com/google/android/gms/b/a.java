// Stand-in for Play services' App Indexing Action under the obfuscated name the app calls; nothing is indexed here.
package com.google.android.gms.b;

import android.net.Uri;

public class a {

    /** Action of the given schema.org type for the page with this title and URIs. */
    public static a a(String type, String title, String webUrl, Uri appUri) {
        return new a();
    }
}
