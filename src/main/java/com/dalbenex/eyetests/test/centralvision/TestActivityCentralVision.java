/*
 * Test screen of the central vision test: a full-screen grid view whose background follows the
 * current entry of the shared order. When opened with the from_hint extra, it first builds a fresh
 * four-step order in CentralVisionState. onCreate sets brightness, installs a touch listener,
 * picks a grid spacing from screen density and posts a task for 5 seconds later. onDestroy cancels
 * that task. openAnswers uses the shared finished flag to avoid opening the answers screen twice.
 */
package com.dalbenex.eyetests.test.centralvision;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.util.DisplayMetrics;

import com.borax12.materialdaterangepicker.UiHelper;
import com.dalbenex.eyetests.R;
import com.dalbenex.eyetests.apiservice.AppItem;
import com.dalbenex.eyetests.apiservice.StorageService;
import com.dalbenex.eyetests.component.BrightnessController;
import com.dalbenex.eyetests.test.BaseTestActivity;
import com.github.ksoichiro.android.observablescrollview.AppSettings;

import java.util.ArrayList;
import java.util.Collections;

public class TestActivityCentralVision extends BaseTestActivity {

    private SharedPreferences preferences;
    /**
     * Created at most once per instance; it carries the delayed task until onDestroy.
     */
    private Handler handler;
    CentralVisionGridView view;
    ArrayList<Integer> order;
    /**
     * Position in order for this step, copied from the shared state in onCreate.
     */
    int index;
    /**
     * 30 until onCreate sets it from the density.
     */
    int gridSpacing;

    public TestActivityCentralVision() {
        this.gridSpacing = 30;
    }

    // Opens the answers screen unless it is already showing
    static void openAnswers(TestActivityCentralVision activity) {
        try {
            // finished is true while an answers screen exists: it is set in that screen's onCreate
            // and cleared in its onDestroy and exit path. A call during that time does nothing.
            if (!CentralVisionState.getInstance().isFinished()) {
                activity.startActivity(new Intent(activity, AnswersActivityCentralVision.class));
                activity.overridePendingTransition(R.anim.left_to_right, R.anim.right_to_left);
                // Finishing keeps the test screen off the back stack.
                activity.finish();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public final AppItem getAppItem() {
        return AppItem.CENTRAL_VISION;
    }


    @Override
    protected final void onExitConfirmed() {
        super.onExitConfirmed();
        CentralVisionState.getInstance().setFinished(false);
        CentralVisionState.getInstance().reset();
        CentralVisionState.getInstance().setFirstRun(true);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        AppSettings config = StorageService.getInstance().getScrollState();
        new BrightnessController().setBrightness(this, config.getMaxBrightness());

        // Without from_hint, the order already stored in the shared state is reused.
        if (this.getIntent().getBooleanExtra("from_hint", false)) {
            UiHelper.setLoadingDialog(this, 0, this.getResources().getString(R.string.loading));
            ArrayList<Integer> first = new ArrayList<>();
            first.add(0);
            first.add(1);
            Collections.shuffle(first);
            ArrayList<Integer> second = new ArrayList<>();
            second.add(2);
            second.add(3);
            second.add(4);
            Collections.shuffle(second);
            // Positions 0 and 2 always hold 0 or 1, and positions 1 and 3 hold 2, 3 or 4, giving
            // four steps for indexes 0 to 3.
            ArrayList<Integer> result = new ArrayList<>();
            result.add(first.get(0));
            result.add(second.get(0));
            // Both lists are reshuffled independently, so step 2 may repeat step 0. For example,
            // [1, 0] and [3, 2, 4] give 1 and 3, then [1, 0] and [4, 3, 2] give 1 and 4, for an
            // order of [1, 3, 1, 4].
            Collections.shuffle(first);
            Collections.shuffle(second);
            result.add(first.get(0));
            result.add(second.get(0));
            CentralVisionState.getInstance().setOrder(result);
            UiHelper.setLoadingDialog(this, 1, this.getResources().getString(R.string.loading));
        }

        this.view = new CentralVisionGridView(this, this);
        this.order = CentralVisionState.getInstance().getOrder();
        this.index = CentralVisionState.getInstance().getCurrentIndex();
        // An empty order skips this and leaves the view's default background. Otherwise index must
        // lie inside order. Entry 1 gives white, and 0, 2, 3, 4 or any other value give black.
        if (this.order.size() > 0) {
            switch (this.order.get(this.index)) {
                case 0:
                    this.view.setBackgroundColor(Color.BLACK);
                    break;
                case 1:
                    this.view.setBackgroundColor(Color.WHITE);
                    break;
                case 2:
                    this.view.setBackgroundColor(Color.BLACK);
                    break;
                case 3:
                    this.view.setBackgroundColor(Color.BLACK);
                    break;
                case 4:
                    this.view.setBackgroundColor(Color.BLACK);
                    break;
                default:
                    this.view.setBackgroundColor(Color.BLACK);
                    break;
            }
        }

        this.setContentView(this.view);
        try {
            this.preferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
            this.preferences.edit();
        } catch (Exception e) {
            e.printStackTrace();
        }
        this.view.setOnTouchListener(new CentralVisionCallback(this));
        DisplayMetrics metrics = new DisplayMetrics();
        this.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        // Grid spacing follows the density bucket. For example, 240 dpi (HIGH) gives 23 and 480
        // dpi (XXHIGH) gives 35. Unlisted densities such as 420 or 640 fall back to 30.
        switch (metrics.densityDpi) {
            case DisplayMetrics.DENSITY_LOW:
                this.gridSpacing = 10;
                break;
            case DisplayMetrics.DENSITY_MEDIUM:
                this.gridSpacing = 15;
                break;
            case DisplayMetrics.DENSITY_TV:
                this.gridSpacing = 30;
                break;
            case DisplayMetrics.DENSITY_HIGH:
                this.gridSpacing = 23;
                break;
            case DisplayMetrics.DENSITY_XHIGH:
                this.gridSpacing = 30;
                break;
            case DisplayMetrics.DENSITY_XXHIGH:
                this.gridSpacing = 35;
                break;
            default:
                this.gridSpacing = 30;
                break;
        }
        // The guard keeps to one posted task per instance; it runs 5000 ms after onCreate.
        if (this.handler == null) {
            this.handler = new Handler();
            this.handler.postDelayed(new DelayedCompletionTask(this), 5000L);
        }
    }

    @Override
    public void onDestroy() {
        if (this.handler != null) {
            // Passing null removes every pending runnable and message, so the 5 second task cannot
            // run after destruction.
            this.handler.removeCallbacksAndMessages(null);
            this.handler = null;
        }
        super.onDestroy();
    }
}
