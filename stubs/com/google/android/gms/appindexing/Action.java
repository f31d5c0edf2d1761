// Stand-in for Play services' App Indexing Action, under the names the app calls; nothing is indexed here.
package com.google.android.gms.appindexing;

import android.net.Uri;

public class Action {

    /** Action of the given schema.org type for the page with this title and URIs. */
    public static Action newAction(String type, String title, String webUrl, Uri appUri) {
        // All arguments are ignored, unlike Play services, which builds the action from them.
        return new Action();
    }
}
