package com.dalbenex.eyetests.tabs.history;

final class ScrollToPositionRunnable
  implements Runnable
{
  private WorkoutHistoryFragment fragment;
  private int position;
  
  ScrollToPositionRunnable(WorkoutHistoryFragment paramWorkoutHistoryFragment, int paramInt)
  {
    this.fragment = paramWorkoutHistoryFragment;
    this.position = paramInt;
  }
  
  @Override
  public final void run()
  {
    // The recycler view is read from the fragment when this runs, not when it was created.
    this.fragment.recyclerView.scrollVerticallyToPosition(this.position);
  }
}
