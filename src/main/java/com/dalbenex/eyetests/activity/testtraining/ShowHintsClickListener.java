/*
 * Opens the hints pager for the current item and finishes the intro screen, disabling the button
 * first so a second tap cannot open another pager.
 */
package com.dalbenex.eyetests.activity.testtraining;

import android.content.Intent;
import android.view.View;
import android.widget.Button;

final class ShowHintsClickListener implements View.OnClickListener {

    private Button button;
    private HintStartActivity hintActivity;

    ShowHintsClickListener(HintStartActivity hintActivity, Button showHintsButton){
        this.hintActivity = hintActivity;
        button = showHintsButton;
    }

    @Override
    public final void onClick(View view) {
        // Disabled before the launch so that a quick second tap does nothing.
        button.setEnabled(false);
        Intent intent = new Intent(hintActivity, ShowHintsActivity.class);
        intent.putExtra("appItem", hintActivity.appItem);
        hintActivity.startActivity(intent);
        hintActivity.finish();
    }
}
