/*
 * Posted after a wrong No in an awareness quiz, so the page advances only after both buttons' red
 * and green colors have shown.
 */
package com.dalbenex.eyetests.test.quiz;

final class NoRevealAdvanceRunnable implements Runnable
{
   private NoClickListener clickListener;

   NoRevealAdvanceRunnable(NoClickListener clickListener)
   {
      this.clickListener=clickListener;
   }

   @Override
   public final void run()
   {
      clickListener.fragment.activity.goToNextPage(clickListener.fragment.position);
   }
}
