/*
 * Shows four answer choices plus a "don't know" button for the TestActivity's current question,
 * and reports each tap as a local "answer" broadcast carrying true or false. onCreateView reads
 * the question from the host activity, finds the button whose label matches the answer (ignoring
 * case), and fills the buttons with text or drawables depending on the question type. onClick
 * freezes the grid, colours the outcome, broadcasts it and posts RemoveFragmentTask to remove the
 * fragment 200 ms later.
 */
package com.dalbenex.eyetests.test.visualacuity;

import android.app.Fragment;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.content.LocalBroadcastManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.dalbenex.eyetests.R;
import com.dalbenex.eyetests.helper.FontManager;
import com.dalbenex.eyetests.helper.ResourceManager;

import java.util.List;

public final class AnswerFragment extends Fragment implements View.OnClickListener {

    /**
     * Holds the four answer buttons; each button's tag is its index 0–3, and the "don't know"
     * button carries tag 4.
     */
    private Button[] answerButtons;
    /**
     * Index of the button whose label matches the answer; it keeps its default 0 if no label
     * matches.
     */
    private int correctIndex;

    private List<String> answerLabels;

    @Override
    public void onClick(View v) {
        // Disabling every button, "don't know" too, stops a second tap from sending another
        // broadcast before the grid is removed.
        v.setClickable(false);

        for (int i = 0; i < answerButtons.length; i++) {
            answerButtons[i].setClickable(false);
        }
        getView().findViewById(R.id.newanswerBtn5).setClickable(false);

        // Tag 4 never equals correctIndex, which lies in 0–3, so "don't know" always counts as
        // wrong.
        if (((Integer) v.getTag()).intValue() == correctIndex) {
            v.setBackgroundResource(R.drawable.green_button);
        } else {
            // A "don't know" tap leaves its own button uncoloured and only reveals the correct
            // button in green.
            if (((Integer) v.getTag()).intValue() != 4) {
                v.setBackgroundResource(R.drawable.red_button);
            }
            answerButtons[correctIndex].setBackgroundResource(R.drawable.green_button);
        }

        LocalBroadcastManager.getInstance(getActivity()).sendBroadcast(
                new Intent("answer").putExtra("answer", ((Integer) v.getTag()).intValue() == correctIndex));

        // The 200 ms delay keeps the green or red colouring visible before the grid is removed.
        new Handler().postDelayed(new RemoveFragmentTask(this), 200);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.answers_new,  null);

        final Typeface FONT = FontManager.getInstance().getRobotoLight();
        final String answer = ((TestActivity) getActivity()).currentQuestion.getAnswer();

        final Button dkBtn = (Button) view.findViewById(R.id.newanswerBtn5);
        dkBtn.setTypeface(FONT);

        ((TextView) view.findViewById(R.id.newquestionText)).setTypeface(FONT);

        answerButtons = new Button[4];
        answerButtons[0] = (Button) view.findViewById(R.id.newanswerBtn1);
        answerButtons[1] = (Button) view.findViewById(R.id.newanswerBtn2);
        answerButtons[2] = (Button) view.findViewById(R.id.newanswerBtn3);
        answerButtons[3] = (Button) view.findViewById(R.id.newanswerBtn4);

        dkBtn.setOnClickListener(this);
        dkBtn.setTag(4);

        // Must hold at least four labels, since each of the four buttons reads
        // answerLabels.get(i).
        answerLabels = ((TestActivity) getActivity()).currentQuestion.getAnswers();

        final String type = ((TestActivity) getActivity()).currentQuestion.getType();

        for(int i = 0; i < answerButtons.length; i++) {
            answerButtons[i].setOnClickListener(this);
            answerButtons[i].setTag(i);

            if (answerLabels.get(i).equalsIgnoreCase(answer)) {
                correctIndex = i;
            }

            CharSequence textValue = answerLabels.get(i);
            ResourceManager resourceManager = ResourceManager.getInstance();
            // Number and letter questions show the label as white 50 sp text. Any other type looks
            // up a drawable named type_label_answer and places it on the button's left. For
            // example, type "x" and label "y" give "x_y_answer".
            if(type.equalsIgnoreCase("number") || type.equalsIgnoreCase("letter")) {
                answerButtons[i].setTextColor(Color.WHITE);
                answerButtons[i].setTextSize(50);
                answerButtons[i].setText(textValue);
            } else {

                Drawable drawable = resourceManager.getDrawable(type + "_" + textValue + "_answer");
                answerButtons[i].setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
            }
        }

        return view;
    }
}
