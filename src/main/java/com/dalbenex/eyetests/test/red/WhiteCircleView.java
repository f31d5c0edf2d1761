/*
 * Draws the second stimulus stage with the colours of RedCircleView inverted: a white disc of
 * activity.outerRadius with a black dot of activity.innerRadius at the centre, on a red
 * background.
 */
package com.dalbenex.eyetests.test.red;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Paint.Style;
import android.view.View;

final class WhiteCircleView extends View {
    private TestActivityRed activity;
    private Paint whitePaint = new Paint();
    private Paint blackPaint = new Paint();
    
    public WhiteCircleView(TestActivityRed activity, Context context) {
        super(context);
        this.activity = activity;
        blackPaint.setAntiAlias(true);
        blackPaint.setColor(Color.BLACK);
        blackPaint.setStyle(Style.FILL);

        whitePaint.setAntiAlias(true);
        whitePaint.setColor(Color.WHITE);
        whitePaint.setStyle(Style.FILL);
    }

    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float cx = canvas.getWidth() / 2.0F;
        float cy = canvas.getHeight() / 2.0F;
        canvas.drawCircle(cx, cy, activity.outerRadius, whitePaint);
        canvas.drawCircle(cx, cy, activity.innerRadius, blackPaint);
        // Reaches itself through activity.whiteCircleView, which FadeOutEndListener assigns before
        // making this the content view, so the field is set by the time this draws.
        activity.whiteCircleView.setBackgroundColor(Color.RED);
    }
}
