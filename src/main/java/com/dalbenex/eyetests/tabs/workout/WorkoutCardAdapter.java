/*
 * Supplies the workout tab's RecyclerView with a header row followed by cards chosen from history,
 * stored preferences and whether another package is installed. buildCards fills the cards list in
 * display order. getItemViewType turns each card kind into a view type number, onCreateViewHolder
 * turns that number into a card holder, and onBindViewHolder hands the holder the card or its
 * payload. Every holder shares one AdapterRefreshListener, so a card action leads, after a 200 ms
 * delay, to buildCards and notifyDataSetChanged on this adapter.
 */
package com.dalbenex.eyetests.tabs.workout;

import android.content.Context;
import android.content.pm.PackageManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.dalbenex.eyetests.R;
import com.dalbenex.eyetests.apiservice.AppItem;
import com.dalbenex.eyetests.apiservice.HistoryService;
import com.dalbenex.eyetests.apiservice.StorageService;
import com.dalbenex.eyetests.component.ActionListener;
import com.dalbenex.eyetests.component.BaseViewHolder;
import com.dalbenex.eyetests.tabs.workout.card.EmptyCard;
import com.dalbenex.eyetests.tabs.workout.card.GroupLabelCard;
import com.dalbenex.eyetests.tabs.workout.card.GuideCard;
import com.dalbenex.eyetests.tabs.workout.card.PlanRecommendCard;
import com.dalbenex.eyetests.tabs.workout.card.RatingCard;
import com.dalbenex.eyetests.tabs.workout.card.SocialCard;
import com.dalbenex.eyetests.tabs.workout.card.TestRecommendedCard;

import java.util.ArrayList;
import java.util.List;

