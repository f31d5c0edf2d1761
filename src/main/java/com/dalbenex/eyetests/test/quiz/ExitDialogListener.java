/*
 * Closes the confirm dialog and then finishes the quiz activity, leaving without showing any
 * result; dismissing first keeps the dialog's window from outliving its activity.
 */
package com.dalbenex.eyetests.test.quiz;

import android.app.Dialog;
import android.view.View;
import android.view.View.OnClickListener;

final class ExitDialogListener implements OnClickListener
{
   private QuizTestActivity activity;
   private Dialog dialog;

   ExitDialogListener(QuizTestActivity activity,Dialog dialog)
   {
      this.activity=activity;
      this.dialog=dialog;
   }

   @Override
   public final void onClick( View view )
   {
      dialog.dismiss();
      activity.finish();
   }
}
