/*
 * Scrolls the fragment's recycler view to a position captured at construction; WorkoutFragment
 * schedules it through AppSettings.runAfterNextLayout.
 */
package com.dalbenex.eyetests.tabs.workout;

final class ScrollToPositionRunnable implements Runnable {

    private WorkoutFragment fragment;
    private int position;

    ScrollToPositionRunnable(WorkoutFragment fragment, int position) {
        this.fragment = fragment;
        this.position = position;
    }

    @Override
    public final void run() {
        fragment.recyclerView.scrollVerticallyToPosition(position);
    }
}
