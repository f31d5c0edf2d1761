/*
 * Runnable that leaves the colour-blindness answers screen for ResultActivity and asks it, through
 * the "resultFor" extra, for the COLOR_BLINDNESS result. Any exception is printed and swallowed,
 * so the answers screen can stay open.
 */
package com.dalbenex.eyetests.test.colorblindness;

import android.content.Intent;

import com.dalbenex.eyetests.R;
import com.dalbenex.eyetests.apiservice.AppItem;
import com.dalbenex.eyetests.result.ResultActivity;

final class OpenResultRunnable implements Runnable {
    private AnswersActivityBlindness activity;

    OpenResultRunnable(AnswersActivityBlindness activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        try {
            Intent intent = new Intent(activity, ResultActivity.class);
            intent.putExtra("resultFor", AppItem.COLOR_BLINDNESS);
            activity.startActivity(intent);
            // Called straight after startActivity so the slide animations apply to this switch.
            activity.overridePendingTransition(R.anim.left_to_right, R.anim.right_to_left);
            activity.finish();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
