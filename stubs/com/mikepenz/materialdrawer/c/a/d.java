// Stand-in for MaterialDrawer's Nameable under the obfuscated name the app calls.
package com.mikepenz.materialdrawer.c.a;

public interface d {

    /** String resource of the item's name. */
    int g();
}
