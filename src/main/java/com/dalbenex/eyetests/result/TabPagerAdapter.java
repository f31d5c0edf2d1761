package com.dalbenex.eyetests.result;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

/**
 * Fragment adapter for the result view pager.
 *
 */
public final class TabPagerAdapter extends FragmentPagerAdapter {

    /**
     * List of fragments which are going to be used for view pager.
     */
    private List<Fragment> fragments;


    /*
        This method is used to initialize the variables created in this class.
     */
    public TabPagerAdapter(FragmentManager fm, List<Fragment> fragments) {
        super(fm);
        this.fragments = fragments;
    }

    /*
        Get the count of the fragments.
     */
    @Override
    public int getCount() {
        // The list is fixed after construction, so the page count never changes.
        return this.fragments.size();
    }

    /*
        Select the fragment item based on the current position.
     */
    @Override
    public Fragment getItem(int position) {
        // FragmentPagerAdapter only asks for a position when no fragment for it is in the manager
        // yet. The prebuilt instance is then reused, so position must stay below getCount().
        return this.fragments.get(position);
    }

}
