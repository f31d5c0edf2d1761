/*
 * Posted to run after the next layout of the history list; it scrolls the fragment's list to the
 * stored position, reading recyclerView only when it runs.
 */
package com.dalbenex.eyetests.tabs.history;

final class ScrollToPositionRunnable
  implements Runnable
{
  private WorkoutHistoryFragment fragment;
  private int position;
  
  ScrollToPositionRunnable(WorkoutHistoryFragment paramWorkoutHistoryFragment, int position)
  {
    this.fragment = paramWorkoutHistoryFragment;
    this.position = position;
  }
  
  @Override
  public final void run()
  {
    this.fragment.recyclerView.scrollVerticallyToPosition(this.position);
  }
}
