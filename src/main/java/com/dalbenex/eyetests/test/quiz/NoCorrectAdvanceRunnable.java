/*
 * Posted when No is the right answer in an awareness quiz; advances past the fragment's page once
 * the green highlight has shown.
 */
package com.dalbenex.eyetests.test.quiz;

final class NoCorrectAdvanceRunnable implements Runnable
{
   private NoClickListener clickListener;

   NoCorrectAdvanceRunnable(NoClickListener clickListener)
   {
      this.clickListener=clickListener;
   }

   @Override
   public final void run()
   {
      clickListener.fragment.activity.goToNextPage(clickListener.fragment.position);
   }
}
