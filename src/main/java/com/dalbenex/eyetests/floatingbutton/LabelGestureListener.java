/*
 * Gesture callbacks for a label's detector: a down press gives the label and its bound fab the
 * pressed look, and a tap up restores both.
 */
package com.dalbenex.eyetests.floatingbutton;

import android.view.GestureDetector;
import android.view.MotionEvent;

/**
 * Mirrors gesture phases onto both the floating view and its fab.
 */
final class LabelGestureListener extends GestureDetector.SimpleOnGestureListener {
    private FabLabelView view;

    LabelGestureListener(FabLabelView view) {
        this.view = view;
    }

    @Override
    public boolean onDown(MotionEvent e) {
        view.setPressedState();
        // fab stays null until bindFab is called.
        if (view.fab != null) {
            view.fab.setPressedState();
        }

        return super.onDown(e);
    }

    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        // Only a completed tap arrives here; FabLabelView.onTouchEvent resets both views for other
        // gestures on up or cancel.
        view.setNormalState();
        if (view.fab != null) {
            view.fab.clearPressedState();
        }

        return super.onSingleTapUp(e);
    }
}
