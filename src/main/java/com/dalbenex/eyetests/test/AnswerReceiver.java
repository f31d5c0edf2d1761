/*
 * Decides what happens after each answer in the contrast test and drives the test through its
 * levels and both eyes. It reads the boolean "answer" extra and updates state stored on the
 * TestActivityContrast instance: currentIndex, wrongCount, leftContrast, rightContrast and
 * autoAdvance. A correct answer moves to the next level. A wrong answer repeats the level while a
 * tolerance allows it. Otherwise the eye ends. A null leftContrast marks the first eye: it stores
 * that result and shows the switch-eye dialog. The second eye instead stores rightContrast and
 * opens ResultActivity with both scores.
 */
package com.dalbenex.eyetests.test;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.dalbenex.eyetests.R;
import com.dalbenex.eyetests.apiservice.AppItem;
import com.dalbenex.eyetests.helper.FontManager;
import com.dalbenex.eyetests.result.ResultActivity;

import java.util.Collections;

/**
 * Holds no state of its own, so every change goes to the shared activity fields that the runnables
 * and listeners also read.
 */
final class AnswerReceiver extends BroadcastReceiver {
    
    private TestActivityContrast contrast;
    
    AnswerReceiver(TestActivityContrast aContrast) {
        this.contrast = aContrast;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {

        // A broadcast without the extra counts as a wrong answer.
        boolean correctAnswer = intent.getBooleanExtra("answer", false);

        if (correctAnswer) {

            // True for every level except the last one in colorKeys, so a correct answer there
            // ends the eye below.
            if (contrast.currentIndex < contrast.colorKeys.size() - 1) {
                
                contrast.currentIndex++;

                // The count is reset on each new level, so the wrong-answer tolerance applies to
                // each level separately.
                contrast.wrongCount = 0;

                contrast.showCurrentImage();

                // The next step is scheduled 3000 ms after the new image is shown.
                contrast.handler.postDelayed(contrast.nextRunnable, 3000);

            } else {

                // leftContrast is still null only while the first eye runs, so this branch runs
                // once per test.
                if (contrast.leftContrast == null) {

                    // first eye finished: ask the user to switch eyes
                    contrast.leftContrast = contrast.contrastLevels.get(contrast.colorKeys.get(contrast.currentIndex));

                    // The second eye starts again from the first level.
                    contrast.currentIndex = 0;

                    contrast.readyDialog = new ContrastDialog(contrast, contrast, R.style.Theme_CustomDialog);
                    // The no-title feature has to be requested before setContentView below, or the
                    // dialog throws.
                    contrast.readyDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    contrast.readyDialog.getWindow().setFlags(
                            WindowManager.LayoutParams.FLAG_FULLSCREEN,
                            WindowManager.LayoutParams.FLAG_FULLSCREEN);
                    contrast.readyDialog.setContentView(R.layout.close_your_eye_layout);
                    // The dialog can't be closed by touching outside or pressing back, so the
                    // ready button is the only way on.
                    contrast.readyDialog.setCanceledOnTouchOutside(false);
                    contrast.readyDialog.setCancelable(false);

                    TextView readyButton = (TextView) contrast.readyDialog
                            .findViewById(R.id.close_your_eye_ready_button);
                    
                    readyButton.setTypeface(FontManager.getInstance().getRobotoLight());

                    // ReadyClickListener restarts at level 0, schedules the next step and
                    // dismisses this dialog.
                    readyButton.setOnClickListener(new ReadyClickListener(contrast));

                    contrast.readyDialog.show();

                    WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
                    Window window = contrast.readyDialog.getWindow();
                    // Copies the dialog's current attributes and changes only the size, so the
                    // dialog fills the screen while its other settings stay.
                    layoutParams.copyFrom(window.getAttributes());
                    layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
                    layoutParams.height = WindowManager.LayoutParams.MATCH_PARENT;
                    window.setAttributes(layoutParams);

                    // Lets the next AutoAdvanceRunnable run open the answers fragment once.
                    contrast.autoAdvance = true;

                } else {

                    contrast.rightContrast = contrast.contrastLevels.get(contrast.colorKeys.get(contrast.currentIndex));

                    Intent i = new Intent(contrast, ResultActivity.class);

                    // Score is contrast × 50, truncated: 0.75 gives 37.5, stored as 37. Any level
                    // above 2.0 would exceed 100, so both scores are clamped to 100.
                    contrast.rightEyeResult = (int) ((contrast.rightContrast * 100) / 2);
                    contrast.leftEyeResult = (int) ((contrast.leftContrast * 100) / 2);

                    if (contrast.leftEyeResult > 100) {

                        contrast.leftEyeResult = 100;

                    }

                    if (contrast.rightEyeResult > 100) {

                        contrast.rightEyeResult = 100;

                    }

                    // The scores and the test type go to ResultActivity as extras.
                    i.putExtra("right_eye_result", contrast.rightEyeResult);
                    i.putExtra("left_eye_result", contrast.leftEyeResult);
                    i.putExtra("resultFor", AppItem.CONTRAST_SENSITIVITY);

                    contrast.startActivity(i);

                    // Finishes the test so the back button does not return to it.
                    contrast.finish();

                }

            }

        } else {

            // The count is reset whenever a level is passed, so it only counts misses on the
            // current level.
            contrast.wrongCount++;

            String currentColor = contrast.colorKeys.get(contrast.currentIndex);

            // number of wrong answers tolerated at this contrast level
            int wrongAnswersCount;

            // Tolerance depends on the level: below 0.7 the first miss ends the eye. From 0.7 up
            // to 0.9 one retry is allowed, and from 0.9 two. Example: at 0.8 the first miss gives
            // wrongCount 1 ≤ 1, a retry. The second gives 2 > 1, and the eye ends.
            if ((contrast.contrastLevels.get(currentColor) >= 0.7)
                    && (contrast.contrastLevels.get(currentColor) < 0.9)) {

                wrongAnswersCount = 1;

            } else if (contrast.contrastLevels.get(currentColor) >= 0.9) {

                wrongAnswersCount = 2;

            } else {

                wrongAnswersCount = 0;

            }

            if (contrast.wrongCount <= wrongAnswersCount) {

                // Reorders the images before a retry, so the same level is shown in a new order.
                Collections.shuffle(contrast.testImages);

                contrast.showCurrentImage();

                contrast.handler.postDelayed(contrast.nextRunnable, 3000);

            } else {

                // Same end-of-eye handling as a correct answer on the last level, using the
                // last level passed as the result (0 when the first level fails).
                if (contrast.leftContrast == null) {

                    // first eye finished: ask the user to switch eyes
                    contrast.leftContrast = contrast.currentIndex > 0 ? contrast.contrastLevels.get(contrast.colorKeys.get(contrast.currentIndex - 1)) : 0f;

                    contrast.currentIndex = 0;

                    contrast.readyDialog = new ContrastDialog(contrast, contrast, R.style.Theme_CustomDialog);
                    contrast.readyDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    contrast.readyDialog.getWindow().setFlags(
                            WindowManager.LayoutParams.FLAG_FULLSCREEN,
                            WindowManager.LayoutParams.FLAG_FULLSCREEN);
                    contrast.readyDialog.setContentView(R.layout.close_your_eye_layout);
                    contrast.readyDialog.setCanceledOnTouchOutside(false);
                    contrast.readyDialog.setCancelable(false);

                    TextView readyButton = (TextView) contrast.readyDialog
                            .findViewById(R.id.close_your_eye_ready_button);

                    readyButton.setTypeface(FontManager.getInstance().getRobotoLight());
                    readyButton.setOnClickListener(new ReadyClickListener(contrast));

                    contrast.readyDialog.show();

                    WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
                    Window window = contrast.readyDialog.getWindow();
                    layoutParams.copyFrom(window.getAttributes());
                    layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
                    layoutParams.height = WindowManager.LayoutParams.MATCH_PARENT;
                    window.setAttributes(layoutParams);

                    contrast.autoAdvance = true;

                } else {

                    // Same rule as the first eye: 0f becomes a score of 0 after the multiplication
                    // below.
                    contrast.rightContrast = contrast.currentIndex > 0 ? contrast.contrastLevels.get(contrast.colorKeys.get(contrast.currentIndex - 1)) : 0f;

                    Intent i = new Intent(contrast, ResultActivity.class);

                    contrast.rightEyeResult = (int) ((contrast.rightContrast * 100) / 2);
                    contrast.leftEyeResult = (int) ((contrast.leftContrast * 100) / 2);

                    if (contrast.leftEyeResult > 100) {

                        contrast.leftEyeResult = 100;

                    }

                    if (contrast.rightEyeResult > 100) {

                        contrast.rightEyeResult = 100;

                    }

                    i.putExtra("right_eye_result", contrast.rightEyeResult);
                    i.putExtra("left_eye_result", contrast.leftEyeResult);
                    i.putExtra("resultFor", AppItem.CONTRAST_SENSITIVITY);
                    contrast.startActivity(i);
                    contrast.finish();

                }

            }

        }
        
    }
    
}
