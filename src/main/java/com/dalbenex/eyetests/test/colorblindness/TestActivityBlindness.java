/*
 * Shows the color blindness plate at the shared position and schedules the move to
 * AnswersActivityBlindness. When started with the from_hint extra, onCreate first builds a new
 * question list from the bundled JSON asset, shuffling each plate's options and the plate order,
 * then resets BlindnessTestState and stores the list there. Two handlers post delayed runnables
 * after the plate is shown, a touch listener is attached to the layout, and cancelPendingCallbacks
 * clears the handlers on back or destroy. showAnswers only proceeds while the shared finished flag
 * is false.
 */
package com.dalbenex.eyetests.test.colorblindness;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.dalbenex.eyetests.R;
import com.dalbenex.eyetests.apiservice.AppItem;
import com.dalbenex.eyetests.apiservice.StorageService;
import com.dalbenex.eyetests.component.BrightnessController;
import com.dalbenex.eyetests.helper.QuestionLoader;
import com.dalbenex.eyetests.test.BaseTestActivity;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Collections;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TestActivityBlindness extends BaseTestActivity {

    private ImageView testImage;
    RelativeLayout testLayout;
    /**
     * transitionHandler carries the 4 s step and timeoutHandler the 5 s step;
     * cancelPendingCallbacks sets both to null.
     */
    private Handler transitionHandler, timeoutHandler;

    // Moves on to the answer screen unless the shared state flag is set.
    static void showAnswers(TestActivityBlindness activity) {
        try {
            // The flag is true while an AnswersActivityBlindness exists, so a later call made
            // while one is open changes nothing.
            if (!BlindnessTestState.getInstance().isFinished()) {
                activity.startActivity(new Intent(activity, AnswersActivityBlindness.class));
                activity.overridePendingTransition(R.anim.left_to_right, R.anim.right_to_left);
                activity.finish();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public final AppItem getAppItem() {
        return AppItem.COLOR_BLINDNESS;
    }

    /**
     * Clears the pending steps before leaving and resets the finished flag, so showAnswers is not
     * blocked on a later run.
     */
    @Override
    public void onBackPressed() {
        cancelPendingCallbacks();
        BlindnessTestState.getInstance().setFinished(false);
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        ArrayList<BlindnessQuestion> questions;
        int imgId;
        com.github.ksoichiro.android.observablescrollview.AppSettings scrollConfig;
        super.onCreate(savedInstanceState);
        // Only a launch with from_hint rebuilds the questions; any other launch reuses the list
        // and position already held in BlindnessTestState.
        if (getIntent().getBooleanExtra("from_hint", false)) {
            com.borax12.materialdaterangepicker.UiHelper.setLoadingDialog(this, 0, getResources().getString(R.string.loading));
            try {
                new QuestionLoader();
                questions = new ArrayList<>();
                String json = null;
                JSONArray questionList = null;
                try {
                    // Reads the whole asset line by line into one string. On IOException json
                    // stays null, and the JSONObject parse below fails and is logged.
                    InputStream is = getAssets().open("questions_color_blindness.json");
                    BufferedReader reader = new BufferedReader(new InputStreamReader(is, "UTF8"), 8);
                    StringBuilder sb = new StringBuilder();
                    String line = null;
                    while (true) {
                        String readLine = reader.readLine();
                        line = readLine;
                        if (readLine == null) {
                            break;
                        }
                        sb.append(line).append("\n");
                    }
                    is.close();
                    json = sb.toString();
                } catch (IOException exception) {
                    exception.printStackTrace();
                }
                try {
                    // The plates must sit in an array under the key "questions".
                    questionList = new JSONObject(json).getJSONArray("questions");
                } catch (Exception exception) {
                    exception.printStackTrace();
                }
                // Each entry becomes one BlindnessQuestion. An entry missing a field, or whose
                // image lookup fails, is logged and skipped, so the list can be shorter than the
                // asset.
                for (int i = 0; i < questionList.length(); i++) {
                    BlindnessQuestion question = new BlindnessQuestion();
                    JSONObject jObject = (JSONObject) questionList.get(i);
                    try {
                        Integer.valueOf(jObject.get("id").toString()).intValue();
                        jObject.get("question").toString();
                        question.setSymbol(jObject.get("answer").toString());
                        question.setType(jObject.get("type").toString());
                        ArrayList<String> answers = new ArrayList<>();
                        JSONArray answersArray = jObject.getJSONArray("options");
                        for (int j = 0; j < answersArray.length(); j++) {
                            answers.add(answersArray.get(j).toString());
                        }
                        // Options are shuffled for each plate, so button order changes between
                        // runs.
                        Collections.shuffle(answers);
                        question.setAnswers(answers);
                        String imgStr = jObject.get("image").toString();
                        // The literal text "null" marks a plate without an image. Otherwise the
                        // string must include the resource type, such as drawable/name, because no
                        // default type is passed to getIdentifier.
                        if (!imgStr.equals("null")) {
                            imgId = getResources().getIdentifier(imgStr, null, getPackageName());
                            question.setImage(getResources().getDrawable(imgId));
                        }
                        questions.add(question);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                // The plate order is shuffled as well before it replaces the shared list.
                Collections.shuffle(questions);
                // Replaces the shared list and starts the run again from the first plate.
                BlindnessTestState.getInstance().reset();
                BlindnessTestState.getInstance().setQuestions(questions);
                com.borax12.materialdaterangepicker.UiHelper.setLoadingDialog(this, 1, getResources().getString(R.string.loading));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        setContentView(R.layout.activity_test_blindness);
        scrollConfig = StorageService.getInstance().getScrollState();
        // Brightness is set to the stored maximum, the same way the answers screen does it.
        new BrightnessController().setBrightness(this, scrollConfig.getMaxBrightness());
        try {
            BlindnessTestState.getInstance();
            this.testImage = findViewById(R.id.testImage);
        } catch (Exception e) {
            e.printStackTrace();
        }
        testLayout = findViewById(R.id.testBlindnesLayout);
        // NextStepTask receives every touch on the plate layout.
        testLayout.setOnTouchListener(new NextStepTask(this));
        try {
            // A question with no image leaves the view's background from the layout.
            BlindnessQuestion question = BlindnessTestState.getInstance().getQuestions().get(BlindnessTestState.getInstance().getPosition());
            if (question.getImage() != null) {
                // setBackground only exists from API 16, so older devices use
                // setBackgroundDrawable.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
                    this.testImage.setBackgroundDrawable(question.getImage());
                } else {
                    this.testImage.setBackground(question.getImage());
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            this.transitionHandler = new Handler();
            // TouchListenerSetup runs after 4000 ms and DelayedNextStepRunnable after 5000 ms,
            // both counted from onCreate.
            this.transitionHandler.postDelayed(new TouchListenerSetup(this), 4000);
            if (this.timeoutHandler == null) {
                this.timeoutHandler = new Handler();
                this.timeoutHandler.postDelayed(new DelayedNextStepRunnable(this), 5000);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDestroy() {
        cancelPendingCallbacks();
        super.onDestroy();
    }

    /**
     * Removes the messages with what 0 from both handlers and drops the handlers. A second call,
     * as when onBackPressed is followed by onDestroy, finds both null and does nothing.
     */
    private void cancelPendingCallbacks() {
        try {
            if (this.timeoutHandler != null) {
                this.timeoutHandler.removeMessages(0);
                this.timeoutHandler = null;
            }
            if (this.transitionHandler != null) {
                this.transitionHandler.removeMessages(0);
                this.transitionHandler = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
