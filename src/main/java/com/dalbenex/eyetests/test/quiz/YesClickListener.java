/*
 * Handles a tap on Yes for a yes/no question, mirroring the No listener. It checks whether the
 * stored answer is "True", colors the buttons by result and quiz kind, adds points with the
 * activity and posts delayed page advances. Both buttons are then locked, and the activity's
 * answer count decides between opening results and reminding the user on the last page.
 */
package com.dalbenex.eyetests.test.quiz;

import android.graphics.Color;
import android.os.Handler;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;

import com.dalbenex.eyetests.R;
import com.dalbenex.eyetests.apiservice.AppItem;

final class YesClickListener implements OnClickListener
{
   final QuestionFragment fragment;
   private String answer;
   private Button yesButton;
   private Button noButton;

   YesClickListener(QuestionFragment fragment, String answer, Button yes, Button no)
   {
      this.fragment = fragment;
      this.answer = answer;
      this.yesButton = yes;
      this.noButton = no;
   }

   @Override
   public final void onClick( View view )
   {
      // Case is ignored, and a null answer goes to the else branch and is scored as a wrong Yes.
      if ("True".equalsIgnoreCase(answer))
      {
         if (fragment.activity.isAwarenessQuiz())
         {
            yesButton.setBackgroundResource(R.drawable.ripple_green_button);
            yesButton.setTextColor(Color.WHITE);
            new Handler().postDelayed(new YesCorrectAdvanceRunnable(this), 1500);
         } else
         {
            yesButton.setBackgroundResource(R.drawable.ripple_blue_button);
            yesButton.setTextColor(Color.WHITE);
            new Handler().postDelayed(new YesBlueAdvanceRunnable(this), 500);
         }
         // A right Yes in the cataract quiz adds 1 point; for every other item it adds 10.
         if (fragment.appItem == AppItem.CATARACT_QUIZ)
         {
            fragment.activity.recordAnswer(1);
         }
         else
         {
            fragment.activity.recordAnswer(10);
         }
      } else
      {
         if (fragment.activity.isAwarenessQuiz())
         {
            yesButton.setBackgroundResource(R.drawable.ripple_red_button);
            noButton.setBackgroundResource(R.drawable.ripple_green_button);
            noButton.setTextColor(Color.WHITE);
            yesButton.setTextColor(Color.WHITE);
            new Handler().postDelayed(new YesRevealAdvanceRunnable(this), 1500);
         } else
         {
            // Outside awareness quizzes the No button, not Yes, is turned blue here, and the Yes
            // text goes black.
            noButton.setBackgroundResource(R.drawable.ripple_blue_button);
            noButton.setTextColor(Color.WHITE);
            yesButton.setTextColor(Color.BLACK);
            // Two advances are posted, at 1500 and 500 ms, and the 500 ms one runs first; the
            // later call changes nothing once the pager has left this page, since goToNextPage
            // checks the page.
            new Handler().postDelayed(new YesWrongLongAdvanceRunnable(this), 1500);
            new Handler().postDelayed(new YesWrongAdvanceRunnable(this), 500);
         }
         // Every wrong Yes costs 10 points, cataract quiz included.
         fragment.activity.recordAnswer(-10);
      }
      // Locking both keeps this question from being recorded twice.
      noButton.setClickable(false);
      yesButton.setClickable(false);
      if (fragment.activity.allQuestionsAnswered())
      {
         fragment.activity.showResult();
      } else if (fragment.activity.isLastQuestion(fragment.position))
      {
         fragment.activity.showAnswerAllQuestionsMessage();
      }
   }
}
