/*
 * Runs after a short delay to move the pager past the multi-option question that this listener's
 * adapter belongs to.
 */
package com.dalbenex.eyetests.test.quiz;

final class BlueAdvanceRunnable implements Runnable
{
   private OptionClickListener parent;

   BlueAdvanceRunnable(OptionClickListener parent)
   {
      this.parent=parent;
   }

   @Override
   public final void run()
   {
      parent.adapter.activity.goToNextPage(parent.adapter.position);
   }
}
