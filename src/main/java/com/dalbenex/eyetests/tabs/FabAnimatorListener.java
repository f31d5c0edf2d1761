/*
 * Listens for the floating action menu's animation and, as it starts, sets the menu icon to a
 * close or plus image according to whether the menu reports itself opened at that moment.
 */
package com.dalbenex.eyetests.tabs;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.dalbenex.eyetests.R;
import com.dalbenex.eyetests.floatingbutton.FloatingActionMenu;

final class FabAnimatorListener
  extends AnimatorListenerAdapter
{
  private FloatingActionMenu menu;
  
  FabAnimatorListener(HomeActivity paramHomeActivity, FloatingActionMenu paramFloatingActionMenu)
  {
    this.menu = paramFloatingActionMenu;
  }
  
  @Override
  public final void onAnimationStart(Animator paramAnimator)
  {
    // switch the menu icon to match the open state
    this.menu.getMenuIcon().setImageResource(this.menu.isOpened() ? R.drawable.ic_close : R.drawable.ic_plus);
  }
}
