// Stand-in for Android-ObservableScrollView's scroll callbacks under the obfuscated name the app calls; written here on RecyclerView.
package com.github.ksoichiro.android.observablescrollview;

public interface h {

    /**
     * Called while the finger drags the view; firstScroll is true on the first call of a drag.
     */
    void a(int scrollY, boolean firstScroll, boolean dragging);

    /**
     * Called when the finger lifts or the gesture is cancelled, with the last scroll direction.
     */
    void a(ScrollState scrollState);
}
