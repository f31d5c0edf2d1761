package com.dalbenex.eyetests.tabs;

import android.graphics.Color;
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
  public final void onMenuToggle(boolean opened)
  {
    // When the menu is open it gets the blue menu color; when closed, the background turns
    // transparent.
    this.activity.fabMenu.setBackgroundColor(opened ? ContextCompat.getColor(this.activity.getBaseContext(), R.color.blue_fab_menu) : Color.TRANSPARENT);
  }
}
