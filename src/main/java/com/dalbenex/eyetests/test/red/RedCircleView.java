/*
 * Draws the red stimulus on a white background: a red disc of activity.outerRadius pixels with a
 * black dot of activity.innerRadius at the canvas centre, both radii set in
 * TestActivityRed.onCreate.
 */
package com.dalbenex.eyetests.test.red;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Paint.Style;
import android.view.View;

final class RedCircleView extends View {
    private TestActivityRed activity;
    private Paint redPaint = new Paint();
    private Paint blackPaint = new Paint();
    
    public RedCircleView(TestActivityRed activity, Context context) {
        super(context);
        this.activity = activity;
        blackPaint.setAntiAlias(true);
        blackPaint.setColor(Color.BLACK);
        blackPaint.setStyle(Style.FILL);

        redPaint.setAntiAlias(true);
        redPaint.setColor(Color.RED);
        redPaint.setStyle(Style.FILL);
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The centre is half the canvas size; for example, a 1080 by 1920 canvas gives (540, 960).
        float cx = canvas.getWidth() / 2.0F;
        float cy = canvas.getHeight() / 2.0F;
        canvas.drawCircle(cx, cy, activity.outerRadius, redPaint);
        canvas.drawCircle(cx, cy, activity.innerRadius, blackPaint);
        // Sets the white background through the activity's field, which refers to this same view
        // once TestActivityRed.onCreate has assigned it.
        activity.redCircleView.setBackgroundColor(Color.WHITE);
    }
}
