/*
 * Click handler for the finish button; it finishes the ResultActivity passed to it, which closes
 * the result screen.
 */
package com.dalbenex.eyetests.result;

import android.view.View;

final class FinishClickListener implements View.OnClickListener {

    /**
     *  Access to the ResultActivity
     */
    private ResultActivity activity;

    FinishClickListener(ResultActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.finish();
    }
}
