/*
 * Shows the stimulus sequence: a red circle for 4000 ms, then a fade to a white circle, then the
 * answers screen after 4500 ms more unless the round is answered. A left swipe on either view
 * jumps to the answers at once. Circle radii are chosen here from screen density and size, and
 * both views read them. The two handlers hold the delayed steps, and cancelHandlers runs before
 * leaving so neither fires afterwards.
 */
package com.dalbenex.eyetests.test.red;

import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;

import com.dalbenex.eyetests.apiservice.AppItem;
import com.dalbenex.eyetests.apiservice.StorageService;
import com.dalbenex.eyetests.component.BrightnessController;
import com.dalbenex.eyetests.test.BaseTestActivity;
import com.github.ksoichiro.android.observablescrollview.AppSettings;

public class TestActivityRed extends BaseTestActivity {

    /**
     * Package-private because FadeOutEndListener creates it and posts the timeout on it.
     */
    Handler answerHandler;
    private Handler fadeHandler;
    /**
     * Pixel radii read by both circle views; 250 and 12 remain for densities not matched below,
     * such as xhdpi.
     */
    int outerRadius = 250;
    int innerRadius = 12;
    RedCircleView redCircleView;
    WhiteCircleView whiteCircleView;

    
    /**
     * removeCallbacksAndMessages(null) drops every pending post on each handler; nulling the
     * fields lets a later null check create a fresh handler.
     */
    final void cancelHandlers() {
        if (answerHandler != null) {
            answerHandler.removeCallbacksAndMessages(null);
            answerHandler = null;
        }

        if (fadeHandler != null) {
            fadeHandler.removeCallbacksAndMessages(null);
            fadeHandler = null;
        }
    }

    @Override
	public final AppItem getAppItem() {
		return AppItem.RED_DESATURATION;
	}

    @Override
    protected final void onExitConfirmed() {
        super.onExitConfirmed();
        TestState.getInstance().setAnswered(false);
        TestState.getInstance().reset();
        TestState.getInstance().setCanShowAnswers(true);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        AppSettings scrollConfig = StorageService.getInstance().getScrollState();
        new BrightnessController().setBrightness(this, scrollConfig.getMaxBrightness());

        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);

        switch (metrics.densityDpi){
            case DisplayMetrics.DENSITY_HIGH:
                outerRadius = 150;
                innerRadius = 10;
                break;
            case DisplayMetrics.DENSITY_LOW:
                outerRadius = 80;
                innerRadius = 5;
                break;
            case DisplayMetrics.DENSITY_MEDIUM:
                outerRadius = 100;
                innerRadius = 10;
                break;
            case DisplayMetrics.DENSITY_XXHIGH:
                outerRadius = 350;
                innerRadius = 15;
                break;
        }
        // Extra-large screens override the density choice; for example, an xlarge mdpi tablet gets
        // 250 and 20 instead of 100 and 10.
        if ((getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_XLARGE) {
            outerRadius = 250;
            innerRadius = 20;
        }

        redCircleView = new RedCircleView(this, this);
        setContentView(redCircleView);
        redCircleView.setOnTouchListener(new TestTouchToAnswersListener(this));


        // The null check means the fade-out is posted at most once per handler.
        if (fadeHandler == null) {
            fadeHandler = new Handler();
            fadeHandler.postDelayed(new FadeOutRunnable(this), 4000);
        }
    }

    @Override
    public void onDestroy() {
        // Handlers are cancelled before super so no delayed step runs against a destroyed
        // activity.
        cancelHandlers();
        super.onDestroy();
    }

}
