package com.dalbenex.eyetests.tabs.history;

import android.content.Intent;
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
    // Starts the intent HintIntentFactory builds for the bound item, using the holder's context.
    Intent localIntent = HintIntentFactory.getInstance().createIntent(this.item);
    this.holder.context.startActivity(localIntent);
  }
}
