/*
 * Runnable that asks the quiz activity to go past the page at the fragment's position.
 */
package com.dalbenex.eyetests.test.quiz;

/**
 * Turns the page after a right No outside awareness quizzes, unless moved.
 */
final class NoRedAdvanceRunnable implements Runnable
{
   private NoClickListener clickListener;

   NoRedAdvanceRunnable(NoClickListener clickListener)
   {
      this.clickListener=clickListener;
   }

   @Override
   public final void run()
   {
      // The fragment and its position are read when run, not when built.
      clickListener.fragment.activity.goToNextPage(clickListener.fragment.position);
   }
}
