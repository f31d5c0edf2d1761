/*
 * Rebuilds the owning adapter's item list first, then notifies the RecyclerView, so that rebinding
 * reads the new items.
 */
package com.dalbenex.eyetests.tabs.history;

final class AdapterRefreshRunnable
  implements Runnable
{
  private AdapterChangeCallback owner;
  
  AdapterRefreshRunnable(AdapterChangeCallback paramAdapterChangeCallback)
  {
    this.owner = paramAdapterChangeCallback;
  }
  
  @Override
  public final void run()
  {
    this.owner.adapter.loadHistory();
    this.owner.adapter.notifyDataSetChanged();
  }
}
