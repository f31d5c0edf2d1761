/*
 * View holder for one history card. It inflates the card layout and looks up its views once. On
 * bind it fills them from a History record: a star SVG, the item's icon and localized title, and
 * the result with how long ago it was recorded. It also applies the fonts from BaseViewHolder and
 * sets a click listener that opens the item's hint activity.
 */
package com.dalbenex.eyetests.tabs.history;

import android.content.Context;
import android.support.v7.widget.CardView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalbenex.eyetests.R;
import com.dalbenex.eyetests.apiservice.AppItem;
import com.dalbenex.eyetests.apiservice.History;
import com.dalbenex.eyetests.component.BaseViewHolder;
import com.dalbenex.eyetests.helper.FontManager;
import com.dalbenex.eyetests.helper.ResourceManager;

public final class RecommendedCardHolder
  extends BaseViewHolder
{
  private CardView card;
  private TextView descView;
  private ImageView recommendedImage;
  private ImageView starImage;
  private TextView textView;
  private TextView titleView;
  
  private RecommendedCardHolder(Context paramContext, View paramView)
  {
    super(paramView, paramContext);
    this.recommendedImage = ((ImageView)paramView.findViewById(R.id.workoutRecommendedImage));
    this.titleView = ((TextView)paramView.findViewById(R.id.workoutRecommendedTitle));
    this.descView = ((TextView)paramView.findViewById(R.id.workoutRecommendedDecs));
    this.textView = ((TextView)paramView.findViewById(R.id.workoutRecommendedText));
    this.starImage = ((ImageView)paramView.findViewById(R.id.star_recommended));
    this.card = ((CardView)paramView.findViewById(R.id.recommendCard));
  }
  
  public RecommendedCardHolder(Context paramContext, ViewGroup paramViewGroup)
  {
    // attachToRoot is false because RecyclerView attaches the item view itself.
    this(paramContext, LayoutInflater.from(paramContext).inflate(R.layout.workout_test_recommended_card, paramViewGroup, false));
  }
  
  @Override
  public final void bind(Object paramObject)
  {
    // Expects a History; WorkoutHistoryAdapter passes the data of the WorkoutCardInfo for this
    // holder.
    History localHistory = (History)paramObject;
    AppItem localAppItem = localHistory.getItem();
    // The star SVG is parsed again on every bind.
    com.larvalabs.svgandroid.SVG localSvg = com.larvalabs.svgandroid.SVGParser.getSVGFromResource(this.context.getResources(), R.raw.star_recommeded);
    // The software layer is set before the SVG drawable is shown.
    this.starImage.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
    this.starImage.setImageDrawable(localSvg.createPictureDrawable());
    this.recommendedImage.setImageDrawable(ResourceManager.getInstance().getItemDrawable(localAppItem, "icon_list"));
    // The icon image is also set to a software layer.
    this.recommendedImage.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
    this.titleView.setText(ResourceManager.getInstance().getLocalizedString(localAppItem, "title"));
    // history time is stored in seconds
    this.descView.setText(localHistory.getResult() + " / " + FontManager.formatTimeAgo(System.currentTimeMillis() - localHistory.getTime() * 1000L));
    this.titleView.setTypeface(this.robotoBoldTypeface);
    this.descView.setTypeface(this.robotoLightTypeface);
    this.textView.setTypeface(this.robotoMediumTypeface);
    // A new listener is set on each bind, so a recycled holder opens the item it was most recently
    // bound to.
    this.card.setOnClickListener(new RecommendCardClickListener(this, localAppItem));
  }
}
