/*
 * Gesture callbacks for a fab's detector: a down press gives the fab and its tagged label the
 * pressed look, and a tap up returns both to normal.
 */
package com.dalbenex.eyetests.floatingbutton;

import android.view.GestureDetector;
import android.view.MotionEvent;

import com.dalbenex.eyetests.R;

/**
 * Mirrors gesture phases onto the fab and the label tagged on it, if any.
 */
final class FabGestureListener extends GestureDetector.SimpleOnGestureListener {
    private FloatingActionButton fab;

    FabGestureListener(FloatingActionButton fab) {
        this.fab = fab;
    }

    @Override
    public boolean onDown(MotionEvent e) {
        fab.setPressedState();
        // The label only exists for fabs that FloatingActionMenu gave one, so the tag can be null.
        FabLabelView label = (FabLabelView) fab.getTag(R.id.fab_label);
        if (label != null) {
            label.setPressedState();
        }

        return super.onDown(e);
    }

    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        fab.clearPressedState();
        // Same lookup as in onDown; a fab outside a menu has no label to reset.
        FabLabelView label = (FabLabelView) fab.getTag(R.id.fab_label);
        if (label != null) {
            label.setNormalState();
        }

        return super.onSingleTapUp(e);
    }
}
