/*
 * Supplies the fab's outline as an oval from the origin over its full width and height, read from
 * the fab every time the outline is asked for.
 */
package com.dalbenex.eyetests.floatingbutton;

import android.annotation.TargetApi;
import android.graphics.Outline;
import android.os.Build;
import android.view.View;
import android.view.ViewOutlineProvider;

/**
 * Round outline over the fab's full size, so clipping keeps a drawn shadow.
 */
@TargetApi(Build.VERSION_CODES.LOLLIPOP)
final class CircleOutlineProvider extends ViewOutlineProvider {
    private FloatingActionButton fab;

    CircleOutlineProvider(FloatingActionButton fab) {
        this.fab = fab;
    }

    @Override
    public void getOutline(View view, Outline outline) {
        // Uses the stored fab, not the view argument, so the size always comes from getFullWidth
        // and getFullHeight.
        outline.setOval(0, 0, fab.getFullWidth(), fab.getFullHeight());
    }
}
