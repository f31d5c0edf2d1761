/*
 * Click listener that holds its menu and toggles it, always animated; toggle is package-private,
 * so only classes in this package reach it.
 */
package com.dalbenex.eyetests.floatingbutton;

import android.view.View;

/**
 * Set on the menu's own button: each click opens or closes the menu, animated.
 */
final class MenuButtonClickListener implements View.OnClickListener {
    private FloatingActionMenu menu;

    MenuButtonClickListener(FloatingActionMenu menu) {
        this.menu = menu;
    }

    @Override
    public void onClick(View v) {
        // toggle flips opened, so alternating clicks open and then close the menu.
        menu.toggle(true);
    }
}
