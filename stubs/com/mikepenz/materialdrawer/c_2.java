// Stand-in for MaterialDrawer's DrawerBuilder under the obfuscated names the app calls; hands on to com.mikepenz:materialdrawer.
package com.mikepenz.materialdrawer;

import android.app.Activity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.AdapterView;

import com.mikepenz.materialdrawer.model.interfaces.IDrawerItem;

public class c_2 extends DrawerBuilder {

    public c_2 a(Activity activity) {
        withActivity(activity);
        return this;
    }

    /** The toolbar's navigation button opens the drawer. */
    public c_2 a(Toolbar toolbar) {
        withToolbar(toolbar);
        return this;
    }

    /** Whether the toolbar's drawer icon animates while the drawer slides. */
    public c_2 b(boolean animated) {
        withActionBarDrawerToggleAnimated(animated);
        return this;
    }

    /** Position of the item shown selected at start, -1 for none. */
    public c_2 a(int position) {
        withSelectedItem(position);
        return this;
    }

    public c_2 a(com.mikepenz.materialdrawer.a.a accountHeader, boolean sticky) {
        withAccountHeader(accountHeader.getAccountHeader(), sticky);
        return this;
    }

    public c_2 a(boolean translucentStatusBar) {
        withTranslucentStatusBar(translucentStatusBar);
        return this;
    }

    public c_2 a(com.mikepenz.materialdrawer.c.a.b... items) {
        addDrawerItems(items);
        return this;
    }

    public c_2 a(final b_2 listener) {
        withOnDrawerItemClickListener(new Drawer.OnDrawerItemClickListener() {
            @Override
            public boolean onItemClick(AdapterView<?> parent, View view, int position, long id, IDrawerItem item) {
                // Only the stand-in items are added, so every item is one.
                return listener.a(view, (com.mikepenz.materialdrawer.c.a.b) item);
            }
        });
        return this;
    }

    public a_2 a() {
        return new a_2(build());
    }
}
