/*
 * Builds the academy page of the result pager. It inflates the layout, sets NotoSans on the title
 * and Roboto Medium on the explore text, and passes clicks on the explore row to
 * OpenEyecarePlusListener, which opens another app or its store page and then finishes the hosting
 * activity.
 */
package com.dalbenex.eyetests.result;

import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalbenex.eyetests.R;
import com.dalbenex.eyetests.helper.FontManager;
import com.dalbenex.eyetests.tabs.BaseTabFragment;

/**
 * Added as the fourth page of ResultActivity's pager.
 */
public class AcademyFragment extends BaseTabFragment {

    private Typeface titleTypeface;
    private TextView academyTitle;
    private Typeface bodyTypeface;
    private TextView exploreText;
    private LinearLayout exploreLayout;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // Not attached here, because the fragment manager adds the returned view to the container
        // itself.
        View v = inflater.inflate(R.layout.result_academy_fragment_layout, container, false);

        bodyTypeface = FontManager.getInstance().getRobotoMedium();
        titleTypeface = FontManager.getInstance().getNotoSans();
        academyTitle = v.findViewById(R.id.healthAcademy);
        exploreText =  v.findViewById(R.id.explore);
        v.findViewById(R.id.resultBNImage);
        exploreLayout = v.findViewById(R.id.explore_layout);


        /*
            Opens eyecareplus, or its Google Play page if it isn't installed.
         */
        exploreLayout.setOnClickListener(new OpenEyecarePlusListener(this));

        academyTitle.setTypeface(titleTypeface);
        exploreText.setTypeface(bodyTypeface);

        return v;
    }


}
