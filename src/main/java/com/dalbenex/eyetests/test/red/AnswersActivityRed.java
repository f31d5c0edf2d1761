/*
 * Collects one answer after each viewing of the stimulus and moves the test along. onCreate marks
 * the round answered, may play the spoken question, reads canShowAnswers to pick the phase, and
 * binds the five buttons. A click reaches checkAnswer, which counts the answer in TestState and
 * calls proceed. proceed then repeats the stimulus in TestActivityRed, shows the close-eye dialog
 * that ends the first phase, or opens ResultActivity in the second phase. All progress lives in
 * the TestState singleton, because each screen finishes itself when it moves on.
 */
package com.dalbenex.eyetests.test.red;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalbenex.eyetests.R;
import com.dalbenex.eyetests.apiservice.AppItem;
import com.dalbenex.eyetests.apiservice.StorageService;
import com.dalbenex.eyetests.component.BrightnessController;
import com.dalbenex.eyetests.helper.FontManager;
import com.dalbenex.eyetests.helper.ResourceManager;
import com.dalbenex.eyetests.result.ResultActivity;
import com.dalbenex.eyetests.test.BaseTestActivity;
import com.github.ksoichiro.android.observablescrollview.AppSettings;

import java.util.Locale;

public class AnswersActivityRed extends BaseTestActivity {

