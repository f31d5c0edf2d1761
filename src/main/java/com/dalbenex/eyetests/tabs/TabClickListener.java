/*
 * Handles clicks on tab views: it finds the index of the clicked view in the tab strip and moves
 * the layout's ViewPager to that page. A click on a view that is not in the strip does nothing.
 */
package com.dalbenex.eyetests.tabs;

import android.view.View;

public final class TabClickListener
  implements View.OnClickListener
{
  private SlidingTabLayout layout;
  
  public TabClickListener(SlidingTabLayout paramSlidingTabLayout)
  {
    this.layout = paramSlidingTabLayout;
  }
  
  @Override
  public final void onClick(View paramView)
  {
    for (int i = 0;; i++)
    {
      if (i >= this.layout.tabStrip.getChildCount()) {
        return;
      }
      // Compares by reference, so only the strip's own child views match.
      if (paramView == this.layout.tabStrip.getChildAt(i))
      {
        this.layout.viewPager.setCurrentItem(i);
        return;
      }
    }
  }
}
