/*
 * Gives the label's outline for clipping, built from the label's current measured size and corner
 * radius every time it is requested.
 */
package com.dalbenex.eyetests.floatingbutton;

import android.annotation.TargetApi;
import android.graphics.Outline;
import android.os.Build;
import android.view.View;
import android.view.ViewOutlineProvider;

/**
 * Rounded-rectangle outline over the label's measured size, with the label's corner radius.
 */
@TargetApi(Build.VERSION_CODES.LOLLIPOP)
final class LabelOutlineProvider extends ViewOutlineProvider {
    private FabLabelView view;

    LabelOutlineProvider(FabLabelView view) {
        this.view = view;
    }

    @Override
    public void getOutline(View v, Outline outline) {
        // The measured size includes the shadow extent added in onMeasure, so the outline also
        // covers the shadow margin.
        outline.setRoundRect(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight(),
                view.cornerRadius);
    }
}
