/*
 * A swipe listener whose left-swipe handler does nothing; TouchListenerSetup installs it on the
 * test layout.
 */
package com.dalbenex.eyetests.test.colorblindness;

import com.dalbenex.eyetests.helper.SwipeTouchListener;

final class EmptyTouchTask extends SwipeTouchListener {
    EmptyTouchTask(TouchListenerSetup touchListenerSetup) {
    }

    @Override
    public final void onSwipeLeft() {

    }
}
