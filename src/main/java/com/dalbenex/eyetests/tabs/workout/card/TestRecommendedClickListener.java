/*
 * When the recommended-test card is tapped, starts the intent HintIntentFactory builds for the
 * bound AppItem, using the card's context.
 */
package com.dalbenex.eyetests.tabs.workout.card;

import android.content.Intent;
import android.view.View;

import com.dalbenex.eyetests.apiservice.AppItem;
import com.dalbenex.eyetests.intent.HintIntentFactory;

final class TestRecommendedClickListener implements View.OnClickListener {

    private TestRecommendedCard card;
    private AppItem item;

    /**
     * The item is fixed at bind time; each bind creates a new listener.
     */
    TestRecommendedClickListener(TestRecommendedCard card, AppItem item) {
        this.card = card;
        this.item = item;
    }

    @Override
    public final void onClick(View view) {
        Intent intent = HintIntentFactory.getInstance().createIntent(item);
        card.context.startActivity(intent);
    }
}
