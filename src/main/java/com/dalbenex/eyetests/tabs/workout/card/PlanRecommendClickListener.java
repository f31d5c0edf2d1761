/*
 * Opens the store page of another app on tap, with campaign tracking parameters attached to the
 * link.
 */
package com.dalbenex.eyetests.tabs.workout.card;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

final class PlanRecommendClickListener implements View.OnClickListener {

    private PlanRecommendCard card;

    PlanRecommendClickListener(PlanRecommendCard card) {
        this.card = card;
    }

    @Override
    public final void onClick(View v) {
        String referrer = "utm_source=com.dalbenex&" +
                "utm_campaign=color_blindness_app&" +
                "utm_medium=card&" +
                "utm_content=vision_therapy_recommendation";
        // The utm parameters are appended straight after the id, giving one query string joined
        // with '&'.
        String url = "https://play.google.com/store/apps/details?" +
                "id=com.dalbenex.eyecareplus&" + referrer;
        Uri link = Uri.parse(url);
        Intent intent = new Intent(Intent.ACTION_VIEW, link);
        card.context.startActivity(intent);
    }
}
