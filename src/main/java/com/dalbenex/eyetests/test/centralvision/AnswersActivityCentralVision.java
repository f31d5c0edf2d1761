/*
 * Answers screen of the central vision test. It shows four answer buttons, records the tapped
 * answer in the shared CentralVisionState and routes to the next screen. onCreate marks the screen
 * as open in that state, plays the spoken question on step 0 only, labels the buttons and wires
 * them plus a swipe listener. A tap runs checkAnswer and then advanceQuestion, which bumps the
 * shared index and posts a delayed switch to the test, the close-eye dialog or the results.
 * onDestroy and onExitConfirmed clear the open flag again.
 */
package com.dalbenex.eyetests.test.centralvision;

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
import com.github.ksoichiro.android.observablescrollview.AppSettings;

import java.util.Locale;

public class AnswersActivityCentralVision extends BaseTestActivity {

    /**
     * Receives the swipe gestures for the whole answers area.
     */
    private LinearLayout answersLayout;
    /**
     * The buttons are package-private so the answer listeners can pass them to checkAnswer. The
     * labels set in onCreate are what checkAnswer matches.
     */
    Button answerButton1;
    Button answerButton2;
    Button answerButton3;
    Button answerButton4;

    /**
     * Assigned only by showCloseEyeDialog; onDestroy dismisses it when present.
     */
    Dialog closeEyeDialog;

    private int questionIndex;
    Typeface typeface;
    private String language;
    /**
     * Stays -1 unless onCreate finds the question sound on step 0.
     */
    private int questionResource;

    public AnswersActivityCentralVision() {
        this.questionIndex = 0;
        this.questionResource = -1;
    }

    // Shows the full-screen dialog asking the user to close one eye
    static void showCloseEyeDialog(AnswersActivityCentralVision activity) {
        // The activity is passed twice: once as the owner that receives forwarded back presses,
        // and once as the context.
        activity.closeEyeDialog = new CloseEyeDialog(activity, activity, R.style.Theme_CustomDialog);
        // FEATURE_NO_TITLE has to be requested before setContentView.
        activity.closeEyeDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        activity.closeEyeDialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        activity.closeEyeDialog.setContentView(R.layout.close_your_eye_layout);
        activity.closeEyeDialog.setCanceledOnTouchOutside(false);
        // With both cancel paths off, a back press does not dismiss the dialog, but CloseEyeDialog
        // still forwards it to the activity.
        activity.closeEyeDialog.setCancelable(false);
        TextView readyButton = activity.closeEyeDialog.findViewById(R.id.close_your_eye_ready_button);
        readyButton.setTypeface(activity.typeface);
        // The ready button opens the test and finishes this activity. Its onDestroy then dismisses
        // the dialog.
        readyButton.setOnClickListener(new RestartTestClickListener(activity));
        activity.closeEyeDialog.show();

        // Set after show() so the window exists. MATCH_PARENT makes the dialog fill the screen.
        WindowManager.LayoutParams dialogLayoutParams = new WindowManager.LayoutParams();
        Window dialogWindow = activity.closeEyeDialog.getWindow();
        // Copying the current attributes keeps the rest of the window settings, so only the size
        // changes.
        dialogLayoutParams.copyFrom(dialogWindow.getAttributes());
        dialogLayoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        dialogLayoutParams.height = WindowManager.LayoutParams.MATCH_PARENT;
        dialogWindow.setAttributes(dialogLayoutParams);
    }

    @Override
    public final AppItem getAppItem() {
        return AppItem.CENTRAL_VISION;
    }

