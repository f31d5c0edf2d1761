/*
 * Posted after a right Yes in an awareness quiz; moves the pager on from the fragment's page once
 * the green highlight has shown.
 */
package com.dalbenex.eyetests.test.quiz;

final class YesCorrectAdvanceRunnable implements Runnable
{
   private YesClickListener clickListener;

   YesCorrectAdvanceRunnable(YesClickListener clickListener)
   {
      this.clickListener=clickListener;
   }

   @Override
   public final void run()
   {
      clickListener.fragment.activity.goToNextPage(clickListener.fragment.position);
   }
}
