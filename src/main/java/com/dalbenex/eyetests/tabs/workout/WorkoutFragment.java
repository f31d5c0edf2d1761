/*
 * Hosts the workout tab: inflates a layout holding an observable recycler view and, when the
 * hosting activity takes scroll callbacks, links scrolling and touch interception to that
 * activity. An inflated padding view becomes the adapter's header at position 0. An optional
 * initial position from the arguments is scrolled to by ScrollToPositionRunnable after the next
 * layout. A fresh card adapter is attached on every resume.
 */
package com.dalbenex.eyetests.tabs.workout;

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

public final class WorkoutFragment extends BaseTabFragment {

    /**
     * Package-visible so ScrollToPositionRunnable can scroll it.
     */
    ObservableRecyclerView recyclerView;
    private View paddingView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_workout_new, container, false);

        Activity parentActivity = getActivity();
        recyclerView = (ObservableRecyclerView) view.findViewById(R.id.scroll);
        recyclerView.setLayoutManager(new LinearLayoutManager(parentActivity));
        recyclerView.setHasFixedSize(false);
        // Inflated with a null parent, so no container is used to resolve its layout params; the
        // adapter shows it in the header row.
        paddingView = LayoutInflater.from(parentActivity).inflate(R.layout.padding, null);

        // The scroll restore and both recyclerView calls happen only when the activity implements ObservableScrollViewCallbacks.
        if (parentActivity instanceof ObservableScrollViewCallbacks) {
            final Bundle args = getArguments();

            if (args != null && args.containsKey("ARG_INITIAL_POSITION")) {
                final int initialPosition = args.getInt("ARG_INITIAL_POSITION", 0);
                // The key is checked first, so the getInt default of 0 is never used here.
                AppSettings.runAfterNextLayout(recyclerView, new ScrollToPositionRunnable(this, initialPosition));
            }

            recyclerView.setTouchInterceptionViewGroup((ViewGroup) parentActivity.findViewById(R.id.root));
            recyclerView.setScrollViewCallbacks((ObservableScrollViewCallbacks) parentActivity);
        }

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();

        // A new adapter on each resume reruns buildCards, so the cards reflect history and
        // preferences that changed while the tab was away.
        recyclerView.setAdapter(new WorkoutCardAdapter(getActivity(), paddingView));
    }
}
