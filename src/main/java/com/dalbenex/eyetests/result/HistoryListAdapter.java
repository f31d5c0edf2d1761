/*
 * Feeds the history rows of a ResultChartFragment into a ListView, reading the list, count,
 * typeface, test item and start time straight from the fragment's package-private fields. tabIndex
 * picks what each row shows: 0 shows the stored result text, any other value shows the time
 * elapsed since that entry. Row views are recycled through a HistoryItemHolder kept in each view's
 * tag. With more than one entry, the first position is hidden in both modes.
 */
package com.dalbenex.eyetests.result;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalbenex.eyetests.R;
import com.dalbenex.eyetests.apiservice.AppItem;
import com.dalbenex.eyetests.apiservice.History;
import com.dalbenex.eyetests.helper.FontManager;

/**
 * Adapter utilized in {@link com.dalbenex.eyetests.result.ResultChartFragment} for showing History items
 */
final class HistoryListAdapter extends BaseAdapter {
	private ResultChartFragment fragment;
	private Context context  = null;
	private LayoutInflater inflater;
	private int tabIndex = -1;

	public HistoryListAdapter(ResultChartFragment fragment, Context context, int tabIndex) {
		super();
        this.fragment = fragment;
		this.context  = context;
		this.inflater = (LayoutInflater)context.
				getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.tabIndex = tabIndex;
	}

	@Override
	public final int getCount() {
		// The count is the fragment's historyCount, which the fragment leaves at 3 unless it
		// loaded more than one entry, so it is not read from historyList.size().
		return fragment.historyCount;
	}

	@Override
	public final Object getItem(int position) {
		return fragment.historyList.get(position);
	}

	@Override
	public final long getItemId(int position) {
		return 0;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		HistoryItemHolder holder = null;
		// A row is inflated only when no recycled view is passed in. The holder is stored as the
		// tag so later calls skip findViewById, and the typeface is set just once here.
		if (convertView == null){
			convertView = inflater.inflate(R.layout.list_result_layout_item, null);
			holder = new HistoryItemHolder();
			holder.textView = (TextView) convertView.findViewById(R.id.listTextVIew);
			holder.imageView = (ImageView) convertView.findViewById(R.id.listImageVIew);
			holder.textView.setTypeface(fragment.todayTypeface);
			convertView.setTag(holder);
		}
		else {
			holder = (HistoryItemHolder) convertView.getTag();
		}
		

		if (tabIndex == 0){
			if (fragment.historyList.size() == 1){
				//set the line image if there is only one history entry
				holder.imageView.setBackgroundResource(R.drawable.result_line2);
			}
			else {
				if (position == 0){
					//hide both views for first item
					holder.imageView.setVisibility(View.GONE);
					holder.textView.setVisibility(View.GONE);
				}
				else{
					//display TextView of each History list item and hide LineView
					holder.imageView.setVisibility(View.GONE);
					holder.textView.setVisibility(View.VISIBLE);
					if (fragment.testItem == AppItem.CATARACT_AWARENESS_QUIZ ||
							fragment.testItem == AppItem.GENERAL_EYE_AWARENESS_QUIZ ||
							fragment.testItem == AppItem.GLAUCOMA_AWARENESS_QUIZ ||
							fragment.testItem == AppItem.FIRST_AID_QUIZ ||
							fragment.testItem == AppItem.WATER_AWARENESS_QUIZ ||
							fragment.testItem == AppItem.BREATHING_AWARENESS_QUIZ){
						//show the part of the result after the space in each History List line

						if (fragment.historyList.get(position).getResult().contains(" ")){
							// The split is kept in the fragment's shared resultParts field. For a
							// result "a b c", index 1 gives "b".
							fragment.resultParts = fragment.historyList.get(position).getResult().split(" ");
							holder.textView.setText(fragment.resultParts[1]);
						} else {
							holder.textView.setText(fragment.historyList.get(position).getResult());
						}
					}
					else {
						holder.textView.setText(fragment.historyList.get(position).getResult());
					}
				}
			}
		}
		else{
			if (fragment.historyList.size() == 1){
				holder.imageView.setBackgroundResource(R.drawable.line_result);
			}
			else{
				if (position == 0){

					holder.imageView.setVisibility(View.GONE);
					holder.textView.setVisibility(View.GONE);
				}
				else{

					holder.imageView.setVisibility(View.GONE);
					holder.textView.setVisibility(View.VISIBLE);
					// Entry times are multiplied by 1000 to match startTime, which comes from
					// System.currentTimeMillis. For example, with startTime 1,000,000 and
					// getTime() 400, the elapsed value passed on is 600,000.
					holder.textView.setText(FontManager.
							formatTimeAgo(fragment.startTime -
							(fragment.historyList.get(position).getTime() * 1000L)));
				}
			}
		}
		return convertView;
	}
}
