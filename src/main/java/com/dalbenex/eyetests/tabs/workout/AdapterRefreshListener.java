package com.dalbenex.eyetests.tabs.workout;

import android.os.Handler;

import com.dalbenex.eyetests.component.ActionListener;

final class AdapterRefreshListener implements ActionListener {

    final WorkoutCardAdapter adapter;

    AdapterRefreshListener(WorkoutCardAdapter adapter) {
        this.adapter = adapter;
    }

    // Rebuilds the card list shortly after a card reports an action.
    @Override
    public final void onAction() {
        // new Handler() posts to the calling thread's Looper, and the rebuild runs 200 ms later.
        new Handler().postDelayed(new RefreshRunnable(this), 200);
    }
}
