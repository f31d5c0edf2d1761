// Stand-in for a Play services analytics helper under the obfuscated name the app calls.
package com.google.android.gms.analytics.internal;

public final class r {

    /** A boolean as a hit parameter value: "1" or "0". */
    public static String a(boolean value) {
        return value ? "1" : "0";
    }
}
