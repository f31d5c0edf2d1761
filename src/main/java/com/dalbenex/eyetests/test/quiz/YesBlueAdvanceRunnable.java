/*
 * Posted after a right Yes outside awareness quizzes; asks the activity to move off the fragment's
 * page after the short delay.
 */
package com.dalbenex.eyetests.test.quiz;

final class YesBlueAdvanceRunnable implements Runnable
{
   private YesClickListener clickListener;

   YesBlueAdvanceRunnable(YesClickListener clickListener)
   {
      this.clickListener=clickListener;
   }

   @Override
   public final void run()
   {
      clickListener.fragment.activity.goToNextPage(clickListener.fragment.position);
   }
}
