/*
 * Posted 500 ms after a wrong Yes outside awareness quizzes; advances from the fragment's page if
 * the pager is still on it.
 */
package com.dalbenex.eyetests.test.quiz;

final class YesWrongAdvanceRunnable implements Runnable
{
   private YesClickListener clickListener;

   YesWrongAdvanceRunnable(YesClickListener clickListener)
   {
      this.clickListener=clickListener;
   }

   @Override
   public final void run()
   {
      clickListener.fragment.activity.goToNextPage(clickListener.fragment.position);
   }
}
