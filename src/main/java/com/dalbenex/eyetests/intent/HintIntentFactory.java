/*
 * Maps a test or quiz item to an Intent that opens HintStartActivity, carrying the item under the
 * "appItem" extra so one activity can show the hint for every item. One shared instance holds the
 * Context used to build these intents. initialize must run once before getInstance is called, and
 * then createIntent builds each intent from the item it is given. Items with no case give null, so
 * callers must check the result before starting it.
 */
package com.dalbenex.eyetests.intent;

import android.content.Context;
import android.content.Intent;

import com.dalbenex.eyetests.activity.testtraining.HintStartActivity;
import com.dalbenex.eyetests.apiservice.AppItem;

public final class HintIntentFactory {

    /**
     * Stays null until initialize runs; getInstance checks it and throws rather than return null.
     */
    private static HintIntentFactory instance = null;

    /**
     * Context from the first initialize call; every intent is built against it, because later
     * initialize calls do not replace it.
     */
    private Context context;

    private HintIntentFactory(Context context) {
        this.context = context;
    }

    /**
     * Throws IllegalStateException if initialize has not run yet, so setup must come before the
     * first use.
     */
    public static HintIntentFactory getInstance() {
        if (instance == null) {
            throw new IllegalStateException("service not initialized");
        }
        return instance;
    }

    /**
     * Only the first call creates the instance; a later call with a different Context is ignored
     * and the first one is kept.
     */
    public static void initialize(Context context) {
        if (instance == null) {
            instance = new HintIntentFactory(context);
        }
    }

    // Returns null for items that have no hint screen.
    public final Intent createIntent(AppItem appItem) {
        // Stays null when the switch below matches no case.
        Intent startHintScreen = null;

        // Switching on a null item throws NullPointerException. Each case puts the constant it
        // matched into the extra. For example, VISUAL_ACUITY gives an intent for HintStartActivity
        // with appItem = VISUAL_ACUITY, which tells the hint screen which item to show.
        switch (appItem) {
            case DUOCHROME_ACUITY:
                startHintScreen = new Intent(context, HintStartActivity.class).putExtra("appItem", AppItem.DUOCHROME_ACUITY);
                break;
            case COLOR_BLINDNESS:
                startHintScreen = new Intent(context, HintStartActivity.class).putExtra("appItem", AppItem.COLOR_BLINDNESS);
                break;
            case RED_DESATURATION:
                startHintScreen = new Intent(context, HintStartActivity.class).putExtra("appItem", AppItem.RED_DESATURATION);
                break;
            case VISUAL_ACUITY:
                startHintScreen = new Intent(context, HintStartActivity.class).putExtra("appItem", AppItem.VISUAL_ACUITY);
                break;
            case ASTIGMATISM:
                startHintScreen = new Intent(context, HintStartActivity.class).putExtra("appItem", AppItem.ASTIGMATISM);
                break;
            case CENTRAL_VISION:
                startHintScreen = new Intent(context, HintStartActivity.class).putExtra("appItem", AppItem.CENTRAL_VISION);
                break;
            case CONTRAST_SENSITIVITY:
                startHintScreen = new Intent(context, HintStartActivity.class).putExtra("appItem", AppItem.CONTRAST_SENSITIVITY);
                break;
            case GLASSES_CHECKER:
                startHintScreen = new Intent(context, HintStartActivity.class).putExtra("appItem", AppItem.GLASSES_CHECKER);
                break;
            case COLOR_ARRANGEMENT:
                startHintScreen = new Intent(context, HintStartActivity.class).putExtra("appItem", AppItem.COLOR_ARRANGEMENT);
                break;
            case GENERAL_EYE_AWARENESS_QUIZ:
                startHintScreen = new Intent(context, HintStartActivity.class).putExtra("appItem", AppItem.GENERAL_EYE_AWARENESS_QUIZ);
                break;
            case ACCOMMODATION_QUIZ:
                startHintScreen = new Intent(context, HintStartActivity.class).putExtra("appItem", AppItem.ACCOMMODATION_QUIZ);
                break;
            case DRY_EYE_QUIZ:
                startHintScreen = new Intent(context, HintStartActivity.class).putExtra("appItem", AppItem.DRY_EYE_QUIZ);
                break;
            case GLAUCOMA_AWARENESS_QUIZ:
                startHintScreen = new Intent(context, HintStartActivity.class).putExtra("appItem", AppItem.GLAUCOMA_AWARENESS_QUIZ);
                break;
            case CATARACT_QUIZ:
                startHintScreen = new Intent(context, HintStartActivity.class).putExtra("appItem", AppItem.CATARACT_QUIZ);
                break;
            case CATARACT_AWARENESS_QUIZ:
                startHintScreen = new Intent(context, HintStartActivity.class).putExtra("appItem", AppItem.CATARACT_AWARENESS_QUIZ);
                break;
            case FIRST_AID_QUIZ:
                startHintScreen = new Intent(context, HintStartActivity.class).putExtra("appItem", AppItem.FIRST_AID_QUIZ);
                break;
            case WATER_AWARENESS_QUIZ:
                startHintScreen = new Intent(context, HintStartActivity.class).putExtra("appItem", AppItem.WATER_AWARENESS_QUIZ);
                break;
            case BREATHING_AWARENESS_QUIZ:
                startHintScreen = new Intent(context, HintStartActivity.class).putExtra("appItem", AppItem.BREATHING_AWARENESS_QUIZ);
                break;
        }

        // Eighteen items have a case; any value not listed above falls through and null is
        // returned.
        return startHintScreen;
    }
}
