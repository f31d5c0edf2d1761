// Stand-in for MaterialDrawer's IDrawerItem under the obfuscated name the app calls; the items are the library's.
package com.mikepenz.materialdrawer.c.a;

import com.mikepenz.materialdrawer.model.interfaces.IDrawerItem;

public interface b extends IDrawerItem {

    /** The identifier the item was built with. */
    int h();
}
