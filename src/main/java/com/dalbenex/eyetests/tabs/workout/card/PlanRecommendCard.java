/*
 * Card that advertises another app: bind draws the star icon, sets the fonts and the description,
 * and attaches a listener that opens the app's Play Store listing. When the card becomes selected
 * while its badge is still invisible, a PlanBadgeAnimator is posted to reveal the badge after 600
 * ms. Losing selection cancels anything still pending. Nothing here hides the badge again, so once
 * it is shown, later selections post nothing.
 */
package com.dalbenex.eyetests.tabs.workout.card;

import android.content.Context;
import android.os.Handler;
import android.support.v7.widget.CardView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dalbenex.eyetests.R;
import com.dalbenex.eyetests.component.BaseViewHolder;
import com.dalbenex.eyetests.helper.FontManager;
import com.larvalabs.svgandroid.SVG;
import com.larvalabs.svgandroid.SVGParser;

public final class PlanRecommendCard extends BaseViewHolder {

    /**
     * Package-visible so PlanBadgeAnimator can show and move it.
     */
    RelativeLayout badge;
    private Handler handler;
    private CardView card;
    private TextView description;
    private TextView headline;
    private ImageView starIcon;

    private PlanRecommendCard(Context context, View view) {
        super(view, context);
        badge = (RelativeLayout) view.findViewById(R.id.plan_recommend_badge);
        card = (CardView) view.findViewById(R.id.feesRecommendCard);
        description = (TextView) view.findViewById(R.id.feedRecommendedCardDecs);
        headline = (TextView) view.findViewById(R.id.feedRecommendedCardHP);
        starIcon = (ImageView) view.findViewById(R.id.starRecommended);
    }

    public PlanRecommendCard(Context context, ViewGroup parent) {
        this(context, LayoutInflater.from(context).inflate(R.layout.workout_plan_recommended_card, parent, false));
    }

    @Override
    public final void bind(Object object) {

        // The SVG is parsed and drawn on every bind, and nothing is kept on the holder.
        SVG svg = SVGParser.getSVGFromResource(context.getResources(), R.raw.star_recommeded);

        FontManager fontManager = FontManager.getInstance();
        headline.setTypeface(fontManager.getGothaProRegular());
        description.setTypeface(fontManager.getGothaProRegular());

        // A software layer is used because the icon is a PictureDrawable built from the parsed
        // SVG.
        starIcon.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        starIcon.setImageDrawable(svg.createPictureDrawable());

        card.setOnClickListener(new PlanRecommendClickListener(this));

        description.setText(context.getResources().getString(R.string.eyecareplusrecommenddesc));
    }

    @Override
    public final void onSelectionChanged(boolean isSelected) {
        super.onSelectionChanged(isSelected);
        if (isSelected && View.INVISIBLE == badge.getVisibility()) {
            // The Handler is created on first need, on the thread that calls this method, and is
            // reused for every later post.
            if (handler == null) {
                handler = new Handler();
            }
            handler.postDelayed(new PlanBadgeAnimator(this), 600);
        }
        if (!isSelected && handler != null) {
            // Passing null removes every callback and message this handler holds, so a badge
            // reveal queued less than 600 ms ago never runs.
            handler.removeCallbacksAndMessages(null);
        }
    }
}
