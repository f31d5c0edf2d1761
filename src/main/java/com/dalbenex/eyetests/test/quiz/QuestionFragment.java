/*
 * Shows one quiz question as a pager page: a list of option rows when the question type is multi,
 * otherwise a pair of No and Yes buttons. The factory stores the page index, question and item in
 * the argument bundle. onCreate reads them back and caches the hosting activity and screen size.
 * onCreateView then builds the layout and wires the listeners that score the answer and advance
 * the pager.
 */
package com.dalbenex.eyetests.test.quiz;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.dalbenex.eyetests.R;
import com.dalbenex.eyetests.apiservice.AppItem;
import com.dalbenex.eyetests.apiservice.QuizQuestion;
import com.dalbenex.eyetests.apiservice.QuizQuestion.Type;
import com.dalbenex.eyetests.component.StretchedListView;
import com.dalbenex.eyetests.helper.FontManager;

public final class QuestionFragment extends Fragment
{
   /**
    * Screen size in pixels, captured in onCreate and used only to size the yes/no buttons.
    */
   private int screenWidth;
   private int screenHeight;

   private QuizQuestion question;

   /**
    * Read in onCreate from the arguments that newInstance sets, so a page that the system re-creates
    * gets them back; the listeners reach the activity, page index and item through these fields.
    */
   AppItem appItem;
   int position;
   QuizTestActivity activity;
   
   /**
    * Passing the values through arguments rather than a constructor lets the framework rebuild the
    * page with them.
    */
   public static QuestionFragment newInstance(int position, QuizQuestion question, AppItem appItem)
   {
      QuestionFragment fragment = new QuestionFragment();
      Bundle arguments = new Bundle();
      arguments.putInt("position", position);
      arguments.putSerializable("question", question);
      arguments.putSerializable("appItem", appItem);
      fragment.setArguments(arguments);

      return fragment;
   }

   @Override
   public final void onCreate( Bundle savedInstanceState )
   {
      super.onCreate(savedInstanceState);
      position = getArguments().getInt("position");
      question = (QuizQuestion) getArguments().getSerializable("question");
      appItem = (AppItem) getArguments().getSerializable("appItem");
      // The cast requires this fragment to be hosted by QuizTestActivity; the listeners call its
      // scoring and paging methods through this field.
      activity=(QuizTestActivity)getActivity();

      // Reads the default display's pixel size once each time the fragment is created.
      DisplayMetrics metrics = new DisplayMetrics();
      getActivity().getWindowManager().getDefaultDisplay().getMetrics(metrics);
      screenHeight = metrics.heightPixels;
      screenWidth = metrics.widthPixels;
   }

   @Override
   public final View onCreateView( LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState )
   {
      View view;
      Type type = question.getType();

      // Any type other than multi, including null, gets the yes/no layout.
      if ( Type.multi == type )
      {
         view = inflater.inflate(R.layout.multi_option_layout, null);

         TextView questionTextView = (TextView) view.findViewById(R.id.multiOptionQuestion);
         questionTextView.setText(question.getQuestion());
         questionTextView.setTypeface(FontManager.getInstance().getNotoSans());

         StretchedListView optionsListView = (StretchedListView) view.findViewById(R.id.multiOptionsList);
         // Each rebuild of the view makes a fresh adapter, so its answered flag and correctView
         // start empty for that view.
         QuizOptionAdapter adapter = new QuizOptionAdapter(position, question, activity);

         optionsListView.setAdapter(adapter);

      } else
      {
         view = inflater.inflate(R.layout.two_options_layout, null);

         TextView questionTextView = (TextView) view.findViewById(R.id.gqynQuestion);
         questionTextView.setText(question.getQuestion());
         questionTextView.setTypeface(FontManager.getInstance().getNotoSans());

         // The expected answer text goes to both listeners, which compare it to "True" or "False".
         String answer = question.getAnswer();

         Button no = (Button) view.findViewById(R.id.general_no);
         Button yes = (Button) view.findViewById(R.id.general_yes);

         // Each listener gets its own button first and the other second, so it can recolor and
         // lock both.
         no.setOnClickListener(new NoClickListener(this, answer, no, yes));
         yes.setOnClickListener(new YesClickListener(this, answer, yes, no));

         // Buttons take a third of the width and a sixth of the height; on a 1080 by 1920 screen
         // that is 360 by 320 pixels.
         no.setHeight(screenHeight / 6);
         no.setWidth(screenWidth / 3);
         yes.setWidth(screenWidth / 3);
         yes.setHeight(screenHeight / 6);
      }
      return view;
   }

}
