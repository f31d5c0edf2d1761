/*
 * Shows the answer buttons for the current duochrome or glasses-checker question and moves the
 * test on once one is chosen. onCreate reads the question at GlassesCheckerState's counter, fills
 * the buttons and sets the shared finished flag, which stops TestActivityDuochrome.nextStep from
 * opening another answers screen; onDestroy clears it. scoreAnswer and recordAnswer tally a
 * pressed button into the static glassesAnswerCounter or the shared state. onAnswerSelected then
 * reads the same counter to pick the next screen through delayed runnables. Exiting resets the
 * shared state and the static tally.
 */
package com.dalbenex.eyetests.test.glasseschecker;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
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
import com.dalbenex.eyetests.test.BaseTestActivity;

import java.util.Locale;

public class AnswersActivityDuochrome extends BaseTestActivity
{
    /**
     * Device language code read in onCreate; "ru" picks the Russian question sound and any other
     * value picks the English one.
     */
    private String language;
    /**
     * Gets the right-swipe listener that goes back to the test screen for the same question.
     */
    private LinearLayout answersLayout;

    /**
     * Only the first four buttons get texts from the question, and onAnswerSelected makes all five
     * unclickable.
     */
    Button answerButton1;
    Button answerButton2;
    Button answerButton3;
    Button answerButton4;
    Button answerButton5;

    /**
     * Copy of the shared counter taken in onCreate and again in onAnswerSelected; the shared
     * counter is what decides the next step.
     */
    private int questionIndex = 0;
    /**
     * Sound id for the spoken question; it stays -1 if the lookup throws, and it is only looked up
     * when the counter is 0.
     */
    private int questionId   = -1;

    /**
     * Kept in a field so onDestroy can dismiss it if it is still showing.
     */
    Dialog dialog;
    /**
     * Roboto Light from FontManager, set on the dialog's ready button and on the answer buttons;
     * the buttons keep their layout font if it is null.
     */
    Typeface typeface;

    /**
     * Read from the "isGlassessTest" extra; it picks GLASSES_CHECKER over DUOCHROME_ACUITY in
     * getAppItem and is passed back on a right swipe.
     */
    boolean glassesTest = false;
    /**
     * The flag given to the latest onAnswerSelected call. RetryTestRunnable forwards it as
     * "answerFromGlassess".
     */
    boolean answerFromGlasses = false;

    /**
     * Full-screen dialog that cannot be cancelled or closed by an outside touch; its ready button
     * has a RestartTestClickListener.
     */
    void showCloseEyeDialog() {
        dialog = new BackAwareDialog(this, this, R.style.Theme_CustomDialog);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.close_your_eye_layout);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        dialog.setOnDismissListener(new EmptyDismissListener(this));

        TextView readyButton = (TextView) dialog.findViewById(R.id.close_your_eye_ready_button);
        readyButton.setTypeface(typeface);
        readyButton.setOnClickListener(new RestartTestClickListener(this));
        dialog.show();

