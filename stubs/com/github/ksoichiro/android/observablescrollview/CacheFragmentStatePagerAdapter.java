// Stand-in for Android-ObservableScrollView's CacheFragmentStatePagerAdapter; written here on FragmentStatePagerAdapter.
package com.github.ksoichiro.android.observablescrollview;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.util.SparseArray;
import android.view.ViewGroup;

/**
 * Unlike the library's adapter, saveState and restoreState are not overridden, so the position
 * cache is refilled only as instantiateItem runs.
 */
public abstract class CacheFragmentStatePagerAdapter extends FragmentStatePagerAdapter {

    /** Fragments the pager holds now, by position; fragments restored from saved state included. */
    private final SparseArray<Fragment> pages = new SparseArray<Fragment>();

    public CacheFragmentStatePagerAdapter(FragmentManager fragmentManager) {
        super(fragmentManager);
    }

    /**
     * Creates the fragment for a position.
     */
    protected abstract Fragment createItem(int position);

    @Override
    public Fragment getItem(int position) {
        return createItem(position);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        Fragment fragment = (Fragment) super.instantiateItem(container, position);
        pages.put(position, fragment);
        return fragment;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        pages.remove(position);
        super.destroyItem(container, position, object);
    }

    /**
     * The fragment the pager holds at the position, or null when it has none there.
     */
    public Fragment getItemAt(int position) {
        return pages.get(position);
    }
}
