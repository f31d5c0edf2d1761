/*
 * Builds the screen shown after a test or quiz ends, driven by the AppItem read from the activity
 * intent extra "resultFor". onCreateView inflates the layout and sets fonts, then logs a "finish"
 * analytics event. It then picks one of two layouts: a two-column per-eye view for the eye tests,
 * or a single icon with a label and text for the rest. A long if/else chain reads each item's
 * outcome from intent extras or from test-state singletons, updates the views, and passes one
 * result string to saveResult. saveResult stores that string in a History entry through
 * HistoryService, and the singleton-backed branches reset their state only after reading it.
 */
package com.dalbenex.eyetests.result;

import android.graphics.Typeface;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalbenex.eyetests.R;
import com.dalbenex.eyetests.apiservice.AnalyticsTracker;
import com.dalbenex.eyetests.apiservice.AppItem;
import com.dalbenex.eyetests.apiservice.History;
import com.dalbenex.eyetests.apiservice.HistoryService;
import com.dalbenex.eyetests.apiservice.QuizService;
import com.dalbenex.eyetests.helper.FontManager;
import com.dalbenex.eyetests.tabs.BaseTabFragment;
import com.dalbenex.eyetests.test.astigmatism.TestState;
import com.dalbenex.eyetests.test.centralvision.CentralVisionState;
import com.dalbenex.eyetests.test.colorblindness.BlindnessTestState;
import com.dalbenex.eyetests.test.glasseschecker.GlassesCheckerState;
import com.larvalabs.svgandroid.SVG;
import com.larvalabs.svgandroid.SVGParser;

import java.util.List;
import java.util.Map;

/**
 * Fragment whose work all happens in onCreateView; the fields hold views and values that are set
 * and read only during that one call.
 */
public class ResultFragment extends BaseTabFragment {
    /**
     * Read only in the contrast branch and never reassigned, so it acts as a fixed cut-off.
     */
    private int sensitivityThreshold = 90;
    private TextView leftTitle;
    private TextView rightTitle;
    private TextView leftText;
    private TextView rightText;
    private Typeface bodyTypeface;
    private Typeface titleTypeface;
    private Typeface headerTypeface;
    private TextView welDoneText;
    /**
     * Finished test or quiz taken from the "resultFor" extra; every branch below is chosen by
     * comparing against it.
     */
    private AppItem item;
    private String visionLabel;
    /**
     * A single History object is built per onCreateView, and the matched branch passes it to
     * saveResult once.
     */
    private History history;
    private ImageView resultImage;
    private TextView resultLabel;
    private LinearLayout iconLayout;

    /**
     * Filled from the "score" extra only for the quiz items listed below; the label quizzes clamp
     * it to 0..100 before the lookup.
     */
    private int score;
    /**
     * Number taken from "glassesAnswerCounter"; the glasses branch treats zero as the good outcome
     * and any other value as a finding.
     */
    private int glassesAnswers;
    /**
     * Shown as-is as the body text of the colour arrangement result.
     */
    private String defectType;
    /**
     * Compared with the normal_vision string to choose the good or bad face for colour
     * arrangement, and saved as that test's result.
     */
    private String hueResult;
    private TextView leftResult;
    private TextView rightResult;
    /**
     * Set to true by any branch that shows a finding; the yes/no tests use it to pick between the
     * found and not-found result strings.
     */
    private boolean anyFound = false;
    /**
     * String handed to saveResult by the tests whose result is found/not found or support/not
     * support.
     */
    private String resultText = "";



    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment framework attaches the returned view to the
        // container itself.
        View rootView = inflater.inflate(R.layout.result_fragment_layout, container, false);

        bodyTypeface = FontManager.getInstance().getRobotoLight();
        titleTypeface = FontManager.getInstance().getRobotoBold();
        headerTypeface = FontManager.getInstance().getNotoSans();

