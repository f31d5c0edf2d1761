// Stand-in for Play services' GoogleApiClient under the obfuscated name the app calls; there is no Play services here, so connecting does nothing.
package com.google.android.gms.common.api;

public class j {

    /** Connect: nothing to connect to. */
    public void c() {
    }

    /** Disconnect: nothing to disconnect from. */
    public void d() {
    }
}
