/*
 * Shows one duochrome question as two coloured halves, each labelled with the question's symbol,
 * and can hand over to the answers screen. On every start, onCreate reparses the
 * data_duochrome.json asset into GlassesCheckerState, replacing the shared list, then draws the
 * entry at the shared counter. The main layout gets a TestStepCallback touch listener, and a
 * TestRefreshRunnable is posted 5 s later on a Handler that onDestroy cancels. nextStep opens
 * AnswersActivityDuochrome unless the shared finished flag is set, forwarding whether this is the
 * glasses test.
 */
package com.dalbenex.eyetests.test.glasseschecker;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.content.ContextCompat;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dalbenex.eyetests.R;
import com.dalbenex.eyetests.apiservice.AppItem;
import com.dalbenex.eyetests.apiservice.StorageService;
import com.dalbenex.eyetests.component.BrightnessController;
import com.dalbenex.eyetests.test.BaseTestActivity;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TestActivityDuochrome extends BaseTestActivity
{
    private TextView topText;
    private TextView bottomText;

    /**
     * Painted from the question's first colour; footerLayout is painted from the second.
     */
    private RelativeLayout upperLayout;
    private RelativeLayout footerLayout;

    private LinearLayout mainLayout;
    /**
     * Created once in onCreate and set back to null in onDestroy after its pending posts are
     * removed.
     */
    private Handler handler = null;

    boolean glassesTest = false;
    /**
     * Read from the "answerFromGlassess" extra, which RetryTestRunnable sends.
     */
    boolean answerFromGlasses = false;

    /**
     * answerFromGlasses forces glassesTest to true, so a screen reopened by RetryTestRunnable,
     * which sends no "isGlassessTest", still opens the answers screen as the glasses test.
     */
    void nextStep() {
        if (answerFromGlasses) {
            glassesTest = true;
        }
        // finished is set by AnswersActivityDuochrome.onCreate and cleared in both activities'
        // onDestroy, so nothing happens here while an answers screen exists.
        try {
            // Open the answers screen unless it is already showing
            if (!GlassesCheckerState.getInstance().isFinished()) {
                Intent intent = new Intent(this, AnswersActivityDuochrome.class);
                intent.putExtra("isGlassessTest", glassesTest);
                startActivity(intent);
                overridePendingTransition(R.anim.left_to_right, R.anim.right_to_left);
                finish();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public final AppItem getAppItem() {
        return glassesTest ? AppItem.GLASSES_CHECKER : AppItem.DUOCHROME_ACUITY;
    }

    @Override
    protected final void onExitConfirmed() {
        // This is the same reset as in AnswersActivityDuochrome, so leaving from either screen
        // clears the shared progress.
        super.onExitConfirmed();

        GlassesCheckerState.getInstance().setFinished(false);
        GlassesCheckerState.getInstance().reset();
        GlassesCheckerState.getInstance().setActive(true);
        com.borax12.materialdaterangepicker.UiHelper.glassesAnswerCounter = 0;
    }

    @Override
    protected void onCreate(final Bundle icicle)
    {
        super.onCreate(icicle);
        setContentView(R.layout.activity_test_duochrome);
        // setLoadingDialog is called with 0 here and with 1 after the questions are stored; a
        // JSONException thrown in between skips the second call.
        com.borax12.materialdaterangepicker.UiHelper.setLoadingDialog(this, 0, getResources().getString(R.string.loading));

        try {
            ArrayList<AnswerRecord> questions = new ArrayList<AnswerRecord>();
            InputStream is = null;
            String jsonString = null;

            try {
                is = getAssets().open("data_duochrome.json");
                // The asset is read as UTF-8, one line at a time, with a newline put back after
                // each line.
                BufferedReader reader = new BufferedReader(new InputStreamReader(is, "UTF8"), 8);
                String line;

                StringBuilder sb = new StringBuilder();

                while ((line = reader.readLine()) != null) {
                    sb.append(line + "\n");
                }

                is.close();

                jsonString = sb.toString();

            } catch (IOException e) {
                e.printStackTrace();
            }

            JSONArray jsonArray = null;

            try {
                jsonArray = (new JSONObject(jsonString)).getJSONArray("questions");
            } catch (Exception e) {
                e.printStackTrace();
            }

            // Each entry needs "symbol", "answers" and "colors". An entry missing any of them is
            // dropped by the inner catch, so later entries shift down one index, and the counter
            // then picks a later question.
            for (int i = 0; i < jsonArray.length(); i++) {
                AnswerRecord p = new AnswerRecord();

                JSONObject jo = (JSONObject) jsonArray.get(i);
                try {
                    p.setName(jo.get("symbol").toString());
                    ArrayList<String> ar = new ArrayList<String>();
                    JSONArray jsonAnswers = jo.getJSONArray("answers");
                    for (int j = 0; j < jsonAnswers.length(); j++) {
                        // Keys match case-insensitively; for example, "answer.red.clear" becomes
                        // the clear-red label, and any unknown key becomes the red-desaturation
                        // "none of the above" text.
                        if (jsonAnswers.get(j).toString().equalsIgnoreCase("answer.red.clear")) {
                            ar.add(this.getResources().getString(R.string.test_duochrome_answer_clear_red));
                        } else if (jsonAnswers.get(j).toString().equalsIgnoreCase("answer.red.blurry")) {
                            ar.add(this.getResources().getString(R.string.test_duochrome_answer_blurry_red));
                        } else if (jsonAnswers.get(j).toString().equalsIgnoreCase("answer.green.clear")) {
                            ar.add(this.getResources().getString(R.string.test_duochrome_answer_clear_green));
                        } else if (jsonAnswers.get(j).toString().equalsIgnoreCase("answer.green.blurry")) {
                            ar.add(this.getResources().getString(R.string.test_duochrome_answer_blurry_green));
                        } else if (jsonAnswers.get(j).toString().equalsIgnoreCase("answer.yellow.clear")) {
                            ar.add(this.getResources().getString(R.string.test_duochrome_answer_clear_yellow));
                        } else if (jsonAnswers.get(j).toString().equalsIgnoreCase("answer.yellow.blurry")) {
                            ar.add(this.getResources().getString(R.string.test_duochrome_answer_blurry_yellow));
                        } else {
                            ar.add(this.getResources().getString(R.string.tests_red_desaturation_answer_non_of_above));
                        }
                    }

                    p.setAnswers(ar);

                    // A new list is made so that answers and colors are never the same object.
                    ar = new ArrayList<String>();
                    JSONArray jsonColors = jo.getJSONArray("colors");
                    for (int j = 0; j < jsonColors.length(); j++) {
                        ar.add(jsonColors.get(j).toString());
                    }
                    p.setColors(ar);

                    questions.add(p);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // This replaces the shared list on every onCreate, including each reopen between
            // questions, and leaves the counter untouched.
            GlassesCheckerState.getInstance().setAnswers(questions);
            com.borax12.materialdaterangepicker.UiHelper.setLoadingDialog(this, 1, getResources().getString(R.string.loading));
        } catch (JSONException e) {
            e.printStackTrace();
        }

        final com.github.ksoichiro.android.observablescrollview.AppSettings scrollState = StorageService.getInstance().getScrollState();
        new BrightnessController().setBrightness(this, scrollState.getMaxBrightness());

        glassesTest = getIntent().getBooleanExtra("isGlassessTest",   false);

        answerFromGlasses   = getIntent().getBooleanExtra("answerFromGlassess",   false);

        mainLayout = (LinearLayout) findViewById(R.id.testMainLayout);
        // Touches on the whole test layout go to TestStepCallback.
        mainLayout.setOnTouchListener(new TestStepCallback(this));

        upperLayout     = (RelativeLayout) findViewById(R.id.upperLayout);
        footerLayout    = (RelativeLayout) findViewById(R.id.footerLayout);

        topText         = (TextView) findViewById(R.id.TextView1);
        bottomText      = (TextView) findViewById(R.id.TextView2);

        try {
            // Throws when the counter is past the list; the catch then leaves the layout's own
            // colours and text.
            AnswerRecord question = GlassesCheckerState.getInstance().getAnswers().get(GlassesCheckerState.getInstance().getCounter());
            try {
                // At least two colours are needed. "yellow" and "green" match case-insensitively,
                // and any other value paints red; for example, ["green", "blue"] gives a green top
                // and a red bottom.
                String topColor = question.getColors().get(0);
                String bottomColor = question.getColors().get(1);

                    if (topColor.equalsIgnoreCase("yellow")) {
                        upperLayout.setBackgroundColor(ContextCompat.getColor(this, R.color.duochrome_yellow));
                    } else if (topColor.equalsIgnoreCase("green")) {
                        upperLayout.setBackgroundColor(ContextCompat.getColor(this, R.color.duochrome_green));
                    } else {
                        upperLayout.setBackgroundColor(ContextCompat.getColor(this, R.color.duochrome_red));
                    }

                    if (bottomColor.equalsIgnoreCase("yellow")) {
                        footerLayout.setBackgroundColor(ContextCompat.getColor(this, R.color.duochrome_yellow));
                    } else if (bottomColor.equalsIgnoreCase("green")) {
                        footerLayout.setBackgroundColor(ContextCompat.getColor(this, R.color.duochrome_green));
                    } else {
                        footerLayout.setBackgroundColor(ContextCompat.getColor(this, R.color.duochrome_red));
                    }


                // Both halves show the same symbol text.
                topText.setText(question.getName());
                bottomText.setText(question.getName());

            } catch (Exception e) {
                e.printStackTrace();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The null check keeps a single pending refresh, posted 5000 ms after the handler is
        // created.
        if(handler == null) {
            handler = new Handler();
            handler.postDelayed(new TestRefreshRunnable(this), 5000);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        if(handler != null) {
            // Passing null removes every pending post on this handler, including the 5 s
            // TestRefreshRunnable, so it cannot run against this destroyed screen.
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }

        // Clearing finished lets the nextStep of a later test screen open the answers screen
        // again.
        GlassesCheckerState.getInstance().setFinished(false);
    }
}
