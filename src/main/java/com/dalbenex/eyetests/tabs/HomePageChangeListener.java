/*
 * Page listener for the home screen's pager: when a page is selected it sends analytics for that
 * tab, then asks the activity to bring the other tabs' scroll in line with whether the header is
 * shown. The scroll and scroll-state callbacks do nothing.
 */
package com.dalbenex.eyetests.tabs;

import android.support.v4.view.ViewPager.OnPageChangeListener;

import com.dalbenex.eyetests.apiservice.AnalyticsTracker;
import com.dalbenex.eyetests.apiservice.AppItem;

final class HomePageChangeListener
  implements OnPageChangeListener
{
  private HomeActivity activity;
  
  HomePageChangeListener(HomeActivity paramHomeActivity)
  {
    this.activity = paramHomeActivity;
  }
  
  @Override
  public final void onPageScrollStateChanged(int state)
  {
    // The argument is a scroll state (0 idle, 1 dragging), not a page index; onPageSelected
    // tracks the screen of the page shown.
  }
  
  @Override
  public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {}
  
  @Override
  public final void onPageSelected(int position)
  {
    // Positions 0 and 1 log both a screen and an event, position 2 logs only an event, and any
    // other position logs nothing.
    if (position == 0) {
      AnalyticsTracker.getInstance().trackScreen(AppItem.MAIN_WORKOUT);
      AnalyticsTracker.getInstance().trackEvent(AppItem.MAIN_PAGE, "workout_clicked");
    } else if (position == 1) {
      AnalyticsTracker.getInstance().trackScreen(AppItem.MAIN_PROGRESS);
      AnalyticsTracker.getInstance().trackEvent(AppItem.MAIN_PAGE, "feed_clicked");
    } else if (position == 2) {
      AnalyticsTracker.getInstance().trackEvent(AppItem.MAIN_PAGE, "status_clicked");
    }
    // Runs for every selected page, including pages that log nothing.
    this.activity.syncOtherTabsScroll(this.activity.isHeaderShown());
  }
}