	private LinearLayout answersLayout;
	private Typeface typeface;
	/**
	 * Held so onDestroy can dismiss it if the activity goes away while it is still showing.
	 */
	private Dialog dialog;
	private int questionSoundId = -1;
	/**
	 * Chooses which TestState counters checkAnswer increments and which ones proceed tests;
	 * onCreate sets it false when canShowAnswers is already false.
	 */
	private boolean firstPhase = true;
	private String language;
	/**
	 * Package-private so each answer button listener can pass its own button to checkAnswer;
	 * assigned in onCreate.
	 */
	Button answerButton1;
	Button answerButton2;
	Button answerButton3;
	Button answerButton4;
	Button answerButton5;

	
    /**
     * Picks the next screen after a counted answer. In the first phase, noneCountFirst reaching 2,
     * or fourthCountFirst or otherCountFirst reaching 1, opens the close-eye dialog; otherwise the
     * stimulus repeats. Example: a first "none" answer makes noneCountFirst 1 and repeats the
     * test, a second makes it 2 and opens the dialog, while a single fourth or other answer opens
     * it at once.
     */
    private void proceed() {
        if (firstPhase) {
            if (TestState.getInstance().getNoneCountFirst() == 2 || TestState.getInstance().getFourthCountFirst() == 1 || TestState.getInstance().getOtherCountFirst() == 1) {
                dialog = new CloseEyeDialog(this, this, R.style.Theme_CustomDialog);
                // requestWindowFeature has to come before setContentView, because Android throws
                // otherwise.
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
                dialog.setContentView(R.layout.close_your_eye_layout);

                // Neither an outside tap nor back dismisses the dialog, so only its ready button
                // moves on; CloseEyeDialog still passes back presses to the activity.
                dialog.setCanceledOnTouchOutside(false);
                dialog.setCancelable(false);

                TextView readyBtn = dialog.findViewById(R.id.close_your_eye_ready_button);
                readyBtn.setTypeface(typeface);
                readyBtn.setOnClickListener(new StartTestClickListener(this));

                dialog.show();

                // After show(), the window attributes are copied and widened to MATCH_PARENT in
                // both directions so the dialog covers the whole screen.
                WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
                Window window = dialog.getWindow();
                lp.copyFrom(window.getAttributes());
                lp.width = WindowManager.LayoutParams.MATCH_PARENT;
                lp.height = WindowManager.LayoutParams.MATCH_PARENT;
                window.setAttributes(lp);

                // With canShowAnswers false, the next AnswersActivityRed starts with firstPhase
                // false, so later answers go to the second-phase counters.
                TestState.getInstance().setCanShowAnswers(false);
            } else {
                Intent i = new Intent(this, TestActivityRed.class);
                startActivity(i);
                overridePendingTransition(R.anim.left_to_right, R.anim.right_to_left);
                finish();
            }
        } else {
            // The second phase uses the same thresholds on the second counters; meeting one ends
            // the test in ResultActivity, tagged with RED_DESATURATION in the resultFor extra.
            if (TestState.getInstance().getNoneCountSecond() == 2 || TestState.getInstance().getFourthCountSecond() == 1 || TestState.getInstance().getOtherCountSecond() == 1) {
                Intent i = new Intent(this, ResultActivity.class);
                i.putExtra("resultFor", AppItem.RED_DESATURATION);
                startActivity(i);
                overridePendingTransition(R.anim.left_to_right, R.anim.right_to_left);
                finish();
            } else {
                Intent i = new Intent(this, TestActivityRed.class);
                startActivity(i);
                overridePendingTransition(R.anim.left_to_right, R.anim.right_to_left);
                finish();
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_answers_red);


        // Brightness is forced to the stored maximum for this screen as well.
        AppSettings scrollConfig = StorageService.getInstance().getScrollState();
        new BrightnessController().setBrightness(this, scrollConfig.getMaxBrightness());

        typeface = FontManager.getInstance().getRobotoLight();

        try {
            language = Locale.getDefault().getLanguage();
            // answered stays true until onDestroy or an exit clears it; while it is true, a
            // pending AnswersTimeoutRunnable does nothing.
            TestState.getInstance().setAnswered(true);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The spoken question plays only until the first answer, because checkAnswer clears
        // firstRound. A Russian locale gets its own clip and every other locale the English one.
        // If the lookup throws, questionSoundId stays -1 and playSound still receives it.
        if (TestState.getInstance().isFirstRound()) {
            try {
                if (language.equalsIgnoreCase("ru")) {
                    questionSoundId = ResourceManager.getInstance().getSoundResourceId(AppItem.RED_DESATURATION, "question_ru");
                } else {
                    questionSoundId = ResourceManager.getInstance().getSoundResourceId(AppItem.RED_DESATURATION, "question_en");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            playSound(questionSoundId);
        }

        // Only the close-eye dialog sets canShowAnswers false, so reaching here means the first
        // phase is over and this screen collects second-phase answers.
        if (!TestState.getInstance().getCanShowAnswers())
            firstPhase = false;


        TextView questionText = findViewById(R.id.questionText);
        questionText.setTypeface(FontManager.getInstance().getNotoSans());

        answersLayout = findViewById(R.id.answersLayout);
        // A right swipe on the answers area goes back to the stimulus without counting an answer.
        answersLayout.setOnTouchListener(new TouchToTestListener(this));

        try {
            answerButton1 = findViewById(R.id.answerBtn1);
            answerButton2 = findViewById(R.id.answerBtn2);
            answerButton3 = findViewById(R.id.answerBtn3);
            answerButton4 = findViewById(R.id.answerBtn4);
            answerButton5 = findViewById(R.id.answerBtn5);
        } catch (Exception e) {
        	try {
        		e.printStackTrace();
        	} catch (Exception ex) {
        		ex.printStackTrace();
        		return;
        	}
        }

        try {
            // The buttons keep their layout font when FontManager returns null; the listeners are
            // bound either way.
            if (typeface != null) {
                answerButton1.setTypeface(typeface);
                answerButton2.setTypeface(typeface);
                answerButton3.setTypeface(typeface);
                answerButton4.setTypeface(typeface);
                answerButton5.setTypeface(typeface);
            }

            answerButton1.setOnClickListener(new AnswerButton1ClickListener(this));
            answerButton2.setOnClickListener(new AnswerButton2ClickListener(this));
            answerButton3.setOnClickListener(new AnswerButton3ClickListener(this));
            answerButton4.setOnClickListener(new AnswerButton4ClickListener(this));
            answerButton5.setOnClickListener(new AnswerButton5ClickListener(this));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

	@Override
	public final AppItem getAppItem() {
		return AppItem.RED_DESATURATION;
	}

    /**
     * Leaving the test clears the counters, answered and firstRound. reset() leaves canShowAnswers
     * as it is, so it is set back here as a finished run does.
     */
    @Override
    protected final void onExitConfirmed() {
        super.onExitConfirmed();
        TestState.getInstance().setAnswered(false);
        TestState.getInstance().reset();
        TestState.getInstance().setCanShowAnswers(true);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        TestState.getInstance().setAnswered(false);

        // Dismissing a dialog that is still showing avoids Android's leaked-window error when the
        // activity is destroyed.
        if (dialog != null)
            dialog.dismiss();
    }

    /**
     * Ignores a null button. Otherwise the click always ends in proceed(), which runs from finally
     * even when counting throws.
     */
    public final void checkAnswer(Button button) {
        if (button != null) {
	        try {
	        	TestState.getInstance().setFirstRound(false);
	
	            button.setBackgroundResource(R.drawable.ripple_blue_button);
	            button.setTextColor(Color.WHITE);
	
	            // If the text is not a String, the cast throws, the catch prints it, and proceed
	            // still runs with no counter changed.
	            String answer = (String) button.getText();
	
	            // Answers are sorted by their visible label, not by button: the "none of above"
	            // text, the fourth answer text and any other label each feed their own counter for
	            // the current phase.
	            if (answer.equals(getResources().getString(R.string.tests_red_desaturation_answer_non_of_above))) {
	                if (firstPhase)
	                    TestState.getInstance().setNoneCountFirst(TestState.getInstance().getNoneCountFirst() + 1);
	                else
	                    TestState.getInstance().setNoneCountSecond(TestState.getInstance().getNoneCountSecond() + 1);
	            } else if (answer.equals(getResources().getString(R.string.test_red_desaturation_answer4))) {
	                if (firstPhase)
	                    TestState.getInstance().setFourthCountFirst(TestState.getInstance().getFourthCountFirst() + 1);
	                else
	                    TestState.getInstance().setFourthCountSecond(TestState.getInstance().getFourthCountSecond() + 1);
	            } else {
	                if (firstPhase)
	                    TestState.getInstance().setOtherCountFirst(TestState.getInstance().getOtherCountFirst() + 1);
	                else
	                    TestState.getInstance().setOtherCountSecond(TestState.getInstance().getOtherCountSecond() + 1);
	            }
	        } catch (Exception e) {
	        	e.printStackTrace();
	        } finally {
	            proceed();
	        }
		}
    }
}
