// Stand-in for ViewPagerIndicator's PageIndicator, under the name the app calls; the library is not served as a jar or AAR.
package com.viewpagerindicator;

import android.support.v4.view.ViewPager;

/**
 * Lacks the library's setCurrentItem and notifyDataSetChanged.
 */
public interface PageIndicator {

    /**
     * Shows the pages of this pager and follows its page changes.
     */
    void setViewPager(ViewPager viewPager);

    /**
     * The listener gets the page events the indicator receives from its pager.
     */
    void setOnPageChangeListener(ViewPager.OnPageChangeListener listener);
}
