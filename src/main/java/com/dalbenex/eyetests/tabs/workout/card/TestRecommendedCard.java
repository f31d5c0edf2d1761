/*
 * Card that recommends one test, given as an AppItem. bind fills in its icon, its title and a
 * description that is either the default text or the last saved result, and decides whether the
 * badge should be revealed. The badge is revealed only when the last result is older than about
 * six months. The reveal is posted 600 ms after the card becomes selected and is cancelled if
 * selection is lost first. Tapping the card starts the intent that HintIntentFactory builds for
 * the item.
 */
package com.dalbenex.eyetests.tabs.workout.card;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.support.v7.widget.CardView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalbenex.eyetests.R;
import com.dalbenex.eyetests.apiservice.AppItem;
import com.dalbenex.eyetests.apiservice.History;
import com.dalbenex.eyetests.apiservice.HistoryService;
import com.dalbenex.eyetests.component.BaseViewHolder;
import com.dalbenex.eyetests.helper.ResourceManager;
import com.larvalabs.svgandroid.SVG;
import com.larvalabs.svgandroid.SVGParser;

public final class TestRecommendedCard extends BaseViewHolder {

    /**
     * Package-visible so TestBadgeAnimator can show and move it.
     */
    LinearLayout badge;
    /**
     * Set by bind and read by onSelectionChanged; it is true only when the item's last result is
     * older than the six-month limit.
     */
    private boolean animationPending = false;
    private Handler handler;
    private ImageView iconView;
    private TextView titleView;
    private TextView descView;
    private TextView textView;
    private ImageView starIcon;
    private CardView card;

    private TestRecommendedCard(Context context, View view) {
        super(view, context);
        badge = (LinearLayout) view.findViewById(R.id.test_recommend_badge);
        iconView = (ImageView) view.findViewById(R.id.workoutRecommendedImage);
        titleView = (TextView) view.findViewById(R.id.workoutRecommendedTitle);
        descView = (TextView) view.findViewById(R.id.workoutRecommendedDecs);
        textView = (TextView) view.findViewById(R.id.workoutRecommendedText);
        starIcon = (ImageView) view.findViewById(R.id.star_recommended);
        card = (CardView) view.findViewById(R.id.recommendCard);
    }

    public TestRecommendedCard(Context context, ViewGroup parent) {
        this(context, LayoutInflater.from(context)
                .inflate(R.layout.workout_test_recommended_card, parent, false));
    }

    @Override
    public final void bind(Object object) {

        AppItem appItem = (AppItem) object;

        SVG svg = SVGParser.getSVGFromResource(context.getResources(), R.raw.star_recommeded);

        starIcon.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        starIcon.setImageDrawable(svg.createPictureDrawable());

        Drawable cardIconDr = ResourceManager.getInstance().getItemDrawable(appItem, "icon_list");
        iconView.setImageDrawable(cardIconDr);
        iconView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);

        String title = ResourceManager.getInstance().getLocalizedString(appItem, "title");
        titleView.setText(title);

        History history = HistoryService.getInstance().getLastHistory(appItem);
        // Reset on each bind so a recycled holder does not keep the flag from a previously bound
        // item.
        animationPending = false;
        if (history == null) {
            String defaultDescription = ResourceManager.getInstance()
                    .getLocalizedString(appItem, "desc");
            descView.setText(defaultDescription);
        } else {
            descView.setText(history.getResult());
            // getTime() is treated as seconds and scaled to milliseconds; the 1000L makes the
            // product a long.
            long delta = System.currentTimeMillis() - history.getTime() * 1000L;
            // The limit is 6 × 30 days = 180 days = 15,552,000,000 ms, which is beyond int range,
            // hence the leading 6L. A result saved 200 days ago gives about 17,280,000,000 ms and
            // sets the flag; one from 100 days ago does not.
            if (delta > 6L * 30 * 24 * 60 * 60 * 1000) {
                animationPending = true;
            }
        }

        titleView.setTypeface(robotoBoldTypeface);
        descView.setTypeface(robotoLightTypeface);
        textView.setTypeface(robotoMediumTypeface);

        card.setOnClickListener(new TestRecommendedClickListener(this, appItem));
    }

    @Override
    public final void onSelectionChanged(boolean isSelected) {
        super.onSelectionChanged(isSelected);
        // This also skips when the badge is already visible, so a badge that has been shown is not
        // animated again.
        if (animationPending && isSelected && View.INVISIBLE == badge.getVisibility()) {
            if (handler == null) {
                handler = new Handler();
            }
            handler.postDelayed(new TestBadgeAnimator(this), 600);
        }
        if (!isSelected && handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
    }
}
