package com.dalbenex.eyetests.tabs;

import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.view.View;

final class SlidingTabPageListener
  implements OnPageChangeListener
{
  private int scrollState;
  private SlidingTabLayout layout;
  
  private SlidingTabPageListener(SlidingTabLayout paramSlidingTabLayout)
  {
    this.layout = paramSlidingTabLayout;
  }
  
  /**
   * The byte argument is ignored and only selects this package-visible constructor.
   */
  SlidingTabPageListener(SlidingTabLayout paramSlidingTabLayout, byte paramByte)
  {
    this(paramSlidingTabLayout);
  }
  
  @Override
  public final void onPageScrollStateChanged(int paramInt)
  {
    // Stored so onPageSelected can tell an idle selection from one made during a swipe.
    this.scrollState = paramInt;
    if (this.layout.pageChangeListener != null) {
      this.layout.pageChangeListener.onPageScrollStateChanged(paramInt);
    }
  }
  
  @Override
  public final void onPageScrolled(int paramInt1, float paramFloat, int paramInt2)
  {
    int i = this.layout.tabStrip.getChildCount();
    // Positions outside the strip are ignored, for example before any tabs are added.
    if ((i == 0) || (paramInt1 < 0) || (paramInt1 >= i)) {
      return;
    }
    this.layout.tabStrip.setScrollPosition(paramInt1, paramFloat);
    View localView = this.layout.tabStrip.getChildAt(paramInt1);
    // The scroll offset is that fraction of the current tab's width. Offset 0.5 on a 120 px tab
    // gives 60.
    int j = localView != null ? (int)(localView.getWidth() * paramFloat) : 0;
    this.layout.scrollToTab(paramInt1, j);
    if (this.layout.pageChangeListener != null) {
      this.layout.pageChangeListener.onPageScrolled(paramInt1, paramFloat, paramInt2);
    }
  }
  
  @Override
  public final void onPageSelected(int paramInt)
  {
    // The strip only jumps when the pager is idle (0). While scrolling, onPageScrolled already
    // moves it.
    if (this.scrollState == 0)
    {
      this.layout.tabStrip.setScrollPosition(paramInt, 0.0F);
      this.layout.scrollToTab(paramInt, 0);
    }
    for (int i = 0; i < this.layout.tabStrip.getChildCount(); i++)
    {
      this.layout.tabStrip.getChildAt(i).setSelected(paramInt == i);
    }
    if (this.layout.pageChangeListener != null) {
      this.layout.pageChangeListener.onPageSelected(paramInt);
    }
  }
}
