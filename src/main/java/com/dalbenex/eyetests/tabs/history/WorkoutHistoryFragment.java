/*
 * Fragment for the history tab. onCreateView inflates the list and gives it a vertical linear
 * layout manager and a padding view. When the host activity implements
 * ObservableScrollViewCallbacks, it routes the list's scroll events and touch interception to the
 * activity, and if an initial position argument is present it scrolls there after the next layout.
 * onResume sets a new WorkoutHistoryAdapter each time, so history is reloaded whenever the tab
 * resumes.
 */
package com.dalbenex.eyetests.tabs.history;

import android.app.Activity;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dalbenex.eyetests.R;
import com.dalbenex.eyetests.tabs.BaseTabFragment;
import com.github.ksoichiro.android.observablescrollview.ObservableRecyclerView;
import com.github.ksoichiro.android.observablescrollview.ObservableScrollViewCallbacks;
import com.github.ksoichiro.android.observablescrollview.AppSettings;

public final class WorkoutHistoryFragment
  extends BaseTabFragment
{
  private View padding;
  /**
   * Package-visible so that ScrollToPositionRunnable can scroll it.
   */
  ObservableRecyclerView recyclerView;
  
  @Override
  public final View onCreateView(LayoutInflater paramLayoutInflater, ViewGroup paramViewGroup, Bundle paramBundle)
  {
    View localView = paramLayoutInflater.inflate(R.layout.fragment_workout_new, paramViewGroup, false);
    Activity localActivity = getActivity();
    this.recyclerView = ((ObservableRecyclerView)localView.findViewById(R.id.scroll));
    this.recyclerView.setLayoutManager(new LinearLayoutManager(localActivity));
    this.recyclerView.setHasFixedSize(false);
    // Inflated with no parent; the adapter shows it at position 0.
    this.padding = LayoutInflater.from(localActivity).inflate(R.layout.padding, null);
    // Scroll wiring applies only when the activity implements ObservableScrollViewCallbacks.
    if ((localActivity instanceof ObservableScrollViewCallbacks))
    {
      Bundle localBundle = getArguments();
      if ((localBundle != null) && (localBundle.containsKey("ARG_INITIAL_POSITION")))
      {
        int i = localBundle.getInt("ARG_INITIAL_POSITION", 0);
        // Deferred until after the next layout, because scrolling to a position depends on the
        // list having laid out its rows.
        AppSettings.runAfterNextLayout(this.recyclerView, new ScrollToPositionRunnable(this, i));
      }
      this.recyclerView.setTouchInterceptionViewGroup((ViewGroup)localActivity.findViewById(R.id.root));
      this.recyclerView.setScrollViewCallbacks((ObservableScrollViewCallbacks)localActivity);
    }
    return localView;
  }
  
  @Override
  public final void onResume()
  {
    super.onResume();
    // Relies on recyclerView from onCreateView, which the fragment lifecycle calls before
    // onResume.
    this.recyclerView.setAdapter(new WorkoutHistoryAdapter(getActivity(), this.padding));
  }
}
