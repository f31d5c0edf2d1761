// Stand-in for MaterialDrawer's Drawer under the obfuscated name the app calls; hands on to com.mikepenz:materialdrawer.
package com.mikepenz.materialdrawer;

public class a_2 {

    private final Drawer drawer;

    a_2(Drawer drawer) {
        this.drawer = drawer;
    }

    /** Whether the drawer is open. */
    public boolean b() {
        return drawer.isDrawerOpen();
    }

    /** Closes the drawer. */
    public void a() {
        drawer.closeDrawer();
    }
}
