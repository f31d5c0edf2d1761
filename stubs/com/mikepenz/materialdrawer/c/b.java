// Stand-in for MaterialDrawer's DividerDrawerItem under the obfuscated name the app calls; hands on to com.mikepenz:materialdrawer.
package com.mikepenz.materialdrawer.c;

import com.mikepenz.materialdrawer.model.DividerDrawerItem;

public class b extends DividerDrawerItem implements com.mikepenz.materialdrawer.c.a.b {

    @Override
    public int h() {
        return getIdentifier();
    }
}
