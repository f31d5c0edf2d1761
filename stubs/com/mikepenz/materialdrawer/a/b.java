// Stand-in for MaterialDrawer's AccountHeaderBuilder under the obfuscated names the app calls; hands on to com.mikepenz:materialdrawer.
package com.mikepenz.materialdrawer.a;

import android.app.Activity;
import android.os.Bundle;

import com.mikepenz.materialdrawer.accountswitcher.AccountHeaderBuilder;

public class b extends AccountHeaderBuilder {

    public b a(Activity activity) {
        withActivity(activity);
        return this;
    }

    /** Drawable resource shown as the header's background. */
    public b a(int headerBackgroundRes) {
        withHeaderBackground(headerBackgroundRes);
        return this;
    }

    public b a(Bundle savedInstanceState) {
        withSavedInstance(savedInstanceState);
        return this;
    }

    public a a() {
        return new a(build());
    }
}
