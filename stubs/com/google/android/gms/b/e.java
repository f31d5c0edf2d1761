// Stand-in for Play services' AppIndex under the obfuscated name the app calls; there is no Play services here, so nothing is indexed.
package com.google.android.gms.b;

import com.google.android.gms.common.api.j;

public final class e {

    /** The App Indexing API, as handed to the client builder. */
    public static final Object a = new Object();

    public static final Api b = new Api();

    public static final class Api {

        /** Start of viewing the action's page: nothing is sent. */
        public void a(j client, a action) {
        }

        /** End of viewing the action's page: nothing is sent. */
        public void b(j client, a action) {
        }
    }
}
