/*
 * Forwards a label click to the fab's own listener, passing the fab as the clicked view, so the
 * handler sees the fab and not the label.
 */
package com.dalbenex.eyetests.floatingbutton;

import android.view.View;

/**
 * A click on the label counts as a click on its fab.
 */
final class LabelClickListener implements View.OnClickListener {
    private FloatingActionButton fab;

    LabelClickListener(FloatingActionButton fab) {
        this.fab = fab;
    }

    @Override
    public void onClick(View v) {
        // Does nothing while the fab has no listener.
        if (fab.clickListener != null) {
            fab.clickListener.onClick(fab);
        }
    }
}
