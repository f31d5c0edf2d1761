/*
 * Posted by the No listener outside awareness quizzes; asks the activity to advance from the
 * fragment's page after the delay.
 */
package com.dalbenex.eyetests.test.quiz;

final class NoBlueAdvanceRunnable implements Runnable
{
   private NoClickListener clickListener;

   NoBlueAdvanceRunnable(NoClickListener clickListener)
   {
      this.clickListener=clickListener;
   }

   @Override
   public final void run()
   {
      clickListener.fragment.activity.goToNextPage(clickListener.fragment.position);
   }
}
