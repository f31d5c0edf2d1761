/*
 * Draws the fab's circle inside the shadow margin: the constructor works out one inset per axis
 * from the fab's shadow, and onDraw shifts and shrinks the shape to fit inside them.
 */
package com.dalbenex.eyetests.floatingbutton;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.Shape;

/**
 * The fab's filled circle. The layer spans the whole view, so the shape is drawn inset by the
 * shadow's extent, matching the circle ShadowDrawable draws.
 */
final class CircleDrawable extends ShapeDrawable {
    /**
     * Left at zero when the fab has no shadow, so the circle then fills the whole bounds.
     */
    private int insetX;
    private int insetY;

    /** The byte only tells this constructor apart. */
    CircleDrawable(FloatingActionButton fab, Shape shape, byte unused) {
        super(shape);
        if (fab.hasShadow()) {
            insetX = fab.shadowRadius + Math.abs(fab.shadowOffsetX);
            insetY = fab.shadowRadius + Math.abs(fab.shadowOffsetY);
        }
    }

    @Override
    protected void onDraw(Shape shape, Canvas canvas, Paint paint) {
        // draw() has saved the canvas, so the translation ends with this call.
        canvas.translate(insetX, insetY);
        // For example, bounds 62 wide with shadowRadius 4 and shadowOffsetX 2 give insetX 6, so
        // the circle is 50 wide with 6 left on each side.
        shape.resize(getBounds().width() - 2 * insetX, getBounds().height() - 2 * insetY);
        shape.draw(canvas, paint);
    }
}
