package com.dalbenex.eyetests.tabs;

import android.support.v4.content.ContextCompat;

import com.dalbenex.eyetests.R;
import com.dalbenex.eyetests.floatingbutton.OnMenuToggleListener;

final class FabColorListener
  implements OnMenuToggleListener
{
  private HomeActivity activity;
  
  FabColorListener(HomeActivity paramHomeActivity)
  {
    this.activity = paramHomeActivity;
  }
  
  @Override
  public final void onMenuToggle(boolean paramBoolean)
  {
    // When the menu is open it gets the blue menu color; when closed, 0 makes the background
    // transparent.
    this.activity.fabMenu.setBackgroundColor(paramBoolean ? ContextCompat.getColor(this.activity.getBaseContext(), R.color.blue_fab_menu) : 0);
  }
}
