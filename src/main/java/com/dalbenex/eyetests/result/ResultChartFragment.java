package com.dalbenex.eyetests.result;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.dalbenex.eyetests.R;
import com.dalbenex.eyetests.apiservice.AppItem;
import com.dalbenex.eyetests.apiservice.History;
import com.dalbenex.eyetests.apiservice.HistoryService;
import com.dalbenex.eyetests.helper.FontManager;
import com.dalbenex.eyetests.tabs.BaseTabFragment;

import java.util.List;

/**
 *	Fragment showing today's result and the history of a test
 */
public final class ResultChartFragment extends BaseTabFragment {
    /**
     * Read from the arguments that newInstance sets, so each instance keeps its own item; the
     * adapter reads testItem through the fragment.
     */
    AppItem testItem;
    private static String resultText = "";
    private TextView historyText;
    private TextView todayText;
    private TextView todayResultText;
    private Typeface historyTypeface;
    Typeface todayTypeface;
    String[] resultParts;
    long startTime = System.currentTimeMillis();
    List<History> historyList = null;
    /**
     * Row count for both lists; it is replaced by the loaded list size only when more than one
     * entry exists, so an empty or single-entry history still reports three rows.
     */
    int historyCount = 3;

    public static ResultChartFragment newInstance(Context context, AppItem item) {

        ResultChartFragment fragment = new ResultChartFragment();
        Bundle arguments = new Bundle();
        arguments.putSerializable("testItem", item);
        fragment.setArguments(arguments);
        return fragment;
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container,
                                   Bundle savedInstanceState) {

        testItem = (AppItem) getArguments().getSerializable("testItem");
        // Getting views from xml
        View rootView = inflater.inflate(R.layout.result_today_history_fragment_layout, container, false);
        historyTypeface = FontManager.getInstance().getNotoSans();
        todayTypeface = FontManager.getInstance().getRobotoMedium();
        historyText = (TextView) rootView.findViewById(R.id.resultHistory);
        todayText = (TextView) rootView.findViewById(R.id.today);
        todayResultText = (TextView) rootView.findViewById(R.id.resultToday);
        ListView leftList = (ListView) rootView.findViewById(R.id.listLeft);
        ListView rightList= (ListView) rootView.findViewById(R.id.listRight);
        // Setting the typeface to the views
        historyText.setTypeface(historyTypeface);

        // Loaded only on the first view creation, so a recreated view of the same instance keeps
        // the first list.
        if (historyList == null){
            historyList =  HistoryService.getInstance().getHistoryByItem(testItem, 3);
        }
        // Setting up the history list size
        if (historyList != null){
            if (historyList.size() > 1){
                historyCount = historyList.size();
            }
        }

        // Setting up the adapters
        rightList.setAdapter(new HistoryListAdapter(ResultChartFragment.this,getActivity(),0));
        leftList.setAdapter(new HistoryListAdapter(ResultChartFragment.this,getActivity(),1));

        // Setting up the "Today" text view
        History history = HistoryService.getInstance().getLastHistory(testItem);
        // With no history, the "not passed" string is shown whole below.
        resultText = history == null ? getResources().getString(R.string.workout_not_passed) : history.getResult();

        if (testItem == AppItem.CATARACT_AWARENESS_QUIZ ||
                testItem == AppItem.GENERAL_EYE_AWARENESS_QUIZ ||
                testItem == AppItem.GLAUCOMA_AWARENESS_QUIZ ||
                testItem == AppItem.WATER_AWARENESS_QUIZ ||
                testItem == AppItem.BREATHING_AWARENESS_QUIZ){
            //show the part of the result after the space in "today" line
            if (history != null && resultText.contains(" ")){
                // Only the second space-separated token is shown: "x 7" shows "7", and "a b c"
                // shows "b".
                resultParts = resultText.split(" ");
                todayResultText.setText(resultParts[1]);
            }
            else {
                todayResultText.setText(resultText);
            }
        }
        else{
            //show the result if it isn't null and isn't empty string
            if (resultText == null || TextUtils.isEmpty(resultText)) {
                todayResultText.setText("0");
            } else
                todayResultText.setText(resultText);
        }
        todayText.setTypeface(todayTypeface);

        return rootView;
    }

}
