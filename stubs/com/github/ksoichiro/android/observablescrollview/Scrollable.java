// Stand-in for Android-ObservableScrollView's Scrollable; written here on RecyclerView.
package com.github.ksoichiro.android.observablescrollview;

/**
 * The library's Scrollable also declares the callback and touch-interception setters.
 */
public interface Scrollable {

    /**
     * Current vertical scroll offset in pixels.
     */
    int getCurrentScrollY();

    /**
     * Scrolls vertically to the given offset in pixels.
     */
    void scrollVerticallyTo(int y);
}
