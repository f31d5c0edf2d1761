/*
 * Starts a platform drag when a movable tile is touched before the test is answered. The touched
 * position goes into activity.dragIndex, which the drag listener later reads as the source of the
 * move. The dragged child gets activity.dragListener and starts a drag with an empty clip and a
 * shadow of itself, then the device vibrates for 50 ms.
 */
package com.dalbenex.eyetests.test.huetest;

import android.content.ClipData;
import android.content.Context;
import android.os.Vibrator;
import android.view.MotionEvent;
import android.view.View;

final class DragStartListener implements View.OnTouchListener{

    private HueTestActivity activity;

    DragStartListener(HueTestActivity act) {
        activity = act;
    }

    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        int action = event.getActionMasked();
        float X = event.getX();
        float Y = event.getY();

        // pointToPosition gives -1 when the touch misses every cell; the value is stored even
        // then, before the answered check.
        activity.dragIndex = activity.gridView.pointToPosition((int) X, (int) Y);

        if(!activity.answered) {
            if((activity.dragIndex != -1)) {
                if (activity.adapter.isEnabled(activity.dragIndex)) {
                    ClipData data = ClipData.newPlainText("", "");
                    View.DragShadowBuilder shadowBuilder = new View.DragShadowBuilder(activity.gridView.getChildAt(activity.dragIndex));

                    System.out.println("dragposition = " + activity.dragIndex);
                    activity.gridView.getChildAt(activity.dragIndex).setOnDragListener(activity.dragListener);
                    activity.gridView.getChildAt(activity.dragIndex).startDrag(data, shadowBuilder, null, 0);

                    Vibrator vibrator = (Vibrator) activity.getSystemService(Context.VIBRATOR_SERVICE);
                    vibrator.vibrate(50);
                }
            }
        }
        // Returning false leaves the touch unconsumed, so the view's usual touch handling still
        // runs.
        return false;
    }
}
