/*
 * Posted after a wrong Yes in an awareness quiz, so the pager advances only after the red Yes and
 * green No have been shown.
 */
package com.dalbenex.eyetests.test.quiz;

final class YesRevealAdvanceRunnable implements Runnable
{
   private YesClickListener clickListener;

   YesRevealAdvanceRunnable(YesClickListener clickListener)
   {
      this.clickListener=clickListener;
   }

   @Override
   public final void run()
   {
      clickListener.fragment.activity.goToNextPage(clickListener.fragment.position);
   }
}
