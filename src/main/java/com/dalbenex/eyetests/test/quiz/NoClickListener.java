/*
 * Handles a tap on No for a yes/no question. It colors the buttons by whether the stored answer is
 * "False" and by quiz kind, records points with the activity, and posts a delayed runnable that
 * advances the pager. Both buttons are then locked so the question scores once. The activity's
 * answer count decides whether to open results or warn that questions remain.
 */
package com.dalbenex.eyetests.test.quiz;

import android.graphics.Color;
import android.os.Handler;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;

import com.dalbenex.eyetests.R;
import com.dalbenex.eyetests.apiservice.AppItem;

final class NoClickListener implements OnClickListener
{
   final QuestionFragment fragment;
   private Button yesButton;
   private Button noButton;
   private String answer;

   NoClickListener(QuestionFragment fragment, String answer, Button no, Button yes)
   {
      this.fragment = fragment;
      this.answer = answer;
      this.noButton = no;
      this.yesButton = yes;
   }

   @Override
   public final void onClick( View view )
   {
      // Answer text is compared without case, so "false" or "FALSE" also count as No; any other
      // value, including null, takes the else branch.
      if ("False".equalsIgnoreCase(answer))
      {
         // Awareness quizzes mark the pick green and wait 1500 ms; other quizzes mark it red and
         // advance after 500 ms.
         if (fragment.activity.isAwarenessQuiz())
         {
            noButton.setBackgroundResource(R.drawable.ripple_green_button);
            noButton.setTextColor(Color.WHITE);
            new Handler().postDelayed(new NoCorrectAdvanceRunnable(this), 1500);
         } else
         {
            noButton.setBackgroundResource(R.drawable.ripple_red_button);
            noButton.setTextColor(Color.WHITE);
            new Handler().postDelayed(new NoRedAdvanceRunnable(this), 500);
         }
         // For CATARACT_QUIZ a right No counts as answered with no points.
         fragment.activity.recordAnswer(fragment.appItem != AppItem.CATARACT_QUIZ ? 10 : 0);
      } else
      {
         // When Yes was expected, awareness quizzes show No red and Yes green for 1500 ms; others
         // show No blue and set Yes's text to black.
         if (fragment.activity.isAwarenessQuiz())
         {
            noButton.setBackgroundResource(R.drawable.ripple_red_button);
            yesButton.setBackgroundResource(R.drawable.ripple_green_button);
            noButton.setTextColor(Color.WHITE);
            yesButton.setTextColor(Color.WHITE);
            new Handler().postDelayed(new NoRevealAdvanceRunnable(this), 1500);
         } else
         {
            noButton.setBackgroundResource(R.drawable.ripple_blue_button);
            noButton.setTextColor(Color.WHITE);
            yesButton.setTextColor(Color.BLACK);
            new Handler().postDelayed(new NoBlueAdvanceRunnable(this), 500);
         }
         // Any No against a Yes answer subtracts 10 points, so the total can go below zero.
         fragment.activity.recordAnswer(-10);
      }
      // Locking both buttons stops a second tap from counting this question twice in the
      // activity's answer count.
      noButton.setClickable(false);
      yesButton.setClickable(false);
      // Checked after recordAnswer so this answer is included; with 10 questions the tenth
      // recorded answer opens results, while answering the last page with earlier ones skipped
      // only shows the reminder.
      if (fragment.activity.allQuestionsAnswered())
      {
         fragment.activity.showResult();
      } else if (fragment.activity.isLastQuestion(fragment.position))
      {
         fragment.activity.showAnswerAllQuestionsMessage();
      }
   }
}
