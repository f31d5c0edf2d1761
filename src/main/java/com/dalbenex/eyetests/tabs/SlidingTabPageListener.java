/*
 * Keeps a SlidingTabLayout's tab strip and horizontal scroll in step with a ViewPager, then
 * forwards each callback to the layout's own pageChangeListener when one is set. It remembers the
 * last scroll state so that onPageSelected can tell a direct jump, made while the pager is idle,
 * from a swipe, where onPageScrolled has already moved the strip.
 */
package com.dalbenex.eyetests.tabs;

import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.view.View;

final class SlidingTabPageListener
  implements OnPageChangeListener
{
  /**
   * Last state from onPageScrollStateChanged; it starts at 0, which is ViewPager's idle state.
   */
  private int scrollState;
  private SlidingTabLayout layout;
  
  private SlidingTabPageListener(SlidingTabLayout paramSlidingTabLayout)
  {
    this.layout = paramSlidingTabLayout;
  }
  
  SlidingTabPageListener(SlidingTabLayout paramSlidingTabLayout, byte paramByte)
  {
    this(paramSlidingTabLayout);
  }
  
  @Override
  public final void onPageScrollStateChanged(int state)
  {
    this.scrollState = state;
    if (this.layout.pageChangeListener != null) {
      this.layout.pageChangeListener.onPageScrollStateChanged(state);
    }
  }
  
  @Override
  public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels)
  {
    int tabCount = this.layout.tabStrip.getChildCount();
    // Ignores positions outside the current tabs, such as callbacks that arrive before any tabs
    // exist.
    if ((tabCount == 0) || (position < 0) || (position >= tabCount)) {
      return;
    }
    this.layout.tabStrip.setScrollPosition(position, positionOffset);
    View localView = this.layout.tabStrip.getChildAt(position);
    // The scroll offset is a fraction of the current tab's width: a 200 px tab at offset 0.25
    // scrolls by 50 px.
    int scrollOffset = localView != null ? (int)(localView.getWidth() * positionOffset) : 0;
    this.layout.scrollToTab(position, scrollOffset);
    if (this.layout.pageChangeListener != null) {
      this.layout.pageChangeListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
    }
  }
  
  @Override
  public final void onPageSelected(int position)
  {
    // The strip only jumps when the pager is idle. While scrolling, onPageScrolled already
    // moves it.
    if (this.scrollState == ViewPager.SCROLL_STATE_IDLE)
    {
      this.layout.tabStrip.setScrollPosition(position, 0.0F);
      this.layout.scrollToTab(position, 0);
    }
    // Marks only the tab at position as selected and clears the selected flag on all the others.
    for (int i = 0; i < this.layout.tabStrip.getChildCount(); i++)
    {
      this.layout.tabStrip.getChildAt(i).setSelected(position == i);
    }
    if (this.layout.pageChangeListener != null) {
      this.layout.pageChangeListener.onPageSelected(position);
    }
  }
}
