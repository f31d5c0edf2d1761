/*
 * Runs the visual acuity test: it shows one letter, number or image per step at a physical size in
 * millimetres, from 7.0 mm down to 0.7 mm, and scores each eye by the smallest size passed.
 * showQuestion draws the current step, and 2500 ms later AnswerTimeoutTask opens the answer grid.
 * AnswerReceiver, registered only while the activity is resumed, reacts to each answer by
 * advancing, retrying or ending an eye. Progress lives in package-visible fields such as
 * questionIndex, wrongCount, answering and the two results, which the receiver and listeners
 * change directly.
 */
package com.dalbenex.eyetests.test.visualacuity;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.content.LocalBroadcastManager;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dalbenex.eyetests.R;
import com.dalbenex.eyetests.activity.adapters.ObjectTypeRecyclerAdapter.ImageType;
import com.dalbenex.eyetests.apiservice.AppItem;
import com.dalbenex.eyetests.apiservice.StorageService;
import com.dalbenex.eyetests.component.BrightnessController;
import com.dalbenex.eyetests.helper.FontManager;
import com.dalbenex.eyetests.helper.QuestionLoader;
import com.dalbenex.eyetests.helper.ResourceManager;
import com.dalbenex.eyetests.test.BaseTestActivity;
import com.github.ksoichiro.android.observablescrollview.AppSettings;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

public class TestActivity extends BaseTestActivity {

    // Optotype size in millimetres mapped to the visual acuity it represents
    static final Map<Float, Float> acuityScores;

    static {
        // Insertion order matters: sizes is built from keySet, so index 0 is 7.0 mm (0.1) and
        // index 9 is 0.7 mm (1.0).
        Map<Float, Float> scores = new LinkedHashMap<Float, Float>();
        scores.put(7.0f, 0.1f);
        scores.put(3.5f, 0.2f);
        scores.put(2.3f, 0.3f);
        scores.put(1.8f, 0.4f);
        scores.put(1.4f, 0.5f);
        scores.put(1.2f, 0.6f);
        scores.put(1.0f, 0.7f);
        scores.put(0.9f, 0.8f);
        scores.put(0.8f, 0.9f);
        scores.put(0.7f, 1.0f);
        acuityScores = Collections.unmodifiableMap(scores);
    }

    /**
     * Indexes both sizes and questions at once, from 0 to 9, so questions must hold at least ten
     * entries.
     */
    public int questionIndex;

    public Question currentQuestion;

    private TextView questionText;

    private ImageView questionImage;

    private RelativeLayout mainLayout;

    private BroadcastReceiver answerReceiver = new AnswerReceiver(this);
    private Typeface typeface;
    Dialog dialog;
    Runnable hideTask;
    Handler handler;
    /**
     * Loaded once per activity and reshuffled by AnswerReceiver after each tolerated miss.
     */
    ArrayList<Question> questions;
    ArrayList<Float> sizes;
    private String objectType;
    /**
     * Misses at the current size since the last correct answer; AnswerReceiver compares it with
     * the size's allowance.
     */
    int wrongCount;
    /**
     * True while a question is on screen and the answer grid has not been opened.
     * AnswerTimeoutTask only opens the grid while this is still true.
     */
    boolean answering = true;
    /**
     * Null until the first eye ends; AnswerReceiver treats null as "first eye in progress".
     */
    Float leftResult;
    Float rightResult;

    @Override
    public final AppItem getAppItem() {
        return AppItem.VISUAL_ACUITY;
    }

    public final void showQuestion() {
        answering = true;
        // AnswerFragment reads currentQuestion to build its buttons, so it must be set before the
        // grid opens.
        currentQuestion = questions.get(questionIndex);
        Log.d("vision", "" + acuityScores.get(sizes.get(questionIndex)));

        if (objectType.equalsIgnoreCase(ImageType.LETTER.name()) || objectType.equalsIgnoreCase(ImageType.NUMBER.name())) {
            questionText.setText(currentQuestion.getAnswer());
            // applyDimension turns millimetres into pixels using xdpi, and the size is set in pixels,
            // so the font scale does not change it. Example: 7.0 mm at xdpi 320 is about 88.2 px.
            questionText.setTextSize(TypedValue.COMPLEX_UNIT_PX, TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_MM, sizes.get(questionIndex), getResources().getDisplayMetrics()));
            questionText.setTypeface(typeface);
        }
        else {
            questionText.setVisibility(View.GONE);
            questionImage.setVisibility(View.VISIBLE);
            // The drawable name is type_answer; getIdentifier resolves it in this app's own
            // package.
            String imageName = currentQuestion.getType() + "_" + currentQuestion.getAnswer();
            int resId = this.getResources().getIdentifier(imageName, "drawable", getPackageName());
            Bitmap bitmap = BitmapFactory.decodeResource(getResources(), resId);
            // The cast truncates: 0.7 mm at xdpi 320 is about 8.82 px and becomes an 8×8 bitmap.
            final int size = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_MM, sizes.get(questionIndex), getResources().getDisplayMetrics());
            bitmap = Bitmap.createScaledBitmap(bitmap, size, size, true);
            questionImage.setImageBitmap(bitmap);
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_test_visual_acuity);

        sizes = new ArrayList<Float>(acuityScores.keySet());
        objectType = getIntent().getStringExtra("objectType");
        ResourceManager.getInstance();
        questions = QuestionLoader.loadQuestionsCopy(this, objectType);
        AppSettings config = StorageService.getInstance().getScrollState();
        // Sets screen brightness to the maximum from the stored AppSettings before the first
        // question appears.
        new BrightnessController().setBrightness(this, config.getMaxBrightness());
        typeface = FontManager.getInstance().getSloan();

        questionText = (TextView) findViewById(R.id.testImage);
        questionImage = (ImageView) findViewById(R.id.newTestImage);
        mainLayout = (RelativeLayout) findViewById(R.id.testMainLayout);
        mainLayout.setOnTouchListener(new AnswerSwipeListener(this));

        handler = new Handler();
        hideTask = new AnswerTimeoutTask(this);
        // Timer for the first question; showQuestion below draws it on the same thread before the
        // timer can fire.
        handler.postDelayed(hideTask, 2500);

        showQuestion();
    }


    @Override
    public void onDestroy() {
        if (handler != null) {
            // Dropping every pending callback keeps hideTask from running after the activity is
            // gone; RemoveFragmentTask uses its own Handler and is not affected.
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
        super.onDestroy();
    }


    @Override
    protected final void onExitConfirmed() {
        super.onExitConfirmed();
    }


    @Override
    protected void onPause() {
        super.onPause();
        // The receiver is active only between onResume and onPause, so answers broadcast while
        // paused are not handled.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(answerReceiver);
    }


    @Override
    protected void onResume() {
        super.onResume();
        LocalBroadcastManager.getInstance(this).registerReceiver(answerReceiver, new IntentFilter("answer"));
    }

}
