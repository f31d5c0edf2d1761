// Stand-in for Android-ObservableScrollView's ObservableRecyclerView, under the name the app's layouts and code use; written here on RecyclerView.
package com.github.ksoichiro.android.observablescrollview;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewGroup;

/**
 * A RecyclerView that reports drags to its callbacks: every move while the finger is down, then
 * the direction of the last scroll when the finger lifts.
 */
public class ObservableRecyclerView extends RecyclerView implements Scrollable {

    private ObservableScrollViewCallbacks callbacks;
    /** Kept only; touches are not handed on to it. */
    private ViewGroup touchInterceptionViewGroup;
    private boolean firstScroll;
    private int prevScrollY;
    private ScrollState scrollState = ScrollState.STOP;

    public ObservableRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setTouchInterceptionViewGroup(ViewGroup viewGroup) {
        touchInterceptionViewGroup = viewGroup;
    }

    public void setScrollViewCallbacks(ObservableScrollViewCallbacks callbacks) {
        this.callbacks = callbacks;
    }

    public void scrollVerticallyToPosition(int position) {
        scrollToPosition(position);
    }

    @Override
    public int getCurrentScrollY() {
        return computeVerticalScrollOffset();
    }

    @Override
    public void scrollVerticallyTo(int y) {
        scrollBy(0, y - getCurrentScrollY());
    }

    /**
     * Every gesture passes here first with its ACTION_DOWN, even when a child takes the touch.
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            firstScroll = true;
            prevScrollY = getCurrentScrollY();
            scrollState = ScrollState.STOP;
        }
        return super.onInterceptTouchEvent(event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        boolean handled = super.onTouchEvent(event);
        if (callbacks != null) {
            switch (event.getActionMasked()) {
                case MotionEvent.ACTION_MOVE:
                    int scrollY = getCurrentScrollY();
                    if (scrollY != prevScrollY) {
                        scrollState = scrollY > prevScrollY ? ScrollState.UP : ScrollState.DOWN;
                        prevScrollY = scrollY;
                    }
                    // Scrolls are reported only from touch moves, always with dragging true, so a
                    // fling's scrolling after the finger lifts goes unreported; the library
                    // reports every scroll change of the view.
                    callbacks.onScrollChanged(scrollY, firstScroll, true);
                    firstScroll = false;
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    callbacks.onUpOrCancelMotionEvent(scrollState);
                    break;
                default:
                    break;
            }
        }
        return handled;
    }
}
