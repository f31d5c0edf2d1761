// Stand-in for Android-ObservableScrollView's Scrollable under the obfuscated name the app calls; written here on RecyclerView.
package com.github.ksoichiro.android.observablescrollview;

public interface l {

    /**
     * Current vertical scroll offset in pixels.
     */
    int a();

    /**
     * Scrolls vertically to the given offset in pixels.
     */
    void a(int y);
}
