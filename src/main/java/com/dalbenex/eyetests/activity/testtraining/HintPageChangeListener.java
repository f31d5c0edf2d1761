/*
 * Keeps the label of the hints screen's bottom button in step with the pager: the last page shows
 * the "start" string and any other page the "next" string. It reads the adapter count, the button
 * and the resources from the ShowHintsActivity passed in, so those fields must be set before pages
 * start to change.
 */
package com.dalbenex.eyetests.activity.testtraining;

import android.support.v4.view.ViewPager.OnPageChangeListener;

import com.dalbenex.eyetests.R;

final class HintPageChangeListener implements OnPageChangeListener {

    private ShowHintsActivity hintsActivity;

    HintPageChangeListener(ShowHintsActivity hintsActivity){
        this.hintsActivity = hintsActivity;
    }

    @Override
    public final void onPageScrollStateChanged(int i) {

    }

    @Override
    public final void onPageScrolled(int i, float v, int positionOffsetPixels) {
        // During a drag, i is the page at the left edge, so with 3 pages a drag from index 1
        // toward 2 keeps "next" until index 2 settles.
        if (i == (hintsActivity.hintAdapter.getCount() - 1)) {
            hintsActivity.startButton.setText(hintsActivity.getResources().getString(R.string.start));
        }
        else {
            hintsActivity.startButton.setText(hintsActivity.getResources().getString(R.string.next));
        }
    }

    @Override
    public final void onPageSelected(int i) {
        if (i == (hintsActivity.hintAdapter.getCount() - 1)) {
            hintsActivity.startButton.setText(hintsActivity.getResources().getString(R.string.start));
        }
        else {
            hintsActivity.startButton.setText(hintsActivity.getResources().getString(R.string.next));
        }
    }
}
