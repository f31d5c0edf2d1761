/*
 * Hosts a paged quiz: it reads the item and quiz data from the launching intent, looks up how many
 * questions to ask, and fills a ViewPager with question pages. Click listeners on those pages call
 * back into it to add points, check progress and move to the next page. Once the answer count
 * reaches the question count it opens the result screen with the score and a percentage. Back and
 * the home button ask for confirmation in a dialog before leaving.
 */
package com.dalbenex.eyetests.test.quiz;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.MenuItem;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.dalbenex.eyetests.R;
import com.dalbenex.eyetests.apiservice.AppItem;
import com.dalbenex.eyetests.apiservice.AwarenessQuiz;
import com.dalbenex.eyetests.apiservice.BasicQuiz;
import com.dalbenex.eyetests.helper.FontManager;
import com.dalbenex.eyetests.helper.ResourceManager;
import com.dalbenex.eyetests.result.ResultActivity;

public class QuizTestActivity  extends FragmentActivity
{
   /**
    * The default is replaced in onCreate by the item's num_questions resource before any page or
    * adapter reads it.
    */
   int questionCount=10;
   private ViewPager pager;
   AppItem appItem;
   private BasicQuiz quiz;
   /**
    * True when the quiz data is an AwarenessQuiz; selects right/wrong coloring and 10/0 scoring
    * over the blue, index-based feedback.
    */
   private boolean isAwarenessQuiz ;
   private int score=0;
   private int answeredCount=0;
   private String popupMessage;

   /**
    * Every answer passes through here, so answeredCount counts questions answered and score sums
    * their points, which may be negative.
    */
   final void recordAnswer(int points)
   {
      answeredCount++;
      score+=points;
   }

   final boolean isAwarenessQuiz()
   {
      return isAwarenessQuiz;
   }

   final boolean allQuestionsAnswered()
   {
      // Equality rather than >= relies on each question being recorded once, which the listeners
      // keep by locking their buttons or setting the answered flag.
      return answeredCount==questionCount;
   }

   final boolean isLastQuestion(int position)
   {
      // Positions start at zero, so with 10 questions page 9 is the last.
      return position+1==questionCount;
   }

   final void showAnswerAllQuestionsMessage()
   {
      com.borax12.materialdaterangepicker.UiHelper.showToast(this, getResources().getString(R.string.test_quiz_answer_all_questions));
   }

   /**
    * Advances only if the pager still shows the page that asked: with 10 questions and the pager
    * on page 3, goToNextPage(3) moves to 4, goToNextPage(2) does nothing, and page 9 never moves.
    */
   final void goToNextPage(int currentPage)
   {
      int page = pager.getCurrentItem();
      if (page+1<questionCount&&page==currentPage)
      {
         pager.setCurrentItem(++page);
      }
   }

   final void showResult()
   {
      Intent intent = new Intent(this, ResultActivity.class);
      intent.putExtra("resultFor",appItem);
      intent.putExtra("score",score);
      // Computed in float and truncated: a score of 7 over 10 questions gives 70, and 1 over 3
      // gives 33.
      intent.putExtra("com.dalbenex.eyetests.test.quiz_PERCENT_QUIZ_RIGHT_ANSWER",(int)((float)score*100/(float)questionCount));

      startActivity(intent);
      // Finishing removes the quiz from the back stack, so going back from the results does not
      // return here.
      finish();
   }

   @Override
   public void onBackPressed()
   {
      // Any failure building the dialog is printed and back does nothing else, so the activity
      // stays open.
      try
      {
         Typeface roboLight = FontManager.getInstance().getRobotoLight();
         Typeface roboMedium = FontManager.getInstance().getRobotoMedium();

         final Dialog dialog = new Dialog(this);
         // A transparent window and no title let the custom layout define the dialog's look.
         dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
         dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
         dialog.setContentView(R.layout.dialog);
         dialog.show();

         TextView textView = (TextView) dialog.findViewById(R.id.popupInfoTextView);
         textView.setTypeface(roboLight);
         textView.setText(popupMessage);

         Button exitButton = (Button) dialog.findViewById(R.id.popup_yes);
         exitButton.setTypeface(roboMedium);
         exitButton.setOnClickListener(new ExitDialogListener(this,dialog));

         Button popupButton = (Button) dialog.findViewById(R.id.popup_no);
         popupButton.setTypeface(roboMedium);
         popupButton.setOnClickListener(new CancelDialogListener(this,dialog));
      } catch (Exception e)
      {
         e.printStackTrace();
      }
   }

   @Override
   protected void onCreate( Bundle savedInstanceState )
   {
      super.onCreate(savedInstanceState);

      setContentView(R.layout.general_quiz_layout);
      com.borax12.materialdaterangepicker.UiHelper.setUpActivity(this);
      FontManager.getInstance().getRobotoLight();
      // The item must be read first because the question count lookup below is keyed on it.
      appItem=(AppItem)getIntent().getSerializableExtra("appItem");
      popupMessage = getResources().getString(R.string.popup_info);

      quiz = (BasicQuiz)getIntent().getSerializableExtra("quizData");
      isAwarenessQuiz = quiz instanceof AwarenessQuiz;
      questionCount=ResourceManager.getInstance().getIntegerResource(appItem, "num_questions");

      pager = (ViewPager)findViewById(R.id.generalQuizPager);
      // Keeping every page alive means answered states and button colors survive moving back and
      // forth.
      pager.setOffscreenPageLimit(questionCount);
      // Built after questionCount is set, since the adapter sizes its random pick and page count
      // from it.
      QuizPagerAdapter fragmentPager = new QuizPagerAdapter(this,getSupportFragmentManager(), quiz);
      pager.setAdapter(fragmentPager);
   }

   @Override
   public boolean onOptionsItemSelected( MenuItem item )
   {
      switch ( item.getItemId() )
      {
         // The action-bar home button goes through the same confirmation dialog as the back key.
         case android.R.id.home:
            onBackPressed();
            return true;
         default:

            return super.onOptionsItemSelected(item);
      }
   }


}
