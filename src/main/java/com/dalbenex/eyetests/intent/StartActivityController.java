/*
 * Picks the first screen for each test or quiz item and returns an Intent that opens it, for the
 * same eighteen items that HintIntentFactory covers. Quizzes go to LoadingActivity, most vision
 * tests go to CloseYourEyeActivity, and a few tests go straight to their own activities. The
 * extras differ by destination. As with the hint factory, one instance holds the Context,
 * initialize must be called before getInstance, and createIntent returns null for items it does
 * not handle.
 */
package com.dalbenex.eyetests.intent;

import android.content.Context;
import android.content.Intent;

import com.dalbenex.eyetests.apiservice.AppItem;
import com.dalbenex.eyetests.test.CloseYourEyeActivity;
import com.dalbenex.eyetests.test.LoadingActivity;
import com.dalbenex.eyetests.test.colorblindness.TestActivityBlindness;
import com.dalbenex.eyetests.test.glasseschecker.TestActivityDuochrome;
import com.dalbenex.eyetests.test.huetest.HueTestActivity;

public final class StartActivityController {

    /**
     * Null until initialize runs; getInstance throws instead of returning it while it is unset.
     */
    private static StartActivityController instance = null;

    /**
     * Context from the first initialize call, used to build every intent this instance returns.
     */
    private Context context;

    private StartActivityController(Context context) {
        this.context = context;
    }

    /**
     * Throws IllegalStateException when called before initialize, so the controller must be set up
     * first.
     */
    public static StartActivityController getInstance() {
        if (instance == null) {
            throw new IllegalStateException("Start Activity Controller not initialized");
        }
        return instance;
    }

    /**
     * Only the first call creates the instance; later calls, even with another Context, change
     * nothing.
     */
    public static void initialize(Context context) {
        if (instance == null) {
            instance = new StartActivityController(context);
        }
    }

    // Returns null for items that have no start screen.
    public final Intent createIntent(AppItem appItem) {
        // Left null when no case matches, which the default branch allows.
        Intent startScreen = null;

        // A null item throws NullPointerException here. Every quiz goes to LoadingActivity.
        // DUOCHROME_ACUITY, RED_DESATURATION, VISUAL_ACUITY, ASTIGMATISM, CENTRAL_VISION and
        // CONTRAST_SENSITIVITY go to CloseYourEyeActivity. Each of these carries the matched item
        // as the appItem extra, so one shared screen can tell the items apart.
        switch (appItem) {
            case ACCOMMODATION_QUIZ:
                startScreen = new Intent(context, LoadingActivity.class).putExtra("appItem", AppItem.ACCOMMODATION_QUIZ);
                break;
            case CATARACT_AWARENESS_QUIZ:
                startScreen = new Intent(context, LoadingActivity.class).putExtra("appItem", AppItem.CATARACT_AWARENESS_QUIZ);
                break;
            case CATARACT_QUIZ:
                startScreen = new Intent(context, LoadingActivity.class).putExtra("appItem", AppItem.CATARACT_QUIZ);
                break;
            case COLOR_ARRANGEMENT:
                // The only case whose intent carries no extra at all.
                startScreen = new Intent(context, HueTestActivity.class);
                break;
            case COLOR_BLINDNESS:
                startScreen = new Intent(context, TestActivityBlindness.class).putExtra("appItem", AppItem.COLOR_BLINDNESS);
                break;
            case DUOCHROME_ACUITY:
                startScreen = new Intent(context, CloseYourEyeActivity.class).putExtra("appItem", AppItem.DUOCHROME_ACUITY);
                break;
            case DRY_EYE_QUIZ:
                startScreen = new Intent(context, LoadingActivity.class).putExtra("appItem", AppItem.DRY_EYE_QUIZ);
                break;
            case FIRST_AID_QUIZ:
                startScreen = new Intent(context, LoadingActivity.class).putExtra("appItem", AppItem.FIRST_AID_QUIZ);
                break;
            case GENERAL_EYE_AWARENESS_QUIZ:
                startScreen = new Intent(context, LoadingActivity.class).putExtra("appItem", AppItem.GENERAL_EYE_AWARENESS_QUIZ);
                break;
            case GLASSES_CHECKER:
                // Instead of appItem, this case sends only a boolean extra named isGlassessTest
                // set to true, so no appItem extra is present on this intent.
                startScreen = new Intent(context, TestActivityDuochrome.class).putExtra("isGlassessTest", true);
                break;
            case GLAUCOMA_AWARENESS_QUIZ:
                startScreen = new Intent(context, LoadingActivity.class).putExtra("appItem", AppItem.GLAUCOMA_AWARENESS_QUIZ);
                break;
            case RED_DESATURATION:
                startScreen = new Intent(context, CloseYourEyeActivity.class).putExtra("appItem", AppItem.RED_DESATURATION);
                break;
            case VISUAL_ACUITY:
                startScreen = new Intent(context, CloseYourEyeActivity.class).putExtra("appItem", AppItem.VISUAL_ACUITY);
                break;
            case ASTIGMATISM:
                startScreen = new Intent(context, CloseYourEyeActivity.class).putExtra("appItem", AppItem.ASTIGMATISM);
                break;
            case CENTRAL_VISION:
                startScreen = new Intent(context, CloseYourEyeActivity.class).putExtra("appItem", AppItem.CENTRAL_VISION);
                break;
            case CONTRAST_SENSITIVITY:
                startScreen = new Intent(context, CloseYourEyeActivity.class).putExtra("appItem", AppItem.CONTRAST_SENSITIVITY);
                break;
            case BREATHING_AWARENESS_QUIZ:
                startScreen = new Intent(context, LoadingActivity.class).putExtra("appItem", AppItem.BREATHING_AWARENESS_QUIZ);
                break;
            case WATER_AWARENESS_QUIZ:
                startScreen = new Intent(context, LoadingActivity.class).putExtra("appItem", AppItem.WATER_AWARENESS_QUIZ);
                break;
            // Any item not listed above leaves startScreen null, so callers must check it before
            // starting an activity.
            default:
                break;
        }
        return startScreen;
    }
}
