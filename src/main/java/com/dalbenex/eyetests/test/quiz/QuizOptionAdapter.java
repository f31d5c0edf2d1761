/*
 * Supplies the option rows of one multi-option question to a list view and holds the per-question
 * state its click listeners share: the page index, the activity, whether the question is answered,
 * and which row matches the expected answer. Each row is built once, with its text rendered from
 * HTML. It gets an OptionClickListener told whether it is the right choice and given its row
 * index.
 */
package com.dalbenex.eyetests.test.quiz;

import android.app.Activity;
import android.graphics.Typeface;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dalbenex.eyetests.R;
import com.dalbenex.eyetests.apiservice.QuizQuestion;
import com.dalbenex.eyetests.helper.FontManager;

import java.util.List;

public final class QuizOptionAdapter extends BaseAdapter
{
   /**
    * Page index of the question, passed to the activity when advancing or checking for the last
    * page.
    */
   int position;
   /**
    * Row whose text matches the answer, set while rows are built; stays null when none match.
    */
   TextView correctView;
   /**
    * Set by the first option tap so that no other tap on this question is scored.
    */
   boolean answered = false;
   QuizTestActivity activity;
   private List<String> options;
   private String answer;
   private Typeface typeface;


   public QuizOptionAdapter(int position,QuizQuestion question, QuizTestActivity activity)
   {
      super();
      this.position=position;
      options = question.getOptions(); 
      answer= question.getAnswer();
      this.activity= activity;
      typeface = FontManager.getInstance().getRobotoLight();
   }

   @Override
   public final int getCount()
   {
      return options.size();
   }

   @Override
   public final Object getItem( int position )
   {
      // Returns the row index itself rather than the option text.
      return position;
   }

   @Override
   public final long getItemId( int id )
   {
      return 0;
   }

   @Override
   public final View getView( int position, View convertView, ViewGroup parent )
   {
      LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);

      // Rows are filled only when newly inflated; a recycled view comes back unchanged, with its
      // earlier text and listener.
      if ( convertView == null )
      {
         convertView = inflater.inflate(R.layout.question_multi_item, null);
         String choice = options.get(position);

         TextView textView = (TextView) convertView.findViewById(R.id.quizOptionsMultiItem);

         textView.setText(Html.fromHtml(choice));

         boolean isCorrect=false;
         // Comparison ignores case and uses the raw option text from before HTML rendering; if
         // several rows match, correctView ends on the last one built.
         if (answer!=null && answer.equalsIgnoreCase(choice))
         {
            isCorrect=true;
            correctView=textView;
         }

         textView.setOnClickListener(new OptionClickListener(this,isCorrect, textView,position));


         if ( typeface != null )
         {
            textView.setTypeface(typeface);
         }
         
         // Lets links in the HTML option text respond to taps.
         textView.setMovementMethod(LinkMovementMethod.getInstance());
      }
      return convertView;
   }


}