        leftTitle = (TextView) rootView.findViewById(R.id.test_result_left_title);
        rightTitle = (TextView) rootView.findViewById(R.id.test_result_right_title);
        leftText = (TextView) rootView.findViewById(R.id.test_result_text_left);
        rightText = (TextView) rootView.findViewById(R.id.test_result_text_right);
        welDoneText = (TextView) rootView.findViewById(R.id.resultWelDone);
        leftTitle.setTypeface(titleTypeface);
        rightTitle.setTypeface(titleTypeface);
        leftText.setTypeface(bodyTypeface);
        rightText.setTypeface(bodyTypeface);
        welDoneText.setTypeface(headerTypeface);

        // The activity intent, not fragment arguments, carries the item, so this fragment depends
        // on being hosted by an activity started with "resultFor".
        item = (AppItem) getActivity().getIntent().getSerializableExtra("resultFor");

        bodyTypeface = FontManager.getInstance().getRobotoLight();
        titleTypeface = FontManager.getInstance().getRobotoBold();

        resultImage = (ImageView) rootView.findViewById(R.id.resultImage);
        // Main body text of the single-icon layout; most non-eye branches write their description
        // here.
        TextView resultTextView = (TextView) rootView.findViewById(R.id.resultTextView);
        // Same view id as welDoneText, so both fields point to one TextView and any label set
        // below replaces the header text.
        resultLabel = (TextView) rootView.findViewById(R.id.resultWelDone);
        resultLabel.setTypeface(FontManager.getInstance().getNotoSans());
        resultTextView.setTypeface(bodyTypeface);

        iconLayout = (LinearLayout) rootView.findViewById(R.id.resultIconLayout);

        // Container of the two-column per-eye layout; it starts hidden and is shown only for the
        // eye tests.
        LinearLayout eachEyeResults = (LinearLayout) rootView.findViewById(R.id.test_results_view);
        // These ids match leftText and rightText, so the per-eye branches write into the same
        // views that were styled above.
        leftResult = (TextView) rootView.findViewById(R.id.test_result_text_left);
        rightResult = (TextView) rootView.findViewById(R.id.test_result_text_right);
        TextView leftTitleRO = (TextView) rootView.findViewById(R.id.test_result_left_title);
        TextView rightTitleRO = (TextView) rootView.findViewById(R.id.test_result_right_title);
        FontManager.getInstance().getRobotoMedium();

        leftTitleRO.setTypeface(titleTypeface);
        rightTitleRO.setTypeface(titleTypeface);
        leftResult.setTypeface(bodyTypeface);
        rightResult.setTypeface(bodyTypeface);

        // The per-eye face images keep their layout default and get smile_not_well only when an
        // eye shows a finding.
        ImageView rightImage = (ImageView) rootView.findViewById(R.id.test_result_imageview_right);
        ImageView leftImage = (ImageView) rootView.findViewById(R.id.test_result_imageview_left);

        eachEyeResults.setVisibility(View.GONE);


        // The event is sent before any result is computed, so it fires for every item, including
        // ones with no matching branch.
        AnalyticsTracker.getInstance().trackEvent(item, "finish");
        // Tests with a per-eye result show the two-column view; all others show a single icon
        if(item != AppItem.VISUAL_ACUITY && item != AppItem.CONTRAST_SENSITIVITY
                && item != AppItem.CENTRAL_VISION && item != AppItem.RED_DESATURATION
                && item != AppItem.ASTIGMATISM && item != AppItem.DUOCHROME_ACUITY){
            // An SVG is rendered as a PictureDrawable, and picture drawing is not supported by
            // hardware acceleration on older Android versions, so the view draws in software.
            resultImage.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
            // The green smile is the default face; branches for bad outcomes replace it with
            // another drawable.
            SVG svgDrawable = SVGParser.getSVGFromResource(getResources(), R.raw.smile_green);
            resultImage.setImageDrawable(svgDrawable.createPictureDrawable());
        }

        else{
            // The eye tests hide the single icon and show the two-column view instead.
            iconLayout.setVisibility(View.GONE);
            eachEyeResults.setVisibility(View.VISIBLE);
        }

