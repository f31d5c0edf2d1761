/*
 * Posted 1500 ms after a wrong Yes outside awareness quizzes; its advance has no effect when the
 * pager has already left the fragment's page.
 */
package com.dalbenex.eyetests.test.quiz;

final class YesWrongLongAdvanceRunnable implements Runnable
{
   private YesClickListener clickListener;

   YesWrongLongAdvanceRunnable(YesClickListener clickListener)
   {
      this.clickListener=clickListener;
   }

   @Override
   public final void run()
   {
      clickListener.fragment.activity.goToNextPage(clickListener.fragment.position);
   }
}
