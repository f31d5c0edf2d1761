/*
 * Answer screen shown between astigmatism chart views, offering "blurry" and "none of the above".
 * Each tap goes first through markAnswer, which records the choice in the shared TestState
 * singleton, then through advance, which reads and bumps the TestState index to pick the next
 * screen. The answersShowing flag is set while this activity is alive, so the chart activity does
 * not open a second copy. Exiting the test clears TestState and restores the first-run flag.
 */
package com.dalbenex.eyetests.test.astigmatism;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalbenex.eyetests.R;
import com.dalbenex.eyetests.apiservice.AppItem;
import com.dalbenex.eyetests.apiservice.StorageService;
import com.dalbenex.eyetests.component.BrightnessController;
import com.dalbenex.eyetests.helper.FontManager;
import com.dalbenex.eyetests.helper.ResourceManager;
import com.dalbenex.eyetests.test.BaseTestActivity;

import java.util.Locale;

public class AnswersActivityAstigmatism extends BaseTestActivity {

    private LinearLayout answersLayout;

    private String language;
    /**
     * Roboto Light face, also applied by ShowCloseEyeDialogTask to the dialog's ready button.
     */
    Typeface typeface;
    private int attempts = 0;
    /**
     * -1 until a sound resource is found; it stays -1 if the lookup throws.
     */
    private int questionSoundId = -1;
    /**
     * Ready button of the close-eye dialog, set by ShowCloseEyeDialogTask.
     */
    TextView readyButton;
    /**
     * Close-eye dialog created by ShowCloseEyeDialogTask, kept here so onDestroy can dismiss it.
     */
    Dialog eyeCloseDialog;
    Button blurryButton;
    Button nonOfAboveButton;

    /**
     * Updates TestState from the tapped button's label. "None of the above" bumps noneCountFirst on
     * the first run and noneCountSecond afterwards. "Blurry" sets blurryFirst on the first run and
     * blurrySecond afterwards. The comparison uses localized resource text, so labels must come from those same
     * strings.
     */
    public void markAnswer(Button answerButton) {
        try {
            if (answerButton != null) {
                answerButton.setBackgroundResource(R.drawable.ripple_blue_button);
                answerButton.setBackgroundResource(R.drawable.ripple_blue_button);
                answerButton.setTextColor(Color.WHITE);

                String answer = (String) answerButton.getText();

                if (answer.equals(getResources().getString(R.string.test_astigmatism_answer_non_of_above))) {
                    if (TestState.getInstance().isFirstRun()) {
                        TestState.getInstance().setNoneCountFirst(TestState.getInstance().getNoneCountFirst() + 1);
                    } else {
                        TestState.getInstance().setNoneCountSecond(TestState.getInstance().getNoneCountSecond() + 1);
                    }
                } else if (answer.equals(getResources().getString(R.string.test_astigmatism_answer_blurry))) {
                    if (TestState.getInstance().isFirstRun()) {
                        TestState.getInstance().setBlurryFirst(true);
                    } else {
                        TestState.getInstance().setBlurrySecond(true);
                    }
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    protected void onExitConfirmed() {
        // Drops the answers-showing flag and resets TestState, so a later start begins again as a
        // first run.
        super.onExitConfirmed();
        TestState.getInstance().setAnswersShowing(false);
        TestState.getInstance().reset();
        TestState.getInstance().setFirstRun(true);
    }

    public void advance() {
        try {
            // Locks both answers so a second tap during the post delay can't mark another answer
            // or bump the index twice.
            blurryButton.setClickable(false);
            nonOfAboveButton.setClickable(false);
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        // Traced from index 0, a session takes four answers. At 0 the index becomes 1 and the
        // chart restarts. At 1 it becomes 2, the close-eye dialog shows and the second run begins.
        // At 2 it becomes 3 and the chart restarts. At 3 the result opens after 200 ms, with the
        // index left unchanged.
        attempts = TestState.getInstance().getIndex();

        if (attempts <= 0) {
            TestState.getInstance().setIndex(attempts + 1);
            new Handler().postDelayed(new StartTestTask(AnswersActivityAstigmatism.this), 100);
        } else if (attempts < 3) {
            TestState.getInstance().setIndex(attempts + 1);
            if (TestState.getInstance().isFirstRun()) {
                new Handler().postDelayed(new ShowCloseEyeDialogTask(AnswersActivityAstigmatism.this), 100);
                // Cleared right after scheduling, so the next round restarts directly and
                // markAnswer records "blurry" in blurrySecond.
                TestState.getInstance().setFirstRun(false);
            } else {
                new Handler().postDelayed(new RestartTestRunnable(AnswersActivityAstigmatism.this), 100);
            }
        } else {
            new Handler().postDelayed(new OpenResultRunnable(AnswersActivityAstigmatism.this), 200);
        }
    }

    @Override
    public AppItem getAppItem() {
        return AppItem.ASTIGMATISM;
    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_answers_astigmatism);
        com.github.ksoichiro.android.observablescrollview.AppSettings scrollConfig = StorageService.getInstance().getScrollState();
        // Sets screen brightness to the stored maximum while this screen is shown.
        new BrightnessController().setBrightness(this, scrollConfig.getMaxBrightness());
        typeface = FontManager.getInstance().getRobotoLight();
        try {
            Locale current = Locale.getDefault();
            language = current.getLanguage();
            // openAnswers in TestActivityAstigmatism checks this flag before opening another
            // answers screen.
            TestState.getInstance().setAnswersShowing(true);
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        // The question prompt plays only at index 0, the first answer screen before advance has
        // moved the index. A Russian locale gets the "question_ru" sound and every other locale
        // gets "question_en".
        if (TestState.getInstance().getIndex() == 0) {
            try {
                if (language.equalsIgnoreCase("ru")) {
                    questionSoundId = ResourceManager.getInstance().getSoundResourceId(AppItem.ASTIGMATISM, "question_ru");
                } else {
                    questionSoundId = ResourceManager.getInstance().getSoundResourceId(AppItem.ASTIGMATISM, "question_en");
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            playSound(questionSoundId);
        }

        attempts = TestState.getInstance().getIndex();
        TextView questionHeader = findViewById(R.id.questionText);
        questionHeader.setTypeface(FontManager.getInstance().getNotoSans());
        answersLayout = findViewById(R.id.answersLayout);
        answersLayout.setOnTouchListener(new SwipeBackToTestListener(this));

        try {
            blurryButton = findViewById(R.id.answerBtn1);
            nonOfAboveButton = findViewById(R.id.answerBtn4);
            blurryButton.setText(R.string.test_astigmatism_answer_blurry);
            nonOfAboveButton.setText(R.string.test_astigmatism_answer_non_of_above);
        } catch (Exception ex) {
            try {
                ex.printStackTrace();
            } catch (Exception exc) {
                exc.printStackTrace();
                return;
            }
        }

        try {
            blurryButton.setTypeface(typeface);
            nonOfAboveButton.setTypeface(typeface);

            // Each listener marks its own fixed button rather than the clicked view, then calls
            // advance.
            blurryButton.setOnClickListener(new FirstAnswerClickListener(this));
            nonOfAboveButton.setOnClickListener(new SecondAnswerClickListener(this));

        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the flag so the chart screen can open answers again, and dismisses the close-eye
        // dialog so it does not outlive this activity.
        TestState.getInstance().setAnswersShowing(false);
        if (eyeCloseDialog != null) {
            eyeCloseDialog.dismiss();
        }
    }
}
