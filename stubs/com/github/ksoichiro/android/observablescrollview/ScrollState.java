// Stand-in for Android-ObservableScrollView's ScrollState, under the name the app calls.
package com.github.ksoichiro.android.observablescrollview;

public enum ScrollState {
    /** No scroll happened during the gesture. */
    STOP,
    /** The content moved up (scroll offset grew). */
    UP,
    /** The content moved down (scroll offset shrank). */
    DOWN
}