        history = new History();

        // Only quiz items carry a "score" extra; other items leave score at its previous value.
        if (item==AppItem.GENERAL_EYE_AWARENESS_QUIZ || item==AppItem.ACCOMMODATION_QUIZ
                || item==AppItem.CATARACT_QUIZ || item==AppItem.CATARACT_AWARENESS_QUIZ
                || item==AppItem.GLAUCOMA_AWARENESS_QUIZ || item==AppItem.ACCOMMODATION_QUIZ
                || item == AppItem.DRY_EYE_QUIZ || item == AppItem.FIRST_AID_QUIZ
                || item == AppItem.WATER_AWARENESS_QUIZ || item == AppItem.BREATHING_AWARENESS_QUIZ){
            score = getActivity().getIntent().getExtras().getInt("score");
            getActivity().getIntent().getExtras().getInt("com.dalbenex.eyetests.test.quiz_PERCENT_QUIZ_RIGHT_ANSWER");
        }

        // Bundle.getInt returns 0 when the key is missing, and getStringExtra returns null, so
        // these reads are harmless for items that do not use them.
        glassesAnswers = getActivity().getIntent().getExtras().getInt("glassesAnswerCounter");
        defectType = getActivity().getIntent().getStringExtra("defectType");
        hueResult = getActivity().getIntent().getStringExtra("hueResult");

