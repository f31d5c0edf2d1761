/*
 * Listener given to every history card. On any action it waits 200 ms and then has
 * AdapterRefreshRunnable reload the adapter's history and redraw it.
 */
package com.dalbenex.eyetests.tabs.history;

import android.os.Handler;

import com.dalbenex.eyetests.component.ActionListener;

final class AdapterChangeCallback
  implements ActionListener
{
  final WorkoutHistoryAdapter adapter;
  
  AdapterChangeCallback(WorkoutHistoryAdapter paramWorkoutHistoryAdapter)
  {
    this.adapter = paramWorkoutHistoryAdapter;
  }
  
  @Override
  public final void onAction()
  {
    // A Handler built with no arguments binds to the calling thread's Looper, so the refresh runs
    // on that same thread.
    new Handler().postDelayed(new AdapterRefreshRunnable(this), 200L);
  }
}
