// Stand-in for MaterialDrawer's Drawer.OnDrawerItemClickListener under the obfuscated name (and two-argument shape) the app implements; c_2 hands the library's clicks on to it.
package com.mikepenz.materialdrawer;

import android.view.View;

public interface b_2 {

    /**
     * Called with the clicked row and its item; returning false lets the drawer close.
     */
    boolean a(View view, com.mikepenz.materialdrawer.c.a.b item);
}
