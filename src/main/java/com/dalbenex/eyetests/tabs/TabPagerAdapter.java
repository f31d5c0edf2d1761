/*
 * Pager adapter for the home tabs. It creates a WorkoutFragment for each position divisible by
 * three and a WorkoutHistoryFragment for every other position. The page count and titles come from
 * HomeActivity.tabTitles. setInitialPosition must be called before pages are created if those
 * fragments are to receive the initial-position argument.
 */
package com.dalbenex.eyetests.tabs;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import com.dalbenex.eyetests.tabs.history.WorkoutHistoryFragment;
import com.dalbenex.eyetests.tabs.workout.WorkoutFragment;

final class TabPagerAdapter
  extends com.github.ksoichiro.android.observablescrollview.CacheFragmentStatePagerAdapter
{
  private int initialPosition;
  private int scrollY;
  
  public TabPagerAdapter(FragmentManager paramFragmentManager)
  {
    super(paramFragmentManager);
  }
  
  public final void setInitialPosition(int position)
  {
    this.initialPosition = position;
  }
  
  public final void setScrollY(int scrollY)
  {
    this.scrollY = scrollY;
  }
  
  @Override
  protected final Fragment createItem(int position)
  {
    Fragment localFragment;
    // Position 0 gives a workout page and positions 1 and 2 give history pages; position 3 would
    // wrap back to a workout page.
    switch (position % 3)
    {
    case 0: 
      localFragment = new WorkoutFragment();
      // Any positive initialPosition sets ARG_INITIAL_POSITION to 1. WorkoutHistoryFragment reads
      // this value and scrolls to it after layout.
      if (this.initialPosition > 0)
      {
        Bundle localBundle = new Bundle();
        localBundle.putInt("ARG_INITIAL_POSITION", 1);
        localFragment.setArguments(localBundle);
      }
      break;
    default: 
      localFragment = new WorkoutHistoryFragment();
      if (this.initialPosition > 0)
      {
        Bundle localBundle = new Bundle();
        localBundle.putInt("ARG_INITIAL_POSITION", 1);
        localFragment.setArguments(localBundle);
      }
      break;
    }
    return localFragment;
  }
  
  @Override
  public final int getCount()
  {
    return HomeActivity.tabTitles.length;
  }
  
  @Override
  public final CharSequence getPageTitle(int position)
  {
    // position must be below tabTitles.length.
    return HomeActivity.tabTitles[position];
  }
}