        // Visual acuity sends each eye as a float fraction, and 0 is used when an extra is
        // missing.
        if(item == AppItem.VISUAL_ACUITY){
            float leftEyeResult =  getActivity().getIntent().getFloatExtra("left_eye_result", 0);
            float rightEyeResult =  getActivity().getIntent().getFloatExtra("right_eye_result", 0);

            // A fraction below 0.7 gets the not-well face for that eye; for example, 0.69 is
            // flagged and 0.7 keeps the default image.
            if(leftEyeResult < 0.7f)
                leftImage.setBackgroundResource(R.drawable.smile_not_well);
            if(rightEyeResult < 0.7f)
                rightImage.setBackgroundResource(R.drawable.smile_not_well);

            visionLabel = getResources().getString(R.string.training_langVision);

            // The fraction becomes a whole percentage by multiplying by 100 and truncating; for
            // example, 0.456 gives 45.6, which becomes "45".
            String leftEye = ""+(int)(100*leftEyeResult);
            String rightEye = ""+(int)(100*rightEyeResult);

            leftResult.setText(leftEye + "% " + visionLabel);
            rightResult.setText(rightEye + "% " + visionLabel);

            // The saved result holds both eyes, left first; for example, 0.5 and 1.0 give "50%  /
            // 100% ".
            String finalResult = leftEye+"%  / " + rightEye+"% ";

            saveResult(history, finalResult, item);

        }else if(item == AppItem.CONTRAST_SENSITIVITY){
            // Contrast results arrive as whole numbers and default to 0 when an extra is missing.
            int leftResultContrast = getActivity().getIntent().getIntExtra("left_eye_result",0);
            int rightResultContrast = getActivity().getIntent().getIntExtra("right_eye_result",0);
            Log.d("leftEyeResult", ""+leftResultContrast);
            Log.d("rightEyeResult", ""+rightResultContrast);

            // A value at or above sensitivityThreshold (90) gets the good-sensitivity label, and a
            // value below it the not-well face. For example, 90 is good and 89 is poor.
            String rightLabel = rightResultContrast >=sensitivityThreshold ?
                    getResources().getString(R.string.test_contrast_good_sensitivity):
                    getResources().getString(R.string.test_contrast_poor_sensitivity);
            String leftLabel = leftResultContrast >= sensitivityThreshold ?
                    getResources().getString(R.string.test_contrast_good_sensitivity):
                    getResources().getString(R.string.test_contrast_poor_sensitivity);

            if(leftResultContrast < sensitivityThreshold)
                leftImage.setBackgroundResource(R.drawable.smile_not_well);
            if(rightResultContrast < sensitivityThreshold)
                rightImage.setBackgroundResource(R.drawable.smile_not_well);

            // The label is appended directly after the percent sign; for example, 95 gives "95%"
            // followed by the good-sensitivity text.
            leftResult.setText(leftResultContrast + "%" + leftLabel);
            rightResult.setText(rightResultContrast + "%" + rightLabel);
            String finalResult = leftResultContrast+"%  / " + rightResultContrast+"% ";

            saveResult(history, finalResult, item);

        } else if (item == AppItem.ASTIGMATISM) {
            // The astigmatism state singleton holds a flag per eye: the first flag maps to the
            // left column and the second to the right.
            anyFound = false;
            if(TestState.getInstance().isBlurryFirst() && leftResult != null){
                leftResult.setText(R.string.eyetextnegative_long_astigmatism);
                leftImage.setBackgroundResource(R.drawable.smile_not_well);
                anyFound = true;
            }
            if(TestState.getInstance().isBlurrySecond() && rightResult != null){
                rightResult.setText(R.string.eyetextnegative_long_astigmatism);
                rightImage.setBackgroundResource(R.drawable.smile_not_well);
                anyFound = true;
            }
            // Reset here so the string depends only on this run's anyFound value.
            resultText = "";
            if(anyFound){
                resultText = getResources().getString(R.string.result_found);
            }else{
                resultText = getResources().getString(R.string.result_not_found);
            }

            // The singleton is cleared only after both flags are read; setFirstRun(true) prepares
            // it for the next run of the test.
            TestState.getInstance().reset();
            TestState.getInstance().setFirstRun(true);


            saveResult(history, resultText, item);

        }else if(item == AppItem.CENTRAL_VISION) {
            // Same pattern as astigmatism: the first distortion flag fills the left column and the
            // second the right.
            if (CentralVisionState.getInstance().isDistortedFirst() && leftResult != null){
                leftResult.setText(R.string.eyetextnegative_long_central_vision);
                leftImage.setBackgroundResource(R.drawable.smile_not_well);
                anyFound = true;
            }
            if(CentralVisionState.getInstance().isDistortedSecond() && rightResult != null){
                rightResult.setText(R.string.eyetextnegative_long_central_vision);
                rightImage.setBackgroundResource(R.drawable.smile_not_well);
                anyFound = true;
            }

            // The central vision state is reset after reading, so the flags checked above are no
            // longer available once this returns.
            CentralVisionState.getInstance().reset();
            CentralVisionState.getInstance().setFirstRun(true);

            if(anyFound){
                resultText = getResources().getString(R.string.result_found);
            }else{
                resultText = getResources().getString(R.string.result_not_found);
            }



            saveResult(history, resultText, item);
        }
        else if(item == AppItem.RED_DESATURATION) {
            // The red package's TestState has the same simple name as the imported astigmatism
            // TestState, so it is written fully qualified. Only a count of exactly 1 counts as a
            // finding; 0 or 2 leave the eye unflagged.
            if(com.dalbenex.eyetests.test.red.TestState.getInstance().getOtherCountFirst() == 1 && leftResult != null){
                leftResult.setText(R.string.test_red_desaturation_answer_negative_long);
                leftImage.setBackgroundResource(R.drawable.smile_not_well);
                anyFound = true;
            }
            if(com.dalbenex.eyetests.test.red.TestState.getInstance().getOtherCountSecond() == 1 && rightResult != null){
                rightResult.setText(R.string.test_red_desaturation_answer_negative_short);
                rightImage.setBackgroundResource(R.drawable.smile_not_well);
                anyFound = true;
            }
            // The red state is cleared after both counts are read, and setCanShowAnswers(true)
            // prepares it for the next run.
            com.dalbenex.eyetests.test.red.TestState.getInstance().reset();
            com.dalbenex.eyetests.test.red.TestState.getInstance().setCanShowAnswers(true);

            if(anyFound){
                resultText = getResources().getString(R.string.result_found);
            }else{
                resultText = getResources().getString(R.string.result_not_found);
            }

            saveResult(history, resultText, item);
        }else if(item == AppItem.DUOCHROME_ACUITY){

            // Duochrome uses four flags: one and two for the left eye, three and four for the
            // right. When both flags of a pair are set, the later setText wins, so the long text
            // replaces the short one.
            if(GlassesCheckerState.getInstance().isCheckedOne() && leftResult != null){
                leftResult.setText(R.string.test_duochrome_answer_negative_short);
                leftImage.setBackgroundResource(R.drawable.smile_not_well);
                anyFound = true;
            }
            if(GlassesCheckerState.getInstance().isCheckedTwo() && leftResult != null){
                leftResult.setText(R.string.test_duochrome_answer_negative_long);
                leftImage.setBackgroundResource(R.drawable.smile_not_well);
                anyFound = true;
            }

            if(GlassesCheckerState.getInstance().isCheckedThree() && rightResult != null){
                rightResult.setText(R.string.test_duochrome_answer_negative_short);
                anyFound = true;
                rightImage.setBackgroundResource(R.drawable.smile_not_well);
            }
            if(GlassesCheckerState.getInstance().isCheckedFour() && rightResult != null){
                rightResult.setText(R.string.test_duochrome_answer_negative_long);
                anyFound = true;
                rightImage.setBackgroundResource(R.drawable.smile_not_well);
            }

            // The glasses-checker state is cleared after all four flags are read, and
            // setActive(true) prepares it for the next run.
            GlassesCheckerState.getInstance().reset();
            GlassesCheckerState.getInstance().setActive(true);


            GlassesCheckerState.getInstance().reset();
            GlassesCheckerState.getInstance().setActive(true);


            if(anyFound) {
                resultText = getResources().getString(R.string.result_found);
            }else{
                resultText = getResources().getString(R.string.result_not_found);
            }
            saveResult(history, resultText, item);
        }
        else if(item == AppItem.COLOR_BLINDNESS){
            // setPadding takes pixels, so this 150-pixel top gap is not scaled by screen density.
            resultTextView.setPadding(0, 150, 0, 0);

            // A color-blindness score below 4 is a finding; for example, 3 shows the negative text
            // and bad label, while 4 keeps the default face and text.
            if(BlindnessTestState.getInstance().getScore() < 4) {
                resultTextView.setText(R.string.result_colorblindness_negative);
                resultImage.setImageDrawable(getResources().getDrawable(R.drawable.smile_not_well));
                resultLabel.setText(getResources().getString(R.string.bad_result));

                anyFound =true;
                BlindnessTestState.getInstance().reset();
            }

            if(anyFound){
                resultText = getResources().getString(R.string.result_found);
            }else{
                resultText = getResources().getString(R.string.result_not_found);
            }

            saveResult(history, resultText, item);

        }else if(item == AppItem.GENERAL_EYE_AWARENESS_QUIZ){
            // Clamping keeps the score within 0..100 for the score table lookup below; for
            // example, 120 becomes 100 and -5 becomes 0.
            if (score>100) score = 100;
            if (score<0) score = 0;

            // The entry for a score holds a "label" and a "desc" string; the label picks the face
            // and is what gets saved.
            Map<String, String> result = QuizService.getInstance().getGeneralAwarenessQuiz().getScores().get(score);
            String labelResult = result.get("label");

            // The face is chosen by comparing the label text with string resources: guru gives
            // smile_well, seasoned gives smile_not_well, and any other label gives smile_bad.
            if(labelResult.equals(getResources().getString(R.string.eye_guru)))
                resultImage.setImageDrawable(getResources().getDrawable(R.drawable.smile_well));
            else if(labelResult.equals(getResources().getString(R.string.eye_seasoned)))
                resultImage.setImageDrawable(getResources().getDrawable(R.drawable.smile_not_well));
            else resultImage.setImageDrawable(getResources().getDrawable(R.drawable.smile_bad));

            resultLabel.setText(labelResult);
            saveResult(history, labelResult, item);
            resultTextView.setText(result.get("desc"));

        }else if(item == AppItem.CATARACT_AWARENESS_QUIZ){
            // Clamped to 0..100 like the other label quizzes, so the cataract awareness lookup
            // uses the same score range.
            if (score>100) score = 100;
            if (score<0) score = 0;

            // The cataract awareness quiz uses the same guru and seasoned strings as the general
            // quiz to pick the face.
            Map<String, String> result = QuizService.getInstance().getCataractsAwarenessQuiz().getScores().get(score);
            if(result != null)
                resultLabel.setText(result.get("label"));

            String labelResult = result.get("label");

            if(labelResult.equals(getResources().getString(R.string.eye_guru)))
                resultImage.setImageDrawable(getResources().getDrawable(R.drawable.smile_well));

            else if(labelResult.equals(getResources().getString(R.string.eye_seasoned)))
                resultImage.setImageDrawable(getResources().getDrawable(R.drawable.smile_not_well));

            else resultImage.setImageDrawable(getResources().getDrawable(R.drawable.smile_bad));

            saveResult(history, labelResult, item);
            resultTextView.setText(result.get("desc"));

        }else if(item == AppItem.GLAUCOMA_AWARENESS_QUIZ){
            // Clamped to 0..100 before the glaucoma lookup, as in the other label quizzes.
            if (score>100) score = 100;
            if (score<0) score = 0;

            Map<String, String> result = QuizService.getInstance().getGlaucomaAwarenessQuiz().getScores().get(score);
            resultLabel.setText(result.get("label"));
            String labelResult = result.get("label");

            // Glaucoma has its own guru and seasoned strings; the face mapping is the same as in
            // the general quiz.
            if(labelResult.equals(getResources().getString(R.string.glaucoma_guru)))
                resultImage.setImageDrawable(getResources().getDrawable(R.drawable.smile_well));
            else if(labelResult.equals(getResources().getString(R.string.glaucoma_seasoned)))
                resultImage.setImageDrawable(getResources().getDrawable(R.drawable.smile_not_well));
            else resultImage.setImageDrawable(getResources().getDrawable(R.drawable.smile_bad));

            resultTextView.setText(result.get("desc"));
            saveResult(history, labelResult, item);
        } else if(item == AppItem.DRY_EYE_QUIZ){

            // The raw score is written first and stays visible only when no range below matches.
            // The first map of the score list holds one text per range, keyed by the range's upper
            // bound.
            resultTextView.setText(String.valueOf(score));

            List<Map<Integer, String>> results = QuizService.getInstance().getDryEyeQuiz().getScores();
            String rangeOneText = results.get(0).get(12);
            String rangeTwoText = results.get(0).get(23);
            String rangeThreeText = results.get(0).get(36);
            String level = "";

            // The ranges are 0..12 low, 13..23 average and 24..36 high. A score above 36 matches
            // none, so the saved level stays "" and the numeric score remains on screen. The low
            // range keeps the default green face.
            if(score <=12) {
                resultTextView.setText(rangeOneText);
                level = getResources().getString(R.string.low);

            } else if(score > 12 && score <= 23){
                level = getResources().getString(R.string.average);
                resultImage.setImageDrawable(getResources().getDrawable(R.drawable.smile_not_well));
                resultLabel.setText(getResources().getString(R.string.bad_result));
                resultTextView.setText(rangeTwoText);
            } else if(score > 23 && score <= 36){
                level = getResources().getString(R.string.high);
                resultImage.setImageDrawable(getResources().getDrawable(R.drawable.smile_bad));
                resultLabel.setText(getResources().getString(R.string.bad_result));
                resultTextView.setText(rangeThreeText);
            }

            saveResult(history, level, item);
        }else if(item == AppItem.CATARACT_QUIZ){

            // Same scheme as the dry eye quiz with bounds 4, 8 and 12; for example, 6 falls in the
            // average range and shows rangeTwoText.
            resultTextView.setText(String.valueOf(score));
            List<Map<Integer, String>> results = QuizService.getInstance().getCataractsQuiz().getScores();
            String rangeOneText = results.get(0).get(4);
            String rangeTwoText = results.get(0).get(8);
            String rangeThreeText = results.get(0).get(12);
            String level = "";

            // A score of 4 or less keeps the default face; 5..8 gives not-well and 9..12 gives the
            // bad face. Above 12 only the numeric score is shown and "" is saved.
            if(score <=4) {
                resultTextView.setText(rangeOneText);
                level = getResources().getString(R.string.low);

            } else if(score > 4 && score <= 8){
                resultTextView.setText(rangeTwoText);
                level = getResources().getString(R.string.average);
                resultImage.setImageDrawable(getResources().getDrawable(R.drawable.smile_not_well));
                resultLabel.setText(getResources().getString(R.string.bad_result));
            } else if(score > 8 && score <= 12){
                resultTextView.setText(rangeThreeText);
                level = getResources().getString(R.string.high);
                resultImage.setImageDrawable(getResources().getDrawable(R.drawable.smile_bad));
                resultLabel.setText(getResources().getString(R.string.bad_result));
            }

            saveResult(history, level, item);

        }else if(item == AppItem.ACCOMMODATION_QUIZ){

            // Same scheme with bounds 9, 17 and 27; unlike the other range quizzes, the low range
            // sets smile_well explicitly.
            resultTextView.setText(String.valueOf(score));
            List<Map<Integer, String>> results = QuizService.getInstance().getAccommodationQuiz().getScores();
            String rangeOneText = results.get(0).get(9);
            String rangeTwoText = results.get(0).get(17);
            String rangeThreeText = results.get(0).get(27);
            String level = "";

            // For example, 9 is low, 10 is average, 18 is high, and 28 matches no range, so level
            // stays "".
            if(score <=9) {
                level = getResources().getString(R.string.low);
                resultImage.setImageDrawable(getResources().getDrawable(R.drawable.smile_well));
                resultTextView.setText(rangeOneText);
            } else if(score > 9 && score <= 17){
                level = getResources().getString(R.string.average);
                resultImage.setImageDrawable(getResources().getDrawable(R.drawable.smile_not_well));
                resultLabel.setText(getResources().getString(R.string.bad_result));
                resultTextView.setText(rangeTwoText);
            } else if(score > 17 && score <= 27){
                level = getResources().getString(R.string.high);
                resultLabel.setText(getResources().getString(R.string.bad_result));
                resultImage.setImageDrawable(getResources().getDrawable(R.drawable.smile_bad));
                resultTextView.setText(rangeThreeText);
            }


            saveResult(history, level, item);

        } else if(item == AppItem.FIRST_AID_QUIZ){
            // Clamped to 0..100 before the first aid score lookup.
            if (score>100) score = 100;
            if (score<0) score = 0;

            Map<String, String> result = QuizService.getInstance().getFirstAidAwarenessQuiz().getScores().get(score);
            resultLabel.setText(result.get("label"));
            String labelResult = result.get("label");

            // In this quiz both guru and seasoned labels get smile_well; only other labels get
            // smile_bad.
            if(labelResult.equals(getResources().getString(R.string.test_first_aid_quiz_guru)))
                resultImage.setImageDrawable(getResources().getDrawable(R.drawable.smile_well));
            else if(labelResult.equals(getResources().getString(R.string.test_first_aid_quiz_seasoned)))
                resultImage.setImageDrawable(getResources().getDrawable(R.drawable.smile_well));
            else resultImage.setImageDrawable(getResources().getDrawable(R.drawable.smile_bad));

            resultTextView.setText(result.get("desc"));
            saveResult(history, labelResult, item);
        } else if(item == AppItem.WATER_AWARENESS_QUIZ){
            // Clamped to 0..100 before the water awareness lookup; guru and seasoned both map to
            // smile_well below.
            if (score>100) score = 100;
            if (score<0) score = 0;

            Map<String, String> result = QuizService.getInstance().getWaterNeedAwarenessQuiz().getScores().get(score);
            resultLabel.setText(result.get("label"));
            String labelResult = result.get("label");

            if(labelResult.equals(getResources().getString(R.string.test_water_awareness_quiz_guru)))
                resultImage.setImageDrawable(getResources().getDrawable(R.drawable.smile_well));
            else if(labelResult.equals(getResources().getString(R.string.test_water_awareness_quiz_seasoned)))
                resultImage.setImageDrawable(getResources().getDrawable(R.drawable.smile_well));
            else resultImage.setImageDrawable(getResources().getDrawable(R.drawable.smile_bad));

            resultTextView.setText(result.get("desc"));
            saveResult(history, labelResult, item);
        } else if(item == AppItem.BREATHING_AWARENESS_QUIZ){
            // Clamped to 0..100 before the breathing awareness lookup; guru and seasoned both map
            // to smile_well below.
            if (score>100) score = 100;
            if (score<0) score = 0;

            Map<String, String> result = QuizService.getInstance().getBreathingAwarenessQuiz().getScores().get(score);
            resultLabel.setText(result.get("label"));
            String labelResult = result.get("label");

            if(labelResult.equals(getResources().getString(R.string.test_breathing_awareness_quiz_guru)))
                resultImage.setImageDrawable(getResources().getDrawable(R.drawable.smile_well));
            else if(labelResult.equals(getResources().getString(R.string.test_breathing_awareness_quiz_seasoned)))
                resultImage.setImageDrawable(getResources().getDrawable(R.drawable.smile_well));
            else resultImage.setImageDrawable(getResources().getDrawable(R.drawable.smile_bad));

            resultTextView.setText(result.get("desc"));
            saveResult(history, labelResult, item);

        }  else if(item == AppItem.GLASSES_CHECKER){
            // Only a count of zero is the good outcome; any other value, negative ones included,
            // shows the bad text, face and label.
            if(glassesAnswers == 0){
                resultTextView.setText(R.string.test_glasses_answer_good);
                anyFound = false;
            } else {
                resultTextView.setText(R.string.test_glasses_answer_bad);
                resultImage.setImageDrawable(getResources().getDrawable(R.drawable.smile_not_well));
                resultLabel.setText(getResources().getString(R.string.bad_result));
                anyFound = true;
            }


            // Here a finding maps to result_not_support and no finding to result_support, the
            // reverse naming of the found/not-found tests.
            if(anyFound){
                resultText = getResources().getString(R.string.result_not_support);
            }else{
                resultText = getResources().getString(R.string.result_support);
            }

            saveResult(history, resultText, item);

            BlindnessTestState.getInstance().reset();

        } else if(item == AppItem.COLOR_ARRANGEMENT){
            // The defect description comes straight from the intent and is not checked.
            resultTextView.setText(defectType);
            // Only an exact text match with normal_vision counts as normal; any other hue result
            // gives the bad label and smile_bad.
            if(hueResult.equals(getResources().getString(R.string.normal_vision))) {
                resultLabel.setText(getResources().getString(R.string.good_job));
                resultImage.setImageDrawable(getResources().getDrawable(R.drawable.smile_well));
            }
            else {
                resultLabel.setText(getResources().getString(R.string.bad_result));
                resultImage.setImageDrawable(getResources().getDrawable(R.drawable.smile_bad));
            }

            saveResult(history, hueResult, item);
        }


        // The returned view holds all text and images set above; the history entry has already
        // been saved before the view is shown.
        return rootView;
    }


    // Fills the history entry for the finished item and stores it
    private static void saveResult(History history, String result, AppItem item) {
        // Fills the shared History object with the item, its health points and the result string,
        // then saves it through HistoryService. The method is static and reads no fragment state,
        // so its inputs come only from the arguments.
        history.setItem(item);
        history.setHealthPoints(item.getHealthPoints());
        history.setResult(result);
        HistoryService.getInstance().saveHistory(history);
    }

}
