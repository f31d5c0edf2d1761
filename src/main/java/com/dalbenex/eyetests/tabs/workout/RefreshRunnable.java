/*
 * Rebuilds the owner's adapter cards, then tells the RecyclerView that the whole data set changed.
 */
package com.dalbenex.eyetests.tabs.workout;

final class RefreshRunnable implements Runnable {

    private AdapterRefreshListener owner;

    RefreshRunnable(AdapterRefreshListener owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        owner.adapter.buildCards();
        owner.adapter.notifyDataSetChanged();
    }
}
