/*
 * Handles a tap on one option of a multi-option question. The adapter's shared answered flag lets
 * only the first tap per question count. That tap colors the option, records points with the
 * activity, and posts a delayed runnable that moves the pager on. Awareness quizzes score 10 or 0
 * and reveal the right option; other quizzes score the option's index.
 */
package com.dalbenex.eyetests.test.quiz;

import android.graphics.Color;
import android.os.Handler;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.TextView;

import com.dalbenex.eyetests.R;

final class OptionClickListener implements OnClickListener
{
   final QuizOptionAdapter adapter;
   private boolean isCorrect;
   private TextView optionView;
   private int optionIndex;

   OptionClickListener(QuizOptionAdapter adapter,boolean isCorrect,TextView optionView,int optionIndex)
   {
      this.adapter=adapter;
      this.isCorrect=isCorrect;
      this.optionView=optionView;
      this.optionIndex=optionIndex;
   }

   @Override
   public final void onClick( View view )
   {
      // The flag lives on the adapter, so it is shared by every option of this question and later
      // taps on any option are ignored.
      if (!adapter.answered)
      {
         adapter.answered = true;
         if ( adapter.activity.isAwarenessQuiz())
         {
            if (isCorrect)
            {
               optionView.setBackgroundResource(R.drawable.ripple_green_button);
               optionView.setTextColor(Color.WHITE);
               adapter.activity.recordAnswer(10);
               new Handler().postDelayed(new CorrectAdvanceRunnable(this),1500);
            } else
            {
               optionView.setBackgroundResource(R.drawable.ripple_red_button);
               optionView.setTextColor(Color.WHITE);
               // A question whose answer matches no option has no right option to reveal.
               if (adapter.correctView != null)
               {
                  adapter.correctView.setBackgroundResource(R.drawable.ripple_green_button);
                  adapter.correctView.setTextColor(Color.WHITE);
               }
               adapter.activity.recordAnswer(0);
               new Handler().postDelayed(new WrongAdvanceRunnable(this),1500);
            }
         } else
         {
            optionView.setBackgroundResource(R.drawable.ripple_blue_button);
            optionView.setTextColor(Color.WHITE);
            // Outside awareness quizzes the option's zero-based row index is the score, so picking
            // the third option adds 2.
            adapter.activity.recordAnswer(optionIndex);
            new Handler().postDelayed(new BlueAdvanceRunnable(this),500);
         }
         // Checked after recording so the count includes this answer; results open as soon as
         // every question has one, else the last page reminds the user to answer the rest.
         if (adapter.activity.allQuestionsAnswered())
         {
            adapter.activity.showResult();
         }
         else if (adapter.activity.isLastQuestion(adapter.position))
         {
            adapter.activity.showAnswerAllQuestionsMessage();
         }
      }
   }
}
