/*
 * Posted after a wrong multi-option pick in an awareness quiz; advances from the adapter's page
 * once the colors have shown.
 */
package com.dalbenex.eyetests.test.quiz;

final class WrongAdvanceRunnable implements Runnable
{
   private OptionClickListener parent;

   WrongAdvanceRunnable(OptionClickListener parent)
   {
      this.parent=parent;
   }

   @Override
   public final void run()
   {
      parent.adapter.activity.goToNextPage(parent.adapter.position);
   }
}
