// Stand-in for MaterialDrawer's PrimaryDrawerItem under the obfuscated names the app calls; hands on to com.mikepenz:materialdrawer.
package com.mikepenz.materialdrawer.c;

import android.graphics.Typeface;

import com.mikepenz.materialdrawer.model.PrimaryDrawerItem;

public class f extends PrimaryDrawerItem implements com.mikepenz.materialdrawer.c.a.b, com.mikepenz.materialdrawer.c.a.d {

    /** Name from a string resource. */
    public f c(int nameRes) {
        withName(nameRes);
        return this;
    }

    public f a(int identifier) {
        withIdentifier(identifier);
        return this;
    }

    public f a(Typeface typeface) {
        withTypeface(typeface);
        return this;
    }

    /** Whether the item stays marked as selected after a click. */
    public f a(boolean checkable) {
        withCheckable(checkable);
        return this;
    }

    /** Icon from a drawable resource. */
    public f b(int iconRes) {
        withIcon(iconRes);
        return this;
    }

    @Override
    public int h() {
        return getIdentifier();
    }

    @Override
    public int g() {
        return getNameRes();
    }
}