        // Stretch the dialog over the whole screen
        WindowManager.LayoutParams params = new WindowManager.LayoutParams();
        Window window = dialog.getWindow();
        // The current attributes are copied first so that only the width and height change.
        params.copyFrom(window.getAttributes());
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(params);
    }

    @Override
    public final AppItem getAppItem() {
        return glassesTest ? AppItem.GLASSES_CHECKER : AppItem.DUOCHROME_ACUITY;
    }

    /**
     * Highlights the pressed button and moves
     * com.borax12.materialdaterangepicker.UiHelper.glassesAnswerCounter. Blurry green or clear red
     * add 1, and clear green or blurry red subtract 1.
     */
    public final void scoreAnswer(Button b) {
        if(b!=null)
        {
            try {
                b.setBackgroundResource(R.drawable.ripple_blue_button);
                b.setTextColor(Color.WHITE);

                // Matching uses the shown text against localized strings, so the tally depends on
                // the labels set in onCreate. If getText is not a String, the cast throws, the
                // catch prints it, and the button stays highlighted with no change to the count.
                final String text = (String) b.getText();

                if(text.equals(this.getResources().getString(
                        R.string.test_central_vision_answer_non_of_above)))
                {
                    // A "none of the above" answer leaves the tally as it is.
                    com.borax12.materialdaterangepicker.UiHelper.glassesAnswerCounter = com.borax12.materialdaterangepicker.UiHelper.glassesAnswerCounter;
                } else if (text
                        .equals(this
                                .getResources()
                                .getString(
                                        R.string.test_duochrome_answer_blurry_green))
                        || text.equals(this
                        .getResources()
                        .getString(
                                R.string.test_duochrome_answer_clear_red))) {

                    // Example: blurry green, then clear red, then clear green gives 0 + 1 + 1 - 1
                    // = 1.
                    com.borax12.materialdaterangepicker.UiHelper.glassesAnswerCounter++;

                } else if (text.equals(this
                        .getResources()
                        .getString(
                                R.string.test_duochrome_answer_clear_green))
                        || text.equals(this
                        .getResources()
                        .getString(
                                R.string.test_duochrome_answer_blurry_red))) {

                    com.borax12.materialdaterangepicker.UiHelper.glassesAnswerCounter--;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * fromGlassesTest is unboxed in the if below, so it must not be null. Each next step is posted
     * on a new Handler, so it runs 100 or 500 ms later and not at once.
     */
    public final void onAnswerSelected(Boolean fromGlassesTest)
    {
        try {
            // Stops further taps from scoring again before the delayed step runs; the empty catch
            // covers buttons that were never found.
            answerButton1.setClickable(false);
            answerButton2.setClickable(false);
            answerButton3.setClickable(false);
            answerButton4.setClickable(false);
            answerButton5.setClickable(false);
        } catch (Exception e) {
        }

        // Duochrome test. At counter 0–2 the counter advances and AnswerForwardRunnable follows. At
        // 3–4 it advances and branches on the active flag. At 5 or more the result shows after 500
        // ms.
        if(!fromGlassesTest)
        {
            answerFromGlasses = false;

            // Trace when active is set at the start: answers at counters 0, 1 and 2 each go
            // forward. At 3, DeferredCheckRunnable is posted and active is cleared, so at 4
            // ResultForwardRunnable follows. From 5, ShowResultRunnable runs, and it resets the
            // counter to 0.
            questionIndex = GlassesCheckerState.getInstance().getCounter();
            if(questionIndex<3)
            {
                GlassesCheckerState.getInstance().setCounter(questionIndex+1);
                new Handler().postDelayed(new AnswerForwardRunnable(this), 100);
            } else if(questionIndex<5)
            {
                GlassesCheckerState.getInstance().setCounter(questionIndex+1);
                if(GlassesCheckerState.getInstance().isActive())
                {
                    new Handler().postDelayed(new DeferredCheckRunnable(this), 100);
                    // The flag is cleared after the post, so the runnable sees it false when it
                    // runs, and only one answer at counter 3 or 4 takes the deferred path.
                    GlassesCheckerState.getInstance().setActive(false);
                } else
                {
                    new Handler().postDelayed(new ResultForwardRunnable(this), 100);
                }
            } else
            {
                new Handler().postDelayed(new ShowResultRunnable(this), 500);
            }
        } else
        {
            // Glasses test. At counter 0–1 the counter advances and RetryTestRunnable reopens the
            // test. At counter 2, ResultLaunchRunnable is posted after 500 ms without advancing.
            answerFromGlasses = true;

            questionIndex = GlassesCheckerState.getInstance().getCounter();
            // A counter above 2 matches neither branch: the buttons stay locked and nothing is
            // posted.
            if(questionIndex<2)
            {
                GlassesCheckerState.getInstance().setCounter(questionIndex+1);
                new Handler().postDelayed(new RetryTestRunnable(this), 100);
            } else if(questionIndex==2)
            {
                new Handler().postDelayed(new ResultLaunchRunnable(this), 500);
            }
        }
    }

    @Override
    protected final void onExitConfirmed() {
        // Setting active back to true is what sends the first answer at counter 3 or 4 to
        // DeferredCheckRunnable in onAnswerSelected, and zeroing the static tally stops
        // scoreAnswer from adding to the previous run.
        super.onExitConfirmed();

        GlassesCheckerState.getInstance().setFinished(false);
        GlassesCheckerState.getInstance().reset();
        GlassesCheckerState.getInstance().setActive(true);
        com.borax12.materialdaterangepicker.UiHelper.glassesAnswerCounter = 0;
    }

    /**
     * Highlights the button and records the choice in GlassesCheckerState, split by the active
     * flag. While active, "none" adds 1 to leftCount, blurry green, blurry yellow or clear red
     * sets checkedTwo, and clear green, clear yellow or blurry red sets checkedOne. When not
     * active, the same groups go to rightCount, checkedFour and checkedThree. Unlike scoreAnswer,
     * the yellow answers count here.
     */
    public final void recordAnswer(Button b) {
        if(b!=null)
        {
            try {
                b.setBackgroundResource(R.drawable.ripple_blue_button);
                b.setTextColor(Color.WHITE);

                final String text = (String) b.getText();

                if(text.equals(this.getResources().getString(
                        R.string.test_central_vision_answer_non_of_above)))
                {
                    // Example: two "none" answers while active raise leftCount by 2; after active
                    // is cleared, one more raises rightCount by 1.
                    if(GlassesCheckerState.getInstance().isActive())
                        GlassesCheckerState.getInstance().setLeftCount(GlassesCheckerState.getInstance().getLeftCount()+1);
                    else
                        GlassesCheckerState.getInstance().setRightCount(GlassesCheckerState.getInstance().getRightCount()+1);
                } else if (text
                        .equals(this
                                .getResources()
                                .getString(
                                        R.string.test_duochrome_answer_blurry_green)) || text
                        .equals(this
                                .getResources()
                                .getString(
                                        R.string.test_duochrome_answer_blurry_yellow)) || text
                        .equals(this
                                .getResources()
                                .getString(
                                        R.string.test_duochrome_answer_clear_red))) {

                    if(GlassesCheckerState.getInstance().isActive())
                        GlassesCheckerState.getInstance().setCheckedTwo(true);
                    else
                        GlassesCheckerState.getInstance().setCheckedFour(true);

                } else if (text.equals(this
                        .getResources()
                        .getString(
                                R.string.test_duochrome_answer_clear_green))
                        || text.equals(this
                        .getResources()
                        .getString(
                                R.string.test_duochrome_answer_clear_yellow))
                        || text.equals(this
                        .getResources()
                        .getString(
                                R.string.test_duochrome_answer_blurry_red))) {

                    if(GlassesCheckerState.getInstance().isActive())
                        GlassesCheckerState.getInstance().setCheckedOne(true);
                    else
                        GlassesCheckerState.getInstance().setCheckedThree(true);

                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Sets up the screen for the question at the shared counter: brightness goes to the stored
     * maximum, the finished flag is set, and the prompt sound plays only on the first question.
     */
    @Override
    protected void onCreate(Bundle icicle)
    {
        super.onCreate(icicle);
        setContentView(R.layout.activity_answers_duochrome);

        final com.github.ksoichiro.android.observablescrollview.AppSettings scrollState = StorageService.getInstance().getScrollState();
        new BrightnessController().setBrightness(this, scrollState.getMaxBrightness());

        typeface = FontManager.getInstance().getRobotoLight();

        // The key is spelled "isGlassessTest", and senders must use that exact spelling.
        glassesTest = getIntent().getBooleanExtra("isGlassessTest", false);
        try {
            language = Locale.getDefault().getLanguage();
            GlassesCheckerState.getInstance().setFinished(true);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Only counter 0 plays the prompt; on later questions questionId stays -1 and playSound is
        // not called.
        if(GlassesCheckerState.getInstance().getCounter()==0)
        {
            try {
                if (language.equalsIgnoreCase("ru")) {
                    questionId = ResourceManager.getInstance().getSoundResourceId(AppItem.DUOCHROME_ACUITY,"question_ru");
                } else {
                    questionId = ResourceManager.getInstance().getSoundResourceId(AppItem.DUOCHROME_ACUITY,"question_en");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            playSound(questionId);
        }

        questionIndex = GlassesCheckerState.getInstance().getCounter();

        TextView questionTextView       = (TextView) findViewById(R.id.questionText);
        questionTextView.setTypeface(FontManager.getInstance().getNotoSans());

        answersLayout =  (LinearLayout) findViewById(R.id.answersLayout);
        answersLayout.setOnTouchListener(new GoToTestAction(this));

        try {
            // get throws when the counter is past the loaded list; the outer catch then skips
            // everything below, so no listeners are attached.
            AnswerRecord question = GlassesCheckerState.getInstance().getAnswers().get(GlassesCheckerState.getInstance().getCounter());

            try {

                // The buttons are found inside this inner try, so a failure while setting texts
                // still lets the typefaces and listeners below be applied to the buttons already
                // found.
                answerButton1 = (Button)findViewById(R.id.answerBtn1);
                answerButton2 = (Button)findViewById(R.id.answerBtn2);
                answerButton3 = (Button)findViewById(R.id.answerBtn3);
                answerButton4 = (Button)findViewById(R.id.answerBtn4);
                answerButton5 = (Button)findViewById(R.id.answerBtn5);

                // Only four buttons get texts, from answers 0–3, and answerButton5 keeps its layout
                // text. A shorter answers list stops here and leaves the rest as laid out.
                answerButton1.setText(question.getAnswers().get(0));
                answerButton2.setText(question.getAnswers().get(1));
                answerButton3.setText(question.getAnswers().get(2));
                answerButton4.setText(question.getAnswers().get(3));


            }catch (Exception e)
            {
                e.printStackTrace();
            }

            if(typeface != null){

                answerButton1.setTypeface(typeface);
                answerButton2.setTypeface(typeface);
                answerButton3.setTypeface(typeface);
                answerButton4.setTypeface(typeface);
                answerButton5.setTypeface(typeface);
            }

            // Each button gets its own listener class; none is attached if the question lookup
            // above failed.
            answerButton1.setOnClickListener(new ColorOneToggleListener(this));
            answerButton2.setOnClickListener(new ColorTwoToggleListener(this));
            answerButton3.setOnClickListener(new ColorThreeToggleListener(this));
            answerButton4.setOnClickListener(new ColorFourToggleListener(this));
            answerButton5.setOnClickListener(new ColorFiveToggleListener(this));

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onDestroy() {
        // Clearing finished lets the next TestActivityDuochrome open an answers screen again; the
        // dialog is dismissed so its window does not outlive the activity.
        super.onDestroy();

        GlassesCheckerState.getInstance().setFinished(false);

        if(dialog != null)
        {
            dialog.dismiss();
        }
    }
}
