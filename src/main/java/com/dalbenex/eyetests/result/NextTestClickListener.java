package com.dalbenex.eyetests.result;

import android.content.Intent;
import android.view.View;

import com.dalbenex.eyetests.intent.HintIntentFactory;

final class NextTestClickListener  implements View.OnClickListener {
    private ResultActivity activity;

    NextTestClickListener(ResultActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        HintIntentFactory intentFactory = HintIntentFactory.getInstance();
        // The next item is always a test other than currentItem, preferring tests with no history
        // yet.
        Intent intent = intentFactory.createIntent(this.activity.pickRandomItem(this.activity.currentItem));
        this.activity.startActivity(intent);
        // Finished so the old result screen is not left on the back stack.
        this.activity.finish();
    }
}
