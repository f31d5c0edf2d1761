/*
 * Runnable that shows the home activity's floating action menu, passing true to showMenu.
 */
package com.dalbenex.eyetests.tabs;

final class FabShowRunnable
  implements Runnable
{
  private HomeActivity activity;
  
  FabShowRunnable(HomeActivity paramHomeActivity)
  {
    this.activity = paramHomeActivity;
  }
  
  @Override
  public final void run()
  {
    this.activity.fabMenu.showMenu(true);
  }
}
