/*
 * Shows the answer choices for the color blindness plate at the shared position, then scores and
 * moves on when one is tapped. onCreate picks a layout by the question's type, translates the
 * symbol and options for ru and hy locales, fills the buttons and attaches a click listener to
 * each. The shown listeners call markAnswer and then advance, which posts the next step.
 * BlindnessTestState holds the question list, position, score and finished flag shared with
 * TestActivityBlindness. This screen sets the finished flag while it exists and clears it in
 * onDestroy.
 */
package com.dalbenex.eyetests.test.colorblindness;

import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.content.ContextCompat;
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

import java.util.ArrayList;
import java.util.Locale;

public class AnswersActivityBlindness extends BaseTestActivity {

    /**
     * Position of the plate being answered. It is copied from the shared state at the end of
     * onCreate and again in advance, and markAnswer never scores while it is 0.
     */
    private int questionIndex;
    /**
     * Sound resource id for the spoken question; it is only looked up and played when the shared
     * position is 0.
     */
    private int questionSoundId;
    /**
     * The buttons are package-private so the per-button click listeners can pass their own button
     * to markAnswer.
     */
    Button answerButton1;
    Button answerButton2;
    Button answerButton3;
    Button answerButton4;
    Button answerButton5;
    private LinearLayout answersLayout;
    private TextView questionText;
    private Typeface typeface;
    private String language;
    /**
     * Shared question object at the current position; onCreate may rewrite its symbol and options
     * in place.
     */
    private BlindnessQuestion currentQuestion;

    /**
     * questionSoundId stays -1 until onCreate looks up a sound resource for the first question.
     */
    public AnswersActivityBlindness() {
        this.questionIndex = 0;
        this.questionSoundId = -1;
    }

    @Override
    public final AppItem getAppItem() {
        return AppItem.COLOR_BLINDNESS;
    }

