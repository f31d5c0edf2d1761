/*
 * Feeds the quiz pager one QuestionFragment per page, drawn from a random selection of the quiz's
 * questions made once at construction.
 */
package com.dalbenex.eyetests.test.quiz;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.ViewGroup;

import com.dalbenex.eyetests.apiservice.BasicQuiz;
import com.dalbenex.eyetests.apiservice.QuizQuestion;
import com.dalbenex.eyetests.apiservice.QuizService;

import java.util.List;

final class QuizPagerAdapter extends FragmentPagerAdapter
{
   private QuizTestActivity activity;
   private List<QuizQuestion> questions;

   public QuizPagerAdapter(QuizTestActivity activity, FragmentManager fragmentManager, BasicQuiz quiz)
   {
      super(fragmentManager);
      this.activity=activity;
      // Drawn once here so the same set backs every page; the list needs at least questionCount
      // entries for getItem to succeed.
      questions=QuizService.pickRandomQuestions(quiz.getQuestions(),activity.questionCount);
   }

   @Override
   public final int getCount()
   {
      return activity.questionCount;
   }

   @Override
   public final Fragment getItem( int position )
   {
      // The page's fragment is built from the question at the same index and the activity's item.
      return QuestionFragment.newInstance(position,questions.get(position),activity.appItem);
   }

   @Override
   public final CharSequence getPageTitle( int position )
   {
      // Titles count from zero, so the first page is "Question 0".
      return "Question " + position;
   }

   @Override
   public final void setPrimaryItem( ViewGroup container, int position, Object object )
   {
      super.setPrimaryItem(container, position, object);
   }

   @Override
   public final int getItemPosition( Object object )
   {
      // POSITION_NONE makes the pager treat every fragment as changed when the data set changes,
      // and rebuild it.
      return POSITION_NONE;
   }
}
