/*
 * Introductory guide card in the workout list; the Message passed to bind picks its color scheme,
 * its texts and the click listener for its "got it" button. The profile is read from
 * StorageService at bind time and handed to that listener. The listener saves a flag, slides the
 * card out with animateOut and calls fireAction. cardView and gotItButton are package-visible so
 * that the two guide listeners can reach them.
 */
package com.dalbenex.eyetests.tabs.workout.card;

import android.content.Context;
import android.content.res.Resources;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.CardView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dalbenex.eyetests.R;
import com.dalbenex.eyetests.apiservice.StorageService;
import com.dalbenex.eyetests.component.BaseViewHolder;
import com.google.android.gms.common.internal.UserPreferences;

public final class GuideCard extends BaseViewHolder {

    /**
     * Selects which introduction the card shows; each value maps to one branch in bind.
     */
    public enum Message {
        TESTS,
        EYECAREPLUS
    }

    CardView cardView;
    TextView gotItButton;

    private TextView titleView;
    private TextView textView;
    private TextView settingsButton;
    private ImageView cornerTriangle;
    private RelativeLayout cornerTriangleLayout;

    private GuideCard(Context context, View view) {
        super(view, context);
        titleView = (TextView) view.findViewById(R.id.guide_title);
        textView = (TextView) view.findViewById(R.id.guide_text);
        gotItButton = (TextView) view.findViewById(R.id.guide_got_it);
        settingsButton = (TextView) view.findViewById(R.id.guide_settings);
        // The typefaces are inherited fields and are set once here, since bind never changes them.
        titleView.setTypeface(notoSansTypeface);
        textView.setTypeface(robotoLightTypeface);
        gotItButton.setTypeface(notoSansTypeface);
        settingsButton.setTypeface(notoSansTypeface);
        cardView = (CardView) view.findViewById(R.id.guideCardView);
        cornerTriangleLayout = (RelativeLayout) view.findViewById(R.id.cornerTriangleLayout);
        cornerTriangle = (ImageView) view.findViewById(R.id.cornerTriangle);
    }

    public GuideCard(Context context, ViewGroup parent) {
        this(context,
                LayoutInflater.from(context).inflate(R.layout.workout_guide_card, parent, false));
    }

    /**
     * Slides the view to the right by its own width plus 15 px over 200 ms, and fillAfter keeps it
     * drawn at the end position. For example, a 320 px card ends 335 px to the right, fully off
     * its slot. Only the drawing moves; the view's layout position is unchanged.
     */
    public static void animateOut(View view) {
        TranslateAnimation animation = new TranslateAnimation(0, view.getWidth() + 15, 0, 0);
        animation.setDuration(200);
        animation.setFillAfter(true);
        view.startAnimation(animation);
    }

    @Override
    public final void bind(Object object) {
        Message message = (Message) object;
        // The listeners disable the button on tap, so it is re-enabled here in case this holder is
        // bound again after a click.
        gotItButton.setEnabled(true);
        Resources resources = context.getResources();
        
        UserPreferences profile = StorageService.getInstance().getUserPreferences();

        switch (message) {
            case TESTS:
                cardView.setCardBackgroundColor(ContextCompat.getColor(context, R.color.guide_color_blue));
                cornerTriangleLayout.setBackgroundResource(R.drawable.guide_card_blue_corner_radius);
                cornerTriangle.setBackgroundResource(R.drawable.guide_card_blue_semi_drawable);
                titleView.setText(resources.getString(R.string.workout_guide_card_intro_workout_title));
                String text = resources.getString(R.string.workout_guide_card_intro_tests);
                textView.setText(text);
                gotItButton.setOnClickListener(new GuideTestsClickListener(this, profile));
                break;
            case EYECAREPLUS:
                cardView.setCardBackgroundColor(ContextCompat.getColor(context, R.color.guide_color_green));
                cornerTriangleLayout.setBackgroundResource(R.drawable.guide_card_green_corner_radius);
                cornerTriangle.setBackgroundResource(R.drawable.guide_card_green_semi_drawable);
                // This branch uses getText rather than getString, which keeps any styling spans in
                // the string resources.
                titleView.setText(resources.getText(R.string.workout_guide_card_intro_eyecareplus));
                textView.setText(resources.getText(R.string.workout_guide_card_intro_eyecareplus_desc));
                gotItButton.setOnClickListener(new GuideEyeCarePlusClickListener(this, profile));
                break;
        }
    }
}
