/*
 * Shows the answer choices for the current image of the hosting TestActivityContrast: four option
 * buttons filled from its answer list, plus a fifth "don't know" button. Each button carries its
 * index as a tag, and onCreateView records which index matches the expected answer. A tap locks
 * the buttons, colors the correct option green and a wrong pick red, and sends a local "answer"
 * broadcast with a boolean result. 200 ms later it hands the fragment to RemoveFragmentTask, which
 * removes it.
 */
package com.dalbenex.eyetests.test.answer;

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
import com.dalbenex.eyetests.test.TestActivityContrast;

import java.util.List;

public final class AnswersFragment extends Fragment implements View.OnClickListener {

    /**
     * Index 0–3 of the option whose text matches the image's answer, ignoring case. It stays 0
     * when no option matches, and the last match wins when several do.
     */
    private int correctIndex;
    private Button[] answerButtons;
    private List<String> answers;

    @Override
    public void onClick(View v) {
        // The don't-know button is not in answerButtons, so the tapped view is locked separately;
        // locking every option keeps a second tap from sending another broadcast before the
        // fragment is removed.
        v.setClickable(false);
        for(int i = 0; i< answerButtons.length; i++){
            answerButtons[i].setClickable(false);
        }

        if (((Integer) v.getTag()) == correctIndex) {
            v.setBackgroundResource(R.drawable.green_button);
        } else {
            // tag 4 is the "don't know" button, which is never marked red
            if (((Integer) v.getTag()) != 4) {
                v.setBackgroundResource(R.drawable.red_button);
            }
            answerButtons[correctIndex].setBackgroundResource(R.drawable.green_button);
        }

        Intent intent = new Intent("answer");
        // Tag 4 never equals correctIndex, so "don't know" always reports false.
        intent.putExtra("answer", ((Integer) v.getTag()) == correctIndex);
        LocalBroadcastManager.getInstance(getActivity()).sendBroadcast(intent);
        new Handler().postDelayed(new RemoveFragmentTask(AnswersFragment.this), 200);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.answers_new, null);
        FontManager fontManager = FontManager.getInstance();
        Typeface typeface = fontManager.getRobotoLight();

        String answer = ((TestActivityContrast) getActivity()).currentImage.getAnswer();

        Button dontKnowButton = (Button) view.findViewById(R.id.newanswerBtn5);
        dontKnowButton.setTypeface(typeface);
        ((TextView) view.findViewById(R.id.newquestionText)).setTypeface(typeface);
        answerButtons = new Button[4];
        answerButtons[0] = (Button) view.findViewById(R.id.newanswerBtn1);
        answerButtons[1] = (Button) view.findViewById(R.id.newanswerBtn2);
        answerButtons[2] = (Button) view.findViewById(R.id.newanswerBtn3);
        answerButtons[3] = (Button) view.findViewById(R.id.newanswerBtn4);

        dontKnowButton.setOnClickListener(this);
        dontKnowButton.setTag(Integer.valueOf(4));
        answers = ((TestActivityContrast) getActivity()).currentImage.getAnswers();
        String type = ((TestActivityContrast) getActivity()).currentImage.getType();

        // answers must hold at least four entries, since get(i) runs for i up to 3.
        for (int i = 0; i < answerButtons.length; i++) {
            answerButtons[i].setOnClickListener(this);
            answerButtons[i].setTag(Integer.valueOf(i));
            if (answers.get(i).equalsIgnoreCase(answer)) {
                correctIndex = i;
            }

            Button current = answerButtons[i];
            String value = answers.get(i);
            ResourceManager resourceManager = ResourceManager.getInstance();
            // Numbers and letters are shown as white text of size 50; any other type loads a
            // drawable named from type and value, e.g. type "t" with value "2" looks up
            // "t_2_answer".
            if (type.equalsIgnoreCase("number") || type.equalsIgnoreCase("letter")) {
                current.setTextColor(Color.WHITE);
                current.setTextSize(50f);
                current.setText(value);
            } else {
                Drawable drawable = resourceManager.getDrawable(type + "_" + value + "_answer");
                current.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
            }
        }
        return view;
    }
}