    /**
     * Highlights the chosen button and records the answer. While isFirstRun is true, "none of the
     * above" adds to noneCountFirst and any of the first three answers sets distortedFirst.
     * Otherwise "none of the above" adds to noneCountSecond and the first three set
     * distortedSecond. Answers are matched by label text, so the labels set in onCreate must match
     * these strings. A null button records nothing.
     */
    public final void checkAnswer(Button item) {
        if (item != null) {
            try {
                item.setBackgroundResource(R.drawable.ripple_blue_button);
                item.setTextColor(Color.WHITE);
                String text = (String) item.getText();
                // Both sides of each comparison come from resources in the current locale, so the
                // matching holds in any translated language.
                if (text.equals(getResources().getString(R.string.test_central_vision_answer_non_of_above))) {
                    if (CentralVisionState.getInstance().isFirstRun()) {
                        CentralVisionState.getInstance().setNoneCountFirst(CentralVisionState.getInstance().getNoneCountFirst() + 1);
                    } else {
                        CentralVisionState.getInstance().setNoneCountSecond(CentralVisionState.getInstance().getNoneCountSecond() + 1);
                    }
                } else if (text.equals(getResources().getString(R.string.test_central_vision_answer1)) ||
                        text.equals(getResources().getString(R.string.test_central_vision_answer2)) ||
                        text.equals(getResources().getString(R.string.test_central_vision_answer3))) {
                    if (CentralVisionState.getInstance().isFirstRun()) {
                        CentralVisionState.getInstance().setDistortedFirst(true);
                    } else {
                        CentralVisionState.getInstance().setDistortedSecond(true);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


    @Override
    protected final void onExitConfirmed() {
        super.onExitConfirmed();
        // Clears the open flag, calls reset and sets firstRun back to true, so the next session
        // starts on the first-run branch.
        CentralVisionState.getInstance().setFinished(false);
        CentralVisionState.getInstance().reset();
        CentralVisionState.getInstance().setFirstRun(true);
    }

    /**
     * Locks all four buttons so a second tap cannot advance twice, then routes by the current
     * index. Index 0 returns to the test. Indexes 1 and 2 show the close-eye dialog once while
     * isFirstRun, otherwise they return to the test. Index 3 or more opens the results. For
     * example, starting at 0, taps move the index 0→1→2→3, and the fourth tap opens the results.
     */
    public final void advanceQuestion() {
        try {
            // Taps on these buttons are blocked and not re-enabled here. Every path below either
            // leaves the screen or covers it with the dialog.
            answerButton1.setClickable(false);
            answerButton2.setClickable(false);
            answerButton3.setClickable(false);
            answerButton4.setClickable(false);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The step is read from the shared state rather than from questionIndex, so it survives
        // this activity being recreated between steps.
        int val = CentralVisionState.getInstance().getCurrentIndex();
        questionIndex = val;
        if (val <= 0) {
            CentralVisionState.getInstance().setCurrentIndex(val + 1);
            // new Handler() binds to the UI thread's looper here, so the switch runs on that
            // thread 100 ms later.
            new Handler().postDelayed(new StartTestRunnable(this), 100L);
        } else if (val < 3) {
            CentralVisionState.getInstance().setCurrentIndex(val + 1);
            if (CentralVisionState.getInstance().isFirstRun()) {
                new Handler().postDelayed(new ShowCloseEyeDialogRunnable(this), 100L);
                // The flag is cleared right after posting, so the dialog appears once per session.
                // With isFirstRun true, a tap at index 1 shows the dialog and moves to 2. The tap
                // at 2 then opens the test and moves to 3, and the tap at 3 opens the results.
                CentralVisionState.getInstance().setFirstRun(false);
            } else {
                new Handler().postDelayed(new LaunchTestRunnable(this), 100L);
            }
        } else {
            // The index is not bumped here, so any further call at 3 or above also chooses the
            // results, after 200 ms.
            new Handler().postDelayed(new ResultLaunchTask(this), 200L);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.setContentView(R.layout.activity_answers_central_vision);

        AppSettings config = StorageService.getInstance().getScrollState();
        // Sets screen brightness to the stored maximum while this screen is shown.
        new BrightnessController().setBrightness(this, config.getMaxBrightness());

        typeface = FontManager.getInstance().getRobotoLight();

        try {
            language = Locale.getDefault().getLanguage();
            // TestActivityCentralVision.openAnswers checks this flag, so no second answers screen
            // starts while this one exists.
            CentralVisionState.getInstance().setFinished(true);
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (CentralVisionState.getInstance().getCurrentIndex() == 0) {
            try {
                // Russian gets the ru clip; every other language, English included, gets the en
                // clip.
                if (this.language.equalsIgnoreCase("ru")) {
                    this.questionResource = ResourceManager.getInstance().getSoundResourceId(AppItem.CENTRAL_VISION, "question_ru");
                } else {
                    this.questionResource = ResourceManager.getInstance().getSoundResourceId(AppItem.CENTRAL_VISION, "question_en");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Called outside the try, so it receives -1 when the lookup failed.
            this.playSound(this.questionResource);
        }

        this.questionIndex = CentralVisionState.getInstance().getCurrentIndex();
        TextView questionView = findViewById(R.id.questionText);
        questionView.setTypeface(FontManager.getInstance().getNotoSans());

        this.answersLayout = findViewById(R.id.answersLayout);
        // ReturnToTestTask reopens the test on a right swipe without recording an answer.
        this.answersLayout.setOnTouchListener(new ReturnToTestTask(this));

        try {
            this.answerButton1 = findViewById(R.id.answerBtn1);
            this.answerButton2 = findViewById(R.id.answerBtn2);
            this.answerButton3 = findViewById(R.id.answerBtn3);
            this.answerButton4 = findViewById(R.id.answerBtn4);
            this.answerButton1.setText(R.string.test_central_vision_answer1);
            this.answerButton2.setText(R.string.test_central_vision_answer2);
            this.answerButton3.setText(R.string.test_central_vision_answer3);
            // The fourth label is "none of the above". checkAnswer branches on these exact texts,
            // so a label changed here changes which count it feeds.
            this.answerButton4.setText(R.string.test_central_vision_answer_non_of_above);
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            // With a null typeface the buttons keep the font from the layout.
            if (typeface != null) {
                this.answerButton1.setTypeface(typeface);
                this.answerButton2.setTypeface(typeface);
                this.answerButton3.setTypeface(typeface);
                this.answerButton4.setTypeface(typeface);
            }
            // Each listener records its own button and then advances.
            this.answerButton1.setOnClickListener(new AnswerButton1ClickListener(this));
            this.answerButton2.setOnClickListener(new AnswerButton2ClickListener(this));
            this.answerButton3.setOnClickListener(new AnswerButton3ClickListener(this));
            this.answerButton4.setOnClickListener(new AnswerButton4ClickListener(this));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cleared so that the test screen can open a new answers screen later.
        CentralVisionState.getInstance().setFinished(false);
        if (closeEyeDialog != null) {
            // Dismissed so the dialog window does not outlive the activity.
            closeEyeDialog.dismiss();
        }
    }
}
