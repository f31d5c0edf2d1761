/*
 * Draws a shadow backdrop for either a label view or a fab by filling a shape with a paint that
 * carries the host's shadow layer, then drawing the same shape again with a second paint whose
 * transfer mode comes from the host class. Each constructor binds one host, reads its color and
 * shadow settings once, and switches that host to a software layer. draw then picks a circle when
 * a fab is bound and a rounded rectangle otherwise.
 */
package com.dalbenex.eyetests.floatingbutton;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.view.View;

/* package */ final class ShadowDrawable extends Drawable {
    /**
     * Only one of view and fab is set, depending on the constructor; draw tests fab for null to
     * choose the shape.
     */
    private FabLabelView view;
    private FloatingActionButton fab;
    private Paint fillPaint;
    private Paint clearPaint;

    ShadowDrawable(FabLabelView view) {
        fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        clearPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

        this.view = view;

        // Shadow layers on shapes are drawn only in software on many Android versions, hence the
        // software layer.
        view.setLayerType(View.LAYER_TYPE_SOFTWARE, null);

        fillPaint.setStyle(Paint.Style.FILL);
        fillPaint.setColor(view.normalColor);

        clearPaint.setXfermode(FabLabelView.clearXfermode);

        // In the layout editor preview no shadow layer is set, so only the plain fill and the
        // second pass run.
        if (!view.isInEditMode()) {
            fillPaint.setShadowLayer(view.shadowRadius, view.shadowDx, view.shadowDy,
                    view.shadowColor);
        }
    }

    /**
     * Circle shadow for a fab; the byte only tells this constructor apart.
     */
    ShadowDrawable(FloatingActionButton fab, byte unused) {
        fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        clearPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

        this.fab = fab;

        fab.setLayerType(View.LAYER_TYPE_SOFTWARE, null);

        fillPaint.setStyle(Paint.Style.FILL);
        fillPaint.setColor(fab.normalColor);

        clearPaint.setXfermode(FloatingActionButton.clearMode);

        if (!fab.isInEditMode()) {
            fillPaint.setShadowLayer(fab.shadowRadius, fab.shadowOffsetX, fab.shadowOffsetY,
                    fab.shadowColor);
        }
    }

    @Override
    public void draw(Canvas canvas) {
        // The fab's circle sits in the middle of the view, the shadow room around it.
        if (fab != null) {
            // getFabSize is used as a diameter: a size of 56 gives a radius of 28.
            float radius = fab.getFabSize() / 2f;
            canvas.drawCircle(fab.calculateCenterX(), fab.calculateCenterY(), radius, fillPaint);
            // The same circle again, after the fill, so the clear paint's mode acts on what the
            // fill just drew.
            canvas.drawCircle(fab.calculateCenterX(), fab.calculateCenterY(), radius, clearPaint);
            return;
        }
        // Left and top are inset by the shadow radius plus the offset's size, e.g. radius 4 and dx
        // -2 give a left edge of 6; the base width and height are used as right and bottom
        // coordinates.
        RectF r = new RectF(view.shadowRadius + Math.abs(view.shadowDx),
                view.shadowRadius + Math.abs(view.shadowDy), view.baseWidth, view.baseHeight);
        canvas.drawRoundRect(r, view.cornerRadius, view.cornerRadius, fillPaint);
        canvas.drawRoundRect(r, view.cornerRadius, view.cornerRadius, clearPaint);
    }

    @Override
    public void setAlpha(int alpha) {
    }

    @Override
    public void setColorFilter(ColorFilter cf) {
    }

    @Override
    public int getOpacity() {
        return PixelFormat.UNKNOWN;
    }
}
