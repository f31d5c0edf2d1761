/*
 * Runnable that closes the home activity's floating action menu, which it reaches through the
 * stored click listener's activity field.
 */
package com.dalbenex.eyetests.tabs;

final class CloseMenuRunnable implements Runnable {

    private FabClickListener listener;

    CloseMenuRunnable(FabClickListener handler) {
        this.listener = handler;
    }

    @Override
    public void run() {
        listener.activity.fabMenu.close(false);
    }
}
