/*
 * Handles drag events for a tile being moved in the grid. The source cell fades while the drag
 * runs. On a drop over an enabled cell, the tile moves from activity.dragIndex to the drop
 * position by repeated swaps along the route from ColorTileAdapter, so the tiles in between each
 * shift one slot. When the drag ends, the grid is rebuilt from the reordered list.
 */
package com.dalbenex.eyetests.test.huetest;

import android.view.DragEvent;
import android.view.View;

import com.nineoldandroids.view.ViewHelper;

import java.util.Collections;

final class TileDragListener implements View.OnDragListener {

    private HueTestActivity activity;

    TileDragListener(HueTestActivity a) {
        activity = a;
    }

    @Override
    public final boolean onDrag(View v, DragEvent event) {
        switch (event.getAction()) {
            case DragEvent.ACTION_DRAG_STARTED:
                try {
                    // Fades the dragged cell to 30% opacity; any exception thrown here is ignored.
                    ViewHelper.setAlpha((activity.gridView.getChildAt(activity.dragIndex)), 0.3f);
                }
                catch(Exception ex) {
                }
                break;

            case DragEvent.ACTION_DROP:
                activity.dropIndex = activity.gridView.pointToPosition((int) event.getX(), (int) event.getY());

                // Drops off the grid or onto the start cell or a filler leave the order unchanged.
                if ((activity.dropIndex != -1) && activity.adapter.isEnabled(activity.dropIndex)) {
                    // A higher target walks forward. For example, dragging 4 to 11 swaps (4,5),
                    // (5,6), (6,7) and (7,11): the dragged tile lands on 11 and the tiles from 5,
                    // 6, 7 and 11 each move one slot back along the route.
                    if (activity.dragIndex < activity.dropIndex) {
                        int nextposition = activity.dragIndex;
                        // The loop ends only when the walk lands exactly on dropIndex.
                        while (nextposition != activity.dropIndex) {
                            // Starting from 12, 13 or 14 with a target of at most 15 uses the
                            // upward route, so a move from 12 to 15 swaps through 13 and 14
                            // instead of going by way of 16.
                            if(((activity.dragIndex == 12) ||
                                    (activity.dragIndex == 13) || (activity.dragIndex == 14))
                                    && activity.dropIndex <= 15) {
                                Collections.swap(activity.adapter.tiles, nextposition,
                                        ColorTileAdapter.nextIndex(nextposition, true));
                                nextposition = ColorTileAdapter.nextIndex(nextposition, true);
                            }
                            else {
                                Collections.swap(activity.adapter.tiles, nextposition,
                                        ColorTileAdapter.nextIndex(nextposition, false));
                                nextposition = ColorTileAdapter.nextIndex(nextposition, false);
                            }
                        }
                    }
                    else {
                        int nextposition = activity.dragIndex;
                        while (nextposition != activity.dropIndex) {
                            // From 13, 14 or 15 with a target of 12 or more, the downward route is
                            // used; for example, a move from 15 to 12 swaps (15,14), (14,13) and
                            // (13,12).
                            if(((activity.dragIndex == 15) || (activity.dragIndex == 14) || (activity.dragIndex == 13))
                                    && activity.dropIndex >= 12) {
                                Collections.swap(activity.adapter.tiles, nextposition,
                                        ColorTileAdapter.previousIndex(nextposition, true));
                                nextposition = ColorTileAdapter.previousIndex(nextposition, true);
                            }
                            else {
                                Collections.swap(activity.adapter.tiles, nextposition,
                                        ColorTileAdapter.previousIndex(nextposition, false));
                                nextposition = ColorTileAdapter.previousIndex(nextposition, false);
                            }
                        }
                    }
                }
                break;

            case DragEvent.ACTION_DRAG_ENDED:
                // The list order has changed, so the grid is notified and bound to the adapter
                // again to rebuild its cells.
                activity.adapter.notifyDataSetChanged();
                activity.gridView.setAdapter(activity.adapter);
                break;

            case DragEvent.ACTION_DRAG_EXITED:
                try {
                    ViewHelper.setAlpha((activity.gridView.getChildAt(activity.dragIndex)), 0.3f);
                }
                catch(Exception ex) {
                }
                break;
        }
        // Returning true keeps this view receiving the rest of the drag's events.
        return true;
    }
};
