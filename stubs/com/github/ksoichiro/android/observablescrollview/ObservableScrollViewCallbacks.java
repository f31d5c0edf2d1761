// Stand-in for Android-ObservableScrollView's ObservableScrollViewCallbacks; written here on RecyclerView.
package com.github.ksoichiro.android.observablescrollview;

/**
 * Unlike the library's interface, this one has no onDownMotionEvent.
 */
public interface ObservableScrollViewCallbacks {

    /**
     * Called while the finger drags the view; firstScroll is true on the first call of a drag.
     */
    void onScrollChanged(int scrollY, boolean firstScroll, boolean dragging);

    /**
     * Called when the finger lifts or the gesture is cancelled, with the last scroll direction.
     */
    void onUpOrCancelMotionEvent(ScrollState scrollState);
}
