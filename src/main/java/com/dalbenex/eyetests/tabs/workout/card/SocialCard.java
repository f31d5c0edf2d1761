/*
 * Card that invites the user to follow the app on one social network. bind reads the promotion
 * state fresh from StorageService, dresses the card for that network and installs the matching
 * click listener. Each listener opens the network, saves the state plus one and logs the action,
 * so taps move the card through the three networks in turn. The listeners reach the context
 * through this holder.
 */
package com.dalbenex.eyetests.tabs.workout.card;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalbenex.eyetests.R;
import com.dalbenex.eyetests.apiservice.StorageService;
import com.dalbenex.eyetests.component.BaseViewHolder;
import com.google.android.gms.common.internal.UserPreferences;

/**
 * Shows one social network at a time, chosen by profile.getSocialPromotionState(): 1 Facebook,
 * 2 Twitter, 3 Google+.
 */
public final class SocialCard extends BaseViewHolder {

    private TextView titleView;
    private TextView likeView;
    private ImageView iconView;
    private LinearLayout layout;

    private SocialCard(Context context, View view) {
        super(view, context);
        titleView = (TextView) view.findViewById(R.id.socialCardTitle);
        likeView = (TextView) view.findViewById(R.id.SocialCardLike);
        iconView = (ImageView) view.findViewById(R.id.SocialCardIcon);
        layout = (LinearLayout) view.findViewById(R.id.socialCardLayout);
    }

    public SocialCard(Context context, ViewGroup parent) {
        this(context, LayoutInflater.from(context).inflate(R.layout.workout_social_card, parent, false));
    }

    @Override
    public final void bind(Object object) {
        // The fonts are set on every bind; the texts and backgrounds depend on the branch below.
        titleView.setTypeface(robotoLightTypeface);
        likeView.setTypeface(notoSansTypeface);

        StorageService apiService = StorageService.getInstance();
        UserPreferences profile = apiService.getUserPreferences();
        int position = profile.getSocialPromotionState();

        // A value other than 1, 2 or 3 matches no case, so this bind sets no listener and leaves
        // the views as they are.
        switch (position) {
            // The Facebook branch sets only the listener; its look comes from the inflated layout.
            case 1:
                // The same profile object and position go to the listener, which writes position +
                // 1 back through apiService.
                layout.setOnClickListener(new FacebookLikeClickListener(this, profile, position, apiService));
                break;
            case 2:
                layout.setBackgroundResource(R.drawable.twitter_blue_button);
                likeView.setText(R.string.social_tw_social_card_text);
                iconView.setBackgroundResource(R.drawable.tw_icon);
                layout.setOnClickListener(new TwitterFollowClickListener(this, profile, position, apiService));
                break;
            case 3:
                layout.setBackgroundResource(R.drawable.google_red_button);
                iconView.setBackgroundResource(R.drawable.gplus);
                likeView.setText(R.string.social_gplus_social_card_text);
                layout.setOnClickListener(new GooglePlusClickListener(this, profile, position, apiService));
                break;
        }
    }
}
