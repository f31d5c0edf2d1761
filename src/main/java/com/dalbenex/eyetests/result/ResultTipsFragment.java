/*
 * Inflates a fixed about-the-test layout and applies fonts from FontManager. The NotoSans face
 * goes to the title and months texts, and the RobotoLight face goes to the description. It sets no
 * text and reads no arguments, so all content comes from the layout.
 */
package com.dalbenex.eyetests.result;

import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalbenex.eyetests.R;
import com.dalbenex.eyetests.helper.FontManager;
import com.dalbenex.eyetests.tabs.BaseTabFragment;

public class ResultTipsFragment extends BaseTabFragment {

    private TextView monthsText;
    private TextView titleText;
    private TextView descText;
    private Typeface descTypeface;
    private Typeface titleTypeface;
    private ImageView monthImage;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // Getting views from xml
        View rootView = inflater.inflate(R.layout.result_test_about_fragment_layout, container, false);
        titleTypeface = FontManager.getInstance().getNotoSans();
        descTypeface  = FontManager.getInstance().getRobotoLight();
        monthsText = (TextView) rootView.findViewById(R.id.everyMonths);
        monthImage = (ImageView) rootView.findViewById(R.id.resultEveryMonth);
        // bringToFront moves the image to the top of its parent's drawing order so it sits above
        // its sibling views. The layout must contain resultEveryMonth, or this call fails on a
        // null view.
        monthImage.bringToFront();
        titleText = (TextView) rootView.findViewById(R.id.science_test_title);
        descText = (TextView) rootView.findViewById(R.id.science_test_desc);
        // Setting the typeface to views
        titleText.setTypeface(titleTypeface);
        descText.setTypeface(descTypeface);
        monthsText.setTypeface(titleTypeface);

        return rootView;
    }
}
