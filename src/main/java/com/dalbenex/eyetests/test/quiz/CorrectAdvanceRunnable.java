/*
 * Posted after a right multi-option answer in an awareness quiz; moves the pager on from that
 * question's page.
 */
package com.dalbenex.eyetests.test.quiz;

final class CorrectAdvanceRunnable implements Runnable
{
   private OptionClickListener parent;

   CorrectAdvanceRunnable(OptionClickListener parent)
   {
      this.parent=parent;
   }

   @Override
   public final void run()
   {
      parent.adapter.activity.goToNextPage(parent.adapter.position);
   }
}
