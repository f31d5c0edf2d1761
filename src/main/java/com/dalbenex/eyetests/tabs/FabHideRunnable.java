/*
 * Runnable that hides the home activity's floating action menu, reaching it through the drawer
 * item listener's activity.
 */
package com.dalbenex.eyetests.tabs;

final class FabHideRunnable
  implements Runnable
{
  private DrawerItemListener owner;
  
  FabHideRunnable(DrawerItemListener paramDrawerItemListener)
  {
    this.owner = paramDrawerItemListener;
  }
  
  @Override
  public final void run()
  {
    this.owner.activity.fabMenu.hideMenu(false);
  }
}