    /**
     * Highlights the tapped button, using the ripple drawable with white text for type "new" and a
     * plain blue color otherwise. Adds one to the shared score when the label equals the symbol,
     * ignoring case. Example: symbol "Dots" and a button reading "dots" scores, unless
     * questionIndex is 0, so the plate at position 0 never counts. A null button does nothing, and
     * any exception is only logged.
     */
    public final void markAnswer(Button button) {
        try {
            if (button != null) {
                if (currentQuestion.getType().equalsIgnoreCase("new")) {
                    button.setBackgroundResource(R.drawable.ripple_blue_button);
                    button.setTextColor(Color.WHITE);
                } else {
                    button.setBackgroundColor(ContextCompat.getColor(this, R.color.blue));
                }

                // Comparing the visible label still works in ru and hy locales because onCreate
                // rewrites the symbol and the matching option to the same localized string.
                if (((String) button.getText()).equalsIgnoreCase(currentQuestion.getSymbol()) && this.questionIndex != 0) {
                    BlindnessTestState.getInstance().setScore(BlindnessTestState.getInstance().getScore() + 1);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Disables all five buttons first, so another tap cannot mark or advance again while the
     * delayed step is pending.
     */
    public final void advance() {
        try {
            this.answerButton1.setClickable(false);
            this.answerButton2.setClickable(false);
            this.answerButton3.setClickable(false);
            this.answerButton4.setClickable(false);
            this.answerButton5.setClickable(false);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Reads the position from the shared state, not from the field.
        this.questionIndex = BlindnessTestState.getInstance().getPosition();
        // Positions 0 to 3 step forward: at 3 the position becomes 4 and the restart runnable runs
        // 100 ms later. At 4 the position is left as it is and the result runnable is posted after
        // 500 ms, so the result follows the answer at position 4.
        if (this.questionIndex < 4) {
            BlindnessTestState.getInstance().setPosition(this.questionIndex + 1);
            new Handler().postDelayed(new RestartTestRunnable(this), 100);
        } else {
            new Handler().postDelayed(new OpenResultRunnable(this), 500);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        com.github.ksoichiro.android.observablescrollview.AppSettings scrollConfig;
        super.onCreate(savedInstanceState);
        scrollConfig = StorageService.getInstance().getScrollState();
        // Sets brightness to the stored maximum before any views are built.
        new BrightnessController().setBrightness(this, scrollConfig.getMaxBrightness());
        typeface = FontManager.getInstance().getRobotoLight();
        language = Locale.getDefault().getLanguage();
        // Loads the plate at the shared position. This call is outside any try, so a position
        // outside the list throws here and ends onCreate.
        currentQuestion = BlindnessTestState.getInstance().getQuestions().get(BlindnessTestState.getInstance().getPosition());
        // Type "new" uses the activity_answers_blindness layout and its ids, and every other type
        // uses answers_new with the newanswer ids. Both branches fill the same fields, so the rest
        // of onCreate does not depend on the layout.
        if (this.currentQuestion.getType().equalsIgnoreCase("new")) {
            setContentView(R.layout.activity_answers_blindness);
            answersLayout = findViewById(R.id.answersLayout);
            answerButton1 = answersLayout.findViewById(R.id.answerBtn1);
            answerButton2 = answersLayout.findViewById(R.id.answerBtn2);
            answerButton3 = answersLayout.findViewById(R.id.answerBtn3);
            answerButton4 = answersLayout.findViewById(R.id.answerBtn4);
            answerButton5 = answersLayout.findViewById(R.id.answerBtn5);
            questionText = answersLayout.findViewById(R.id.questionText);
        } else {
            setContentView(R.layout.answers_new);
            answersLayout = findViewById(R.id.newAnswersLayout);
            answerButton1 = answersLayout.findViewById(R.id.newanswerBtn1);
            answerButton2 = answersLayout.findViewById(R.id.newanswerBtn2);
            answerButton3 = answersLayout.findViewById(R.id.newanswerBtn3);
            answerButton4 = answersLayout.findViewById(R.id.newanswerBtn4);
            answerButton5 = answersLayout.findViewById(R.id.newanswerBtn5);
            questionText = answersLayout.findViewById(R.id.newquestionText);
        }
        try {
            BlindnessQuestion question = this.currentQuestion;
            ArrayList<String> answers = question.getAnswers();
            if (question.getType().equalsIgnoreCase("new")) {
                // Only "new" questions under a ru or hy locale are translated. The English symbol
                // is replaced by its string resource, and text matching none of the listed phrases
                // is kept as it is.
                if (language.equalsIgnoreCase("ru") || language.equalsIgnoreCase("hy")) {
                    // The shared question is changed in place, so on a later visit the symbol is
                    // already localized and is left alone unless it equals one of these English
                    // phrases.
                    if (question.getSymbol().equalsIgnoreCase("Two lines")) {
                        question.setSymbol(getResources().getString(R.string.test_color_blindness_answer_two_lines));
                    } else if (question.getSymbol().equalsIgnoreCase("Line in upper half")) {
                        question.setSymbol(getResources().getString(R.string.test_color_blindness_answer_line_in_upper_half));
                    } else if (question.getSymbol().equalsIgnoreCase("Line in lower half")) {
                        question.setSymbol(getResources().getString(R.string.test_color_blindness_answer_line_in_lower_half));
                    } else if (question.getSymbol().equalsIgnoreCase("Dots")) {
                        question.setSymbol(getResources().getString(R.string.test_color_blindness_answer_dots));
                    } else if (question.getSymbol().equalsIgnoreCase("Wiggly line")) {
                        question.setSymbol(getResources().getString(R.string.test_color_blindness_answer_wiggly_line));
                    } else if (question.getSymbol().equalsIgnoreCase("Dashes")) {
                        question.setSymbol(getResources().getString(R.string.test_color_blindness_answer_dashes));
                    } else if (question.getSymbol().equalsIgnoreCase("Circles")) {
                        question.setSymbol(getResources().getString(R.string.test_color_blindness_answer_circles));
                    } else if (question.getSymbol().equalsIgnoreCase("Green wiggly line")) {
                        question.setSymbol(getResources().getString(R.string.test_color_blindness_answer_green_wiggly_line));
                    } else if (question.getSymbol().equalsIgnoreCase("No line")) {
                        question.setSymbol(getResources().getString(R.string.test_color_blindness_answer_no_line));
                    } else if (question.getSymbol().equalsIgnoreCase("Orange wiggly line")) {
                        question.setSymbol(getResources().getString(R.string.test_color_blindness_answer_orange_wiggly_line));
                    } else if (question.getSymbol().equalsIgnoreCase("Blue-green/yellow-green wiggly line")) {
                        question.setSymbol(getResources().getString(R.string.test_color_blindness_answer_blue_green_yellow_green_wiggly_line));
                    } else if (question.getSymbol().equalsIgnoreCase("Blue-green and red line")) {
                        question.setSymbol(getResources().getString(R.string.test_color_blindness_answer_blue_green_and_red_line));
                    } else if (question.getSymbol().equalsIgnoreCase("Purple dots")) {
                        question.setSymbol(getResources().getString(R.string.test_color_blindness_answer_purple_dots));
                    } else if (question.getSymbol().equalsIgnoreCase("Pink dashes")) {
                        question.setSymbol(getResources().getString(R.string.test_color_blindness_answer_pink_dashes));
                    } else if (question.getSymbol().equalsIgnoreCase("Red and orange wiggly line")) {
                        question.setSymbol(getResources().getString(R.string.test_color_blindness_answer_red_and_orange_wiggly_line));
                    } else if (question.getSymbol().equalsIgnoreCase("Red and blue-green wiggly line")) {
                        question.setSymbol(getResources().getString(R.string.test_color_blindness_answer_red_and_blue_green_wiggly_line));
                    } else if (question.getSymbol().equalsIgnoreCase("Pink dots")) {
                        question.setSymbol(getResources().getString(R.string.test_color_blindness_answer_pink_dots));
                    } else if (question.getSymbol().equalsIgnoreCase("Purple dashes")) {
                        question.setSymbol(getResources().getString(R.string.test_color_blindness_answer_purple_dashes));
                    } else if (question.getSymbol().equalsIgnoreCase("Straight line")) {
                        question.setSymbol(getResources().getString(R.string.test_color_blindness_answer_straight_line));
                    }
                    // Each option goes through the same mapping by index, so the correct option
                    // and the symbol end up as the same localized string.
                    for (int i = 0; i < answers.size(); i++) {
                        if (answers.get(i).equalsIgnoreCase("Two lines")) {
                            answers.set(i, getResources().getString(R.string.test_color_blindness_answer_two_lines));
                        } else if (answers.get(i).equalsIgnoreCase("Line in upper half")) {
                            answers.set(i, getResources().getString(R.string.test_color_blindness_answer_line_in_upper_half));
                        } else if (answers.get(i).equalsIgnoreCase("Line in lower half")) {
                            answers.set(i, getResources().getString(R.string.test_color_blindness_answer_line_in_lower_half));
                        } else if (answers.get(i).equalsIgnoreCase("Dots")) {
                            answers.set(i, getResources().getString(R.string.test_color_blindness_answer_dots));
                        } else if (answers.get(i).equalsIgnoreCase("Wiggly line")) {
                            answers.set(i, getResources().getString(R.string.test_color_blindness_answer_wiggly_line));
                        } else if (answers.get(i).equalsIgnoreCase("Dashes")) {
                            answers.set(i, getResources().getString(R.string.test_color_blindness_answer_dashes));
                        } else if (answers.get(i).equalsIgnoreCase("Circles")) {
                            answers.set(i, getResources().getString(R.string.test_color_blindness_answer_circles));
                        } else if (answers.get(i).equalsIgnoreCase("Green wiggly line")) {
                            answers.set(i, getResources().getString(R.string.test_color_blindness_answer_green_wiggly_line));
                        } else if (answers.get(i).equalsIgnoreCase("No line")) {
                            answers.set(i, getResources().getString(R.string.test_color_blindness_answer_no_line));
                        } else if (answers.get(i).equalsIgnoreCase("Orange wiggly line")) {
                            answers.set(i, getResources().getString(R.string.test_color_blindness_answer_orange_wiggly_line));
                        } else if (answers.get(i).equalsIgnoreCase("Blue-green/yellow-green wiggly line")) {
                            answers.set(i, getResources().getString(R.string.test_color_blindness_answer_blue_green_yellow_green_wiggly_line));
                        } else if (answers.get(i).equalsIgnoreCase("Blue-green and red line")) {
                            answers.set(i, getResources().getString(R.string.test_color_blindness_answer_blue_green_and_red_line));
                        } else if (answers.get(i).equalsIgnoreCase("Purple dots")) {
                            answers.set(i, getResources().getString(R.string.test_color_blindness_answer_purple_dots));
                        } else if (answers.get(i).equalsIgnoreCase("Pink dashes")) {
                            answers.set(i, getResources().getString(R.string.test_color_blindness_answer_pink_dashes));
                        } else if (answers.get(i).equalsIgnoreCase("Red and orange wiggly line")) {
                            answers.set(i, getResources().getString(R.string.test_color_blindness_answer_red_and_orange_wiggly_line));
                        } else if (answers.get(i).equalsIgnoreCase("Red and blue-green wiggly line")) {
                            answers.set(i, getResources().getString(R.string.test_color_blindness_answer_red_and_blue_green_wiggly_line));
                        } else if (answers.get(i).equalsIgnoreCase("Pink dots")) {
                            answers.set(i, getResources().getString(R.string.test_color_blindness_answer_pink_dots));
                        } else if (answers.get(i).equalsIgnoreCase("Purple dashes")) {
                            answers.set(i, getResources().getString(R.string.test_color_blindness_answer_purple_dashes));
                        } else if (answers.get(i).equalsIgnoreCase("Straight line")) {
                            answers.set(i, getResources().getString(R.string.test_color_blindness_answer_straight_line));
                        }
                    }
                }
            }
            // Only the first four options are put on buttons, and the fifth button keeps its
            // layout text. With fewer than four options the get call throws
            // IndexOutOfBoundsException, which is logged, and the remaining buttons stay
            // unlabeled.
            try {
                answerButton1.setText(answers.get(0));
                answerButton2.setText(answers.get(1));
                answerButton3.setText(answers.get(2));
                answerButton4.setText(answers.get(3));
            } catch (Exception e) {
                e.printStackTrace();
            }
            // The typeface is only applied when FontManager returned one; otherwise the layout
            // fonts stay.
            if (typeface != null) {
                answerButton1.setTypeface(typeface);
                answerButton2.setTypeface(typeface);
                answerButton3.setTypeface(typeface);
                answerButton4.setTypeface(typeface);
                answerButton5.setTypeface(typeface);
            }
            // The first and second listeners mark their own button and then call advance; the
            // fifth button gets its own listener too, even though it has no option text.
            answerButton1.setOnClickListener(new FirstAnswerClickListener(this));
            answerButton2.setOnClickListener(new SecondAnswerClickListener(this));
            answerButton3.setOnClickListener(new ThirdAnswerClickListener(this));
            answerButton4.setOnClickListener(new FourthAnswerClickListener(this));
            answerButton5.setOnClickListener(new FifthAnswerClickListener(this));
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            this.language = Locale.getDefault().getLanguage();
            // The finished flag stays true while this screen exists, so
            // TestActivityBlindness.showAnswers does nothing until onDestroy clears it.
            BlindnessTestState.getInstance().setFinished(true);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The spoken question plays only at position 0.
        if(BlindnessTestState.getInstance().getPosition() == 0){
            // Only a ru locale gets the question_ru recording; hy and every other language get
            // question_en.
            if (!this.language.equalsIgnoreCase("hy") && this.language.equalsIgnoreCase("ru")) {
                this.questionSoundId = ResourceManager.getInstance().getSoundResourceId(AppItem.COLOR_BLINDNESS, "question_ru");
            } else {
                this.questionSoundId = ResourceManager.getInstance().getSoundResourceId(AppItem.COLOR_BLINDNESS, "question_en");
            }
            playSound(this.questionSoundId);
        }

        // This is set last, so markAnswer sees the position this screen was built for.
        this.questionIndex = BlindnessTestState.getInstance().getPosition();
        // Noto Sans replaces whatever face the layout gave the question label.
        questionText.setTypeface(FontManager.getInstance().getNotoSans());
        // A right swipe on the answers area opens the test screen again through RetryTestCallback.
        answersLayout.setOnTouchListener(new RetryTestCallback(this));
    }

    /**
     * Clearing the flag here lets the next test screen's showAnswers open an answers screen again.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        BlindnessTestState.getInstance().setFinished(false);
    }
}
