// Stand-in for Play services' AppIndex, under the names the app calls; there is no Play services here, so nothing is indexed.
package com.google.android.gms.appindexing;

import com.google.android.gms.common.api.GoogleApiClient;

public final class AppIndex {

    /** The App Indexing API, as handed to the client builder. */
    public static final Object API = new Object();

    public static final Api AppIndexApi = new Api();

    /**
     * Here start and end return nothing, where Play services returns a PendingResult.
     */
    public static final class Api {

        /** Start of viewing the action's page: nothing is sent. */
        public void start(GoogleApiClient client, Action action) {
        }

        /** End of viewing the action's page: nothing is sent. */
        public void end(GoogleApiClient client, Action action) {
        }
    }
}