public final class WorkoutCardAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Index into cards computed by onBindViewHolder and read right after being set, in the same
     * call.
     */
    private int selectedPosition = 0;

    /**
     * Replaced with a new list on each buildCards call; list order is display order, one row
     * behind the adapter position.
     */
    private List<WorkoutCardInfo> cards;
    private Context context;
    /**
     * Shown by EmptyCard in the position-0 slot; when null, getItemCount reports one fewer row.
     */
    private View headerView;
    /**
     * Shared by every view holder; its onAction rebuilds this adapter's cards 200 ms later.
     */
    private ActionListener listener;

    public WorkoutCardAdapter(Context context, View headerView) {
        listener = new AdapterRefreshListener(this);
        this.context = context;
        this.headerView = headerView;
        // getItemCount reads cards.size(), so the list has to exist before the RecyclerView
        // queries this adapter.
        buildCards();
    }

    final void buildCards() {
        cards = new ArrayList<>();
        com.google.android.gms.common.internal.UserPreferences preferences = StorageService.getInstance().getUserPreferences();

        // The guide card appears only when preferences.isWorkoutIntroduced() is false and there is
        // no history entry yet.
        if (!preferences.isWorkoutIntroduced() && HistoryService.getInstance().getRecentHistory(1).isEmpty()) {
            cards.add(new WorkoutCardInfo(WorkoutCardInfo.Type.WORKOUT_GUIDE, GuideCard.Message.TESTS));
        }

        // A second fetch from StorageService; the guide check above has already read
        // isWorkoutIntroduced from the first.
        com.google.android.gms.common.internal.UserPreferences storedPreferences = StorageService.getInstance().getUserPreferences();
        // Once any history exists, setWorkoutIntroduced(true) is called on freshly fetched
        // preferences, which are saved back through StorageService.
        if (!HistoryService.getInstance().getRecentHistory(1).isEmpty()) {
            storedPreferences.setWorkoutIntroduced(true);
            StorageService.getInstance().saveUserPreferences(storedPreferences);
        }

        // With no history, neither the recommend card nor the rate or social card is added, so
        // only the guide card can come before the test sections.
        if (!HistoryService.getInstance().getRecentHistory(1).isEmpty()) {
            if (!isPackageInstalled("com.dalbenex.eyecareplus", context)) {
                cards.add(new WorkoutCardInfo(WorkoutCardInfo.Type.WORKOUT_RECOMMEND));
            }

            // The state comes from the preferences fetched at the top of the method. A value of 0
            // adds the rate card. Any other value up to 3, negatives included, adds the social
            // card. Above 3 adds neither.
            int socialPromotionState = preferences.getSocialPromotionState();
            if (socialPromotionState == 0) {
                cards.add(new WorkoutCardInfo(WorkoutCardInfo.Type.WORKOUT_RATE));
            } else if (socialPromotionState <= 3) {
                cards.add(new WorkoutCardInfo(WorkoutCardInfo.Type.WORKOUT_SOCIAL));
            }
        }

        // The three labelled sections are always added, in fixed order, 21 cards in all. Example:
        // with history, the package absent and promotion state 0, the list is recommend, rate,
        // then these 21, giving 23 cards and 24 rows with a header.
        cards.add(new WorkoutCardInfo(WorkoutCardInfo.Type.WORKOUT_GROUP_LABEL, context.getResources().getString(R.string.most_popular_tests)));
        cards.add(new WorkoutCardInfo(WorkoutCardInfo.Type.WORKOUT_TEST_RECOMMENDATION, AppItem.VISUAL_ACUITY));
        cards.add(new WorkoutCardInfo(WorkoutCardInfo.Type.WORKOUT_TEST_RECOMMENDATION, AppItem.ASTIGMATISM));

        cards.add(new WorkoutCardInfo(WorkoutCardInfo.Type.WORKOUT_GROUP_LABEL, context.getResources().getString(R.string.all_tests)));
        cards.add(new WorkoutCardInfo(WorkoutCardInfo.Type.WORKOUT_TEST_RECOMMENDATION, AppItem.GLASSES_CHECKER));
        cards.add(new WorkoutCardInfo(WorkoutCardInfo.Type.WORKOUT_TEST_RECOMMENDATION, AppItem.DRY_EYE_QUIZ));
        cards.add(new WorkoutCardInfo(WorkoutCardInfo.Type.WORKOUT_TEST_RECOMMENDATION, AppItem.ACCOMMODATION_QUIZ));
        cards.add(new WorkoutCardInfo(WorkoutCardInfo.Type.WORKOUT_TEST_RECOMMENDATION, AppItem.COLOR_BLINDNESS));
        cards.add(new WorkoutCardInfo(WorkoutCardInfo.Type.WORKOUT_TEST_RECOMMENDATION, AppItem.COLOR_ARRANGEMENT));
        cards.add(new WorkoutCardInfo(WorkoutCardInfo.Type.WORKOUT_TEST_RECOMMENDATION, AppItem.CONTRAST_SENSITIVITY));
        cards.add(new WorkoutCardInfo(WorkoutCardInfo.Type.WORKOUT_TEST_RECOMMENDATION, AppItem.CENTRAL_VISION));
        cards.add(new WorkoutCardInfo(WorkoutCardInfo.Type.WORKOUT_TEST_RECOMMENDATION, AppItem.CATARACT_QUIZ));
        cards.add(new WorkoutCardInfo(WorkoutCardInfo.Type.WORKOUT_TEST_RECOMMENDATION, AppItem.RED_DESATURATION));
        cards.add(new WorkoutCardInfo(WorkoutCardInfo.Type.WORKOUT_TEST_RECOMMENDATION, AppItem.DUOCHROME_ACUITY));

        cards.add(new WorkoutCardInfo(WorkoutCardInfo.Type.WORKOUT_GROUP_LABEL, context.getResources().getString(R.string.check_your_knowledge)));
        cards.add(new WorkoutCardInfo(WorkoutCardInfo.Type.WORKOUT_TEST_RECOMMENDATION, AppItem.GENERAL_EYE_AWARENESS_QUIZ));
        cards.add(new WorkoutCardInfo(WorkoutCardInfo.Type.WORKOUT_TEST_RECOMMENDATION, AppItem.GLAUCOMA_AWARENESS_QUIZ));
        cards.add(new WorkoutCardInfo(WorkoutCardInfo.Type.WORKOUT_TEST_RECOMMENDATION, AppItem.CATARACT_AWARENESS_QUIZ));
        cards.add(new WorkoutCardInfo(WorkoutCardInfo.Type.WORKOUT_TEST_RECOMMENDATION, AppItem.WATER_AWARENESS_QUIZ));
        cards.add(new WorkoutCardInfo(WorkoutCardInfo.Type.WORKOUT_TEST_RECOMMENDATION, AppItem.FIRST_AID_QUIZ));
        cards.add(new WorkoutCardInfo(WorkoutCardInfo.Type.WORKOUT_TEST_RECOMMENDATION, AppItem.BREATHING_AWARENESS_QUIZ));
    }

    /**
     * getPackageInfo throws NameNotFoundException for a name the package manager does not know,
     * which maps to false; only that exception is caught.
     */
    private static boolean isPackageInstalled(String packagename, Context context) {
        PackageManager pm = context.getPackageManager();
        boolean installed;
        try {
            pm.getPackageInfo(packagename, PackageManager.GET_ACTIVITIES);
            installed = true;
        } catch (PackageManager.NameNotFoundException e) {
            installed = false;
        }
        return installed;
    }

    @Override
    public int getItemCount() {
        // One extra row for the header when headerView is non-null.
        return null == headerView ? cards.size() : cards.size() + 1;
    }

    // Position 0 is the header view; card positions are shifted by one.
    @Override
    public int getItemViewType(final int position) {
        // Positions 0 and 1 both read cards.get(0), but position 0 returns 0 whatever the card is.
        // Example: position 3 reads cards.get(2).
        int p = position;
        if (p > 0) {
            p--;
        }

        WorkoutCardInfo cardInfo = cards.get(p);
        WorkoutCardInfo.Type cardType = cardInfo.getType();

        // Label maps to 14, test to 4, rate to 8, social to 9, recommend to 13 and guide to 15;
        // onCreateViewHolder sends 4 and the fallback 1 to its default TestRecommendedCard.
        if (cardType == WorkoutCardInfo.Type.WORKOUT_GROUP_LABEL) {
            return position == 0 ? 0 : 14;
        } else if (cardType == WorkoutCardInfo.Type.WORKOUT_TEST_RECOMMENDATION) {
            return position == 0 ? 0 : 4;
        } else if (cardType == WorkoutCardInfo.Type.WORKOUT_RATE) {
            return position == 0 ? 0 : 8;
        } else if (cardType == WorkoutCardInfo.Type.WORKOUT_SOCIAL) {
            return position == 0 ? 0 : 9;
        } else if (cardType == WorkoutCardInfo.Type.WORKOUT_RECOMMEND) {
            return position == 0 ? 0 : 13;
        } else if (cardType == WorkoutCardInfo.Type.WORKOUT_GUIDE) {
            return position == 0 ? 0 : 15;
        }

        return position == 0 ? 0 : 1;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder viewHolder, final int i) {
        BaseViewHolder baseViewHolder = (BaseViewHolder) viewHolder;

        // Position i shows cards.get(i - 1), e.g. row 3 binds the third card; at position 0 the
        // field keeps its last value, starting at 0.
        if (i > 0) {
            selectedPosition = i - 1;
        }

        // Type 5 binds the whole WorkoutCardInfo; every other type, the header's 0 included, binds
        // only getData(), which is null for cards built without a payload, such as rate, social
        // and recommend.
        switch (viewHolder.getItemViewType()) {
            case 5:
                baseViewHolder.bind(cards.get(selectedPosition));
                break;
            default:
                baseViewHolder.bind(cards.get(selectedPosition).getData());
                break;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup viewGroup, final int viewType) {
        BaseViewHolder holder;
        // Each case matches a number returned by getItemViewType; any other number gets a
        // TestRecommendedCard.
        switch (viewType) {
            case 0:
                // The header holder is built from the adapter's header view rather than from the
                // parent group.
                holder = new EmptyCard(context, headerView);
                break;
            case 8:
                holder = new RatingCard(context, viewGroup);
                break;
            case 9:
                holder = new SocialCard(context, viewGroup);
                break;
            case 13:
                holder = new PlanRecommendCard(context, viewGroup);
                break;
            case 14:
                holder = new GroupLabelCard(context, viewGroup);
                break;
            case 15:
                holder = new GuideCard(context, viewGroup);
                break;
            default:
                holder = new TestRecommendedCard(context, viewGroup);
                break;
        }

        // Every holder, the header included, gets the same listener, so any card's action triggers
        // a full rebuild.
        holder.setListener(listener);

        return holder;
    }

    @Override
    public void onViewAttachedToWindow(RecyclerView.ViewHolder viewHolder) {
        // Holders are marked selected when attached and unselected when detached, so selection
        // follows what is on screen.
        super.onViewAttachedToWindow(viewHolder);
        ((BaseViewHolder)viewHolder).onSelectionChanged(true);
    }

    @Override
    public void onViewDetachedFromWindow(RecyclerView.ViewHolder viewHolder) {
        // Mirrors the attach call, so a holder scrolled off screen is no longer marked selected.
        super.onViewDetachedFromWindow(viewHolder);
        ((BaseViewHolder)viewHolder).onSelectionChanged(false);
    }
}
