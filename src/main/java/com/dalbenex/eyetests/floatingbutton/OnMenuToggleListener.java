/*
 * Single-method callback; the opened flag says which way the menu went.
 */
package com.dalbenex.eyetests.floatingbutton;

/**
 * Told by FloatingActionMenu each time the menu opens or closes.
 */
public interface OnMenuToggleListener {
    void onMenuToggle(boolean opened);
}
