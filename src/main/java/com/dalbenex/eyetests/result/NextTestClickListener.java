/*
 * Next button handler: it asks the activity for a random test other than its current item, starts
 * that test's hint screen through HintIntentFactory, and then finishes the result activity.
 */
package com.dalbenex.eyetests.result;

import android.view.View;

import com.dalbenex.eyetests.intent.HintIntentFactory;

final class NextTestClickListener  implements View.OnClickListener {
    private ResultActivity activity;

    NextTestClickListener(ResultActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        this.activity.startActivity(HintIntentFactory.getInstance().createIntent(this.activity.pickRandomItem(this.activity.currentItem)));
        this.activity.finish();
    }
}
