/*
 * A horizontal LinearLayoutManager that sizes its RecyclerView to its items. With auto-measure
 * turned off, onMeasure gets each item view from the recycler, measures it and adds its margins.
 * It sums those sizes along the layout axis and takes the cross-axis size from the first item. An
 * EXACTLY spec on either axis overrides the content size.
 */
package com.dalbenex.eyetests.activity.adapters;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

public final class WrapContentLinearLayoutManager extends LinearLayoutManager {
    /**
     * Scratch pair of width and height, margins included, reused for each position and across
     * measure passes.
     */
    private int[] itemSizes;

    public WrapContentLinearLayoutManager(Context context, int orientation, boolean reverseLayout) {
        // Always horizontal and not reversed; orientation and reverseLayout are ignored.
        super(context, HORIZONTAL, false);
        itemSizes = new int[2];
    }

    // Since support library 23.2 LinearLayoutManager auto-measures, calling onMeasure before the
    // state holds the item count; onMeasure below needs the manual path.
    @Override
    public final boolean isAutoMeasureEnabled() {
        return false;
    }

    @Override
    public final void onMeasure(RecyclerView.Recycler recycler, RecyclerView.State state, int widthSpec, int heightSpec) {
        int width;
        int height;
        int widthMode = View.MeasureSpec.getMode(widthSpec);
        int heightMode = View.MeasureSpec.getMode(heightSpec);
        int widthSize = View.MeasureSpec.getSize(widthSpec);
        int heightSize = View.MeasureSpec.getSize(heightSpec);
        int contentWidth = 0;
        int contentHeight = 0;
        for (int i = 0; i < getItemCount(); i++) {
            int childWidthSpec = View.MeasureSpec.makeMeasureSpec(i, View.MeasureSpec.UNSPECIFIED);
            int childHeightSpec = View.MeasureSpec.makeMeasureSpec(i, View.MeasureSpec.UNSPECIFIED);
            int[] dimensions = itemSizes;
            View view = recycler.getViewForPosition(i);
            // When no view comes back, itemSizes still holds the previous position's sizes, and
            // those are added again.
            if (view != null) {
                RecyclerView.LayoutParams p = (RecyclerView.LayoutParams) view.getLayoutParams();
                view.measure(ViewGroup.getChildMeasureSpec(childWidthSpec, getPaddingLeft() + getPaddingRight(), p.width), ViewGroup.getChildMeasureSpec(childHeightSpec, getPaddingTop() + getPaddingBottom(), p.height));
                dimensions[0] = (view.getMeasuredWidth() + p.leftMargin) + p.rightMargin;
                dimensions[1] = (view.getMeasuredHeight() + p.bottomMargin) + p.topMargin;
                // Returning the view to the recycler lets layout reuse it rather than leaving a
                // measured view detached.
                recycler.recycleView(view);
            }
            // Example: three items, each 100 px wide with 8 px margins on both sides, give
            // contentWidth 3 × 116 = 348. The height is the first item's height plus its top and
            // bottom margins.
            if (getOrientation() == HORIZONTAL) {
                contentWidth += itemSizes[0];
                if (i == 0) {
                    contentHeight = itemSizes[1];
                }
            } else {
                contentHeight += itemSizes[1];
                if (i == 0) {
                    contentWidth = itemSizes[0];
                }
            }
        }
        switch (widthMode) {
            case View.MeasureSpec.EXACTLY:
                width = widthSize;
                break;
            // AT_MOST and UNSPECIFIED both take the content size, and it is not capped at
            // widthSize.
            default:
                width = contentWidth;
                break;
        }
        switch (heightMode) {
            case View.MeasureSpec.EXACTLY:
                height = heightSize;
                break;
            default:
                height = contentHeight;
                break;
        }
        setMeasuredDimension(width, height);
    }
}
