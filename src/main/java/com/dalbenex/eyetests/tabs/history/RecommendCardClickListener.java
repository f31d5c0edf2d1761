/*
 * Click listener for a history card: it starts the activity from the intent that HintIntentFactory
 * builds for the card's AppItem, using the holder's context.
 */
package com.dalbenex.eyetests.tabs.history;

import android.view.View;

import com.dalbenex.eyetests.apiservice.AppItem;
import com.dalbenex.eyetests.intent.HintIntentFactory;

final class RecommendCardClickListener
  implements View.OnClickListener
{
  private RecommendedCardHolder holder;
  private AppItem item;
  
  RecommendCardClickListener(RecommendedCardHolder paramRecommendedCardHolder, AppItem paramAppItem)
  {
    this.holder = paramRecommendedCardHolder;
    this.item = paramAppItem;
  }
  
  @Override
  public final void onClick(View paramView)
  {
    this.holder.context.startActivity(HintIntentFactory.getInstance().createIntent(this.item));
  }
}
