/*
 * Card holding a star rating bar: bind sets the label font, raises the bar above its siblings and
 * attaches a RatingChangeListener that acts on each rating.
 */
package com.dalbenex.eyetests.tabs.workout.card;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RatingBar;
import android.widget.TextView;

import com.dalbenex.eyetests.R;
import com.dalbenex.eyetests.component.BaseViewHolder;

public final class RatingCard extends BaseViewHolder {

    private TextView ratingText;
    private RatingBar ratingBar;

    private RatingCard(Context context, View view) {
        super(view, context);
        ratingText = (TextView) view.findViewById(R.id.RateEyeCare);
        ratingBar = (RatingBar) view.findViewById(R.id.rateBar);
    }

    public RatingCard(Context context, ViewGroup parent) {
        this(context, LayoutInflater.from(context).inflate(R.layout.feed_rate, parent, false));
    }

    @Override
    public final void bind(Object object) {
        ratingText.setTypeface(notoSansTypeface);
        // bringToFront moves the bar to the top of its parent's drawing order, so overlapping
        // siblings do not cover it.
        ratingBar.bringToFront();
        ratingBar.setOnRatingBarChangeListener(new RatingChangeListener(this));
    }
}
