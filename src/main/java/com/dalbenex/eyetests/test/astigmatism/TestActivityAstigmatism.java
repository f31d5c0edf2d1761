/*
 * Shows the astigmatism chart as a full-screen AstigmatismChartView on white, sized by fields
 * chosen from screen density and size. Each creation writes answer order 0–3 into TestState and
 * reads it back with the current index, state it shares with AnswersActivityAstigmatism. A touch
 * listener and a one-time 5 s timer lead back to the answers screen. openAnswers skips the switch
 * while that screen is already showing.
 */
package com.dalbenex.eyetests.test.astigmatism;

import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;

import com.dalbenex.eyetests.R;
import com.dalbenex.eyetests.apiservice.AppItem;
import com.dalbenex.eyetests.apiservice.StorageService;
import com.dalbenex.eyetests.component.BrightnessController;
import com.dalbenex.eyetests.test.BaseTestActivity;

import java.util.ArrayList;

public class TestActivityAstigmatism extends BaseTestActivity {

    ArrayList<Integer> choices;
    int choiceIndex;
    int round = 0;
    /**
     * Default sizing, kept when densityDpi matches none of the switch cases; an xhdpi screen (320
     * dpi), for example, keeps targetSize 340 and margin 80.
     */
    int targetSize = 340;
    int ringStrokeWidth = 10;
    int strokeSize = 10;

    int spacing = 15;
    int spokeAngleStep = 12;
    int margin = 80;
    private Handler handler;
    private AstigmatismChartView gameView;

    // Opens the answers screen unless it is already showing.
    static void openAnswers(TestActivityAstigmatism activity) {
        try {
            // With this guard, a call made while the answers screen is already up does nothing;
            // otherwise finish removes the chart so back does not return to it.
            if (!TestState.getInstance().isAnswersShowing()) {
                activity.startActivity(new Intent(activity, AnswersActivityAstigmatism.class));
                activity.overridePendingTransition(R.anim.left_to_right, R.anim.right_to_left);
                activity.finish();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public AppItem getAppItem() {
        return AppItem.ASTIGMATISM;
    }

    @Override
    protected void onExitConfirmed() {
        super.onExitConfirmed();
        // Same cleanup as on the answers screen, so a later start begins as a first run.
        TestState.getInstance().setAnswersShowing(false);
        TestState.getInstance().reset();
        TestState.getInstance().setFirstRun(true);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        com.borax12.materialdaterangepicker.UiHelper.setLoadingDialog(this, 0, getResources().getString(R.string.loading));


        // The answer order is rebuilt as 0, 1, 2, 3 on every creation, so choices read below
        // always holds those four values in that order.
        ArrayList<Integer> answers = new ArrayList<Integer>();
        for (int i = 0; i < 4; i++) {
            answers.add(i);
        }

        TestState.getInstance().setAnswerOrder(answers);

        com.borax12.materialdaterangepicker.UiHelper.setLoadingDialog(this, 1, getResources().getString(R.string.loading));

        com.github.ksoichiro.android.observablescrollview.AppSettings scrollConfig = StorageService.getInstance().getScrollState();
        // Screen brightness goes to the stored maximum while the chart is shown.
        new BrightnessController().setBrightness(this, scrollConfig.getMaxBrightness());

        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);

        switch (metrics.densityDpi) {
            case DisplayMetrics.DENSITY_LOW:
                targetSize = 110;
                ringStrokeWidth = 10;
                strokeSize = 5;
                spacing = 15;
                spokeAngleStep = 12;
                margin = 15;
                break;
            case DisplayMetrics.DENSITY_MEDIUM:
                targetSize = 150;
                ringStrokeWidth = 10;
                strokeSize = 5;
                spacing = 15;
                spokeAngleStep = 12;
                margin = 20;
                break;
            case DisplayMetrics.DENSITY_HIGH:
                targetSize = 230;
                ringStrokeWidth = 10;
                strokeSize = 8;
                spacing = 15;
                spokeAngleStep = 12;
                margin = 30;
                break;
            case DisplayMetrics.DENSITY_XXHIGH:
                targetSize = 520;
                ringStrokeWidth = 15;
                strokeSize = 15;
                spacing = 20;
                spokeAngleStep = 12;
                margin = 100;
                break;
        }

        // Extra-large screens override whatever the density switch chose; an xxhdpi tablet, for
        // example, ends with targetSize 400 rather than 520.
        if ((getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_XLARGE) {
            targetSize = 400;
            ringStrokeWidth = 15;
            strokeSize = 15;
            spacing = 20;
            spokeAngleStep = 12;
            margin = 100;
        }

        gameView = new AstigmatismChartView(this, this);
        choices = TestState.getInstance().getAnswerOrder();
        choiceIndex = TestState.getInstance().getIndex();
        gameView.setBackgroundColor(Color.WHITE);
        setContentView(gameView);
        gameView.setOnTouchListener(new ReturnToAnswersTask(this));

        // handler is null on each new instance, so one delayed return to answers is posted per
        // creation.
        if (handler == null) {
            handler = new Handler();
            handler.postDelayed(new ReturnToAnswersRunnable(this), 5000);
        }
    }

    @Override
    public void onDestroy() {
        if (handler != null) {
            // Dropping all pending callbacks keeps the 5 s return from firing after the activity
            // is gone, for example when the chart was already left earlier.
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
        super.onDestroy();
    }

    @Override
    protected void onStart() {
        super.onStart();
    }
}
