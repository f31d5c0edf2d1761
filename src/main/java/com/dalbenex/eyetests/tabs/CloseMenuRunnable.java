package com.dalbenex.eyetests.tabs;

/**
 * Closes the activity's FAB menu without animation. It reaches the menu through the listener's
 * activity field.
 */
final class CloseMenuRunnable implements Runnable {

    private FabClickListener activityHandler;

    CloseMenuRunnable(FabClickListener handler) {
        this.activityHandler = handler;
    }

    @Override
    public void run() {
        activityHandler.activity.fabMenu.close(false);
    }
}
