/*
 * Handles the two clicks of the finish button. On the first click, while stage is 1, the tiles are
 * marked against their answers, stage advances and the button text changes. Any later click opens
 * ResultActivity with the color arrangement type, the computed defect type and the activity's
 * result text, then closes the test activity.
 */
package com.dalbenex.eyetests.test.huetest;

import android.content.Intent;
import android.view.View;
import android.widget.Button;

import com.dalbenex.eyetests.R;
import com.dalbenex.eyetests.apiservice.AppItem;
import com.dalbenex.eyetests.result.ResultActivity;

final class NextButtonListener implements View.OnClickListener {

    private HueTestActivity activity;
    private Button button;
    NextButtonListener(HueTestActivity ac, Button nextButton) {
        activity = ac;
        button = nextButton;
    }

    @Override
    public final void onClick(View i) {
        if(activity.stage == 1) {
            HueTestActivity.markAnswers(activity, activity.adapter.tiles, 0);
            activity.stage++;
            button.setText(activity.getResources().getString(R.string.test_yourResult));
        }
        else {
            Intent intent = new Intent(activity, ResultActivity.class);
            intent.putExtra("resultFor", AppItem.COLOR_ARRANGEMENT);
            intent.putExtra("defectType", HueTestActivity.computeResult(activity));
            intent.putExtra("hueResult", activity.resultText);
            activity.startActivity(intent);
            activity.finish();
        }
    }
}
