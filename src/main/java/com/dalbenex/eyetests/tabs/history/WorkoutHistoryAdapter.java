/*
 * RecyclerView adapter for the history tab. loadHistory fetches recent history, keeps only test
 * entries, and builds a group label followed by one card per test; when nothing comes back, it
 * builds a single no-history label instead. Adapter position 0 always has view type 0, which shows
 * the padding view passed in, and positions from 1 onward map to items shifted by one. Every
 * holder it creates gets the same AdapterChangeCallback, so an action on any card reloads the list
 * 200 ms later.
 */
package com.dalbenex.eyetests.tabs.history;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.dalbenex.eyetests.R;
import com.dalbenex.eyetests.apiservice.AppItem;
import com.dalbenex.eyetests.apiservice.History;
import com.dalbenex.eyetests.apiservice.HistoryService;
import com.dalbenex.eyetests.component.ActionListener;
import com.dalbenex.eyetests.component.BaseViewHolder;
import com.dalbenex.eyetests.tabs.workout.WorkoutCardInfo;
import com.dalbenex.eyetests.tabs.workout.card.EmptyCard;
import com.dalbenex.eyetests.tabs.workout.card.GuideCard;
import com.dalbenex.eyetests.tabs.workout.card.GroupLabelCard;
import com.dalbenex.eyetests.tabs.workout.card.PlanRecommendCard;
import com.dalbenex.eyetests.tabs.workout.card.RatingCard;
import com.dalbenex.eyetests.tabs.workout.card.SocialCard;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class WorkoutHistoryAdapter
  extends RecyclerView.Adapter<RecyclerView.ViewHolder>
{
  /**
   * Shared by every holder this adapter creates.
   */
  private ActionListener changeCallback;
  private Context context;
  /**
   * Shown at position 0 through EmptyCard; when it is null, getItemCount adds no extra slot.
   */
  private View footerView;
  private List<WorkoutCardInfo> items;
  /**
   * The item index used by the most recent bind; a bind at position 0 leaves it unchanged.
   */
  private int selectedIndex = 0;
  
  public WorkoutHistoryAdapter(Context paramContext, View paramView)
  {
    this.changeCallback = new AdapterChangeCallback(this);
    this.context = paramContext;
    this.footerView = paramView;
    // Loading in the constructor means items is set before RecyclerView asks for a count.
    loadHistory();
  }
  
  final void loadHistory()
  {
    // A fresh list on each load, so a reload replaces the old cards instead of appending to them.
    this.items = new ArrayList();
    // The returned list is filtered in place below, so its iterator has to support remove.
    List localList = HistoryService.getInstance().getRecentHistory(50);
    // An empty result gives exactly one label item and no cards.
    if (localList.isEmpty())
    {
      this.items.add(new WorkoutCardInfo(WorkoutCardInfo.Type.WORKOUT_GROUP_LABEL, this.context.getResources().getString(R.string.no_history)));
      return;
    }
    // keep only test results
    Iterator localIterator = localList.iterator();
    while (localIterator.hasNext()) {
      if (((History)localIterator.next()).getItem().getType() != AppItem.Type.TEST) {
        localIterator.remove();
      }
    }
    // The count is taken after filtering: 5 entries that include 3 tests show 3 in the label, and
    // if no entry is a test the label shows 0 with no cards after it.
    this.items.add(new WorkoutCardInfo(WorkoutCardInfo.Type.WORKOUT_GROUP_LABEL, this.context.getResources().getString(R.string.recent, new Object[] { Integer.valueOf(localList.size()) })));
    Iterator historyIterator = localList.iterator();
    while (historyIterator.hasNext()) {
      this.items.add(new WorkoutCardInfo(WorkoutCardInfo.Type.WORKOUT_TEST_RECOMMENDATION, (History)historyIterator.next()));
    }
  }
  
  @Override
  public final int getItemCount()
  {
    if (this.footerView != null) {
      return 1 + this.items.size();
    }
    return this.items.size();
  }
  
  @Override
  public final int getItemViewType(int position)
  {
    // position 0 is the padding view, the items follow from position 1
    int i = position;
    // Position p above 0 reads items[p-1]; position 0 reads items[0] but always returns type 0 in
    // the checks below.
    if (position > 0) {
      i = position - 1;
    }
    WorkoutCardInfo.Type localType = this.items.get(i).getType();
    if ((localType == WorkoutCardInfo.Type.WORKOUT_GROUP_LABEL) && (position == 0)) {
      return 0;
    }
    if (localType == WorkoutCardInfo.Type.WORKOUT_GROUP_LABEL) {
      return 14;
    }
    if ((localType == WorkoutCardInfo.Type.WORKOUT_TEST_RECOMMENDATION) && (position == 0)) {
      return 0;
    }
    if (localType == WorkoutCardInfo.Type.WORKOUT_TEST_RECOMMENDATION) {
      return 4;
    }
    if ((localType == WorkoutCardInfo.Type.WORKOUT_RATE) && (position == 0)) {
      return 0;
    }
    if (localType == WorkoutCardInfo.Type.WORKOUT_RATE) {
      return 8;
    }
    if ((localType == WorkoutCardInfo.Type.WORKOUT_SOCIAL) && (position == 0)) {
      return 0;
    }
    if (localType == WorkoutCardInfo.Type.WORKOUT_SOCIAL) {
      return 9;
    }
    if ((localType == WorkoutCardInfo.Type.WORKOUT_RECOMMEND) && (position == 0)) {
      return 0;
    }
    if (localType == WorkoutCardInfo.Type.WORKOUT_RECOMMEND) {
      return 13;
    }
    if ((localType == WorkoutCardInfo.Type.WORKOUT_GUIDE) && (position == 0)) {
      return 0;
    }
    if (localType == WorkoutCardInfo.Type.WORKOUT_GUIDE) {
      return 15;
    }
    // A type with no branch above maps to 1; onCreateViewHolder builds types 1 and 4 alike as
    // RecommendedCardHolder.
    if (position == 0) {
      return 0;
    }
    return 1;
  }
  
  @Override
  public final void onBindViewHolder(RecyclerView.ViewHolder paramViewHolder, int position)
  {
    BaseViewHolder localBaseViewHolder = (BaseViewHolder)paramViewHolder;
    if (position > 0) {
      this.selectedIndex = (position - 1);
    }
    // A type 5 holder gets the whole WorkoutCardInfo; every other type gets only its data, such as
    // a History for a test card.
    switch (paramViewHolder.getItemViewType())
    {
    case 5: 
      localBaseViewHolder.bind(this.items.get(this.selectedIndex));
      return;
    default: 
      localBaseViewHolder.bind(this.items.get(this.selectedIndex).getData());
      return;
    }
  }
  
  @Override
  public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup paramViewGroup, int viewType)
  {
    BaseViewHolder localBaseViewHolder;
    switch (viewType)
    {
    case 0: 
      // EmptyCard wraps the single footer view instead of inflating a new view under the parent.
      localBaseViewHolder = new EmptyCard(this.context, this.footerView);
      break;
    case 8: 
      localBaseViewHolder = new RatingCard(this.context, paramViewGroup);
      break;
    case 9: 
      localBaseViewHolder = new SocialCard(this.context, paramViewGroup);
      break;
    case 13: 
      localBaseViewHolder = new PlanRecommendCard(this.context, paramViewGroup);
      break;
    case 14: 
      localBaseViewHolder = new GroupLabelCard(this.context, paramViewGroup);
      break;
    case 15: 
      localBaseViewHolder = new GuideCard(this.context, paramViewGroup);
      break;
    default: 
      localBaseViewHolder = new RecommendedCardHolder(this.context, paramViewGroup);
      break;
    }
    // Lets any card trigger the delayed reload through AdapterChangeCallback.
    localBaseViewHolder.setListener(this.changeCallback);
    return localBaseViewHolder;
  }
  
  @Override
  public final void onViewAttachedToWindow(RecyclerView.ViewHolder paramViewHolder)
  {
    // The superclass call runs before the holder is told it became visible.
    super.onViewAttachedToWindow(paramViewHolder);
    ((BaseViewHolder)paramViewHolder).onSelectionChanged(true);
  }
  
  @Override
  public final void onViewDetachedFromWindow(RecyclerView.ViewHolder paramViewHolder)
  {
    // The superclass call runs before the holder is told it is no longer visible.
    super.onViewDetachedFromWindow(paramViewHolder);
    ((BaseViewHolder)paramViewHolder).onSelectionChanged(false);
  }
}
