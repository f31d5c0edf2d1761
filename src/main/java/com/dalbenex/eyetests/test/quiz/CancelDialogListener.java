/*
 * Closes the confirm dialog only, so the user stays on the current quiz page with answers and
 * score unchanged.
 */
package com.dalbenex.eyetests.test.quiz;

import android.app.Dialog;
import android.view.View;
import android.view.View.OnClickListener;

final class CancelDialogListener implements OnClickListener
{
   private Dialog dialog;

   CancelDialogListener(QuizTestActivity activity,Dialog dialog)
   {
      this.dialog=dialog;
   }

   @Override
   public final void onClick( View view )
   {
      dialog.dismiss();
   }
}
