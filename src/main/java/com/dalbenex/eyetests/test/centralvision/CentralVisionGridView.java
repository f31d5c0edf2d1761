package com.dalbenex.eyetests.test.centralvision;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;

/**
 * This class is part of the Central Vision test (Amsler grid) module for the Eye Test app.
 * It renders the grid on the test screen, drawing a series of evenly-spaced
 * horizontal and vertical lines plus a central dot in the color chosen for the
 * current question.
 */
final class CentralVisionGridView extends View {
    private Paint paint;
    private TestActivityCentralVision activity;

    /**
     * Color codes 0–4 select white, black, red, blue and yellow. The shared order list must hold
     * an entry at the current index, or get() throws here.
     */
    public CentralVisionGridView(TestActivityCentralVision activity, Context context) {
        super(context);
        this.paint = new Paint();
        this.activity = activity;

        // Determine the color for the current question from the question order list.
        this.activity.order = CentralVisionState.getInstance().getOrder();
        // The order and index are copied into the activity's fields, so the activity sees the
        // values this view was built with.
        this.activity.index = CentralVisionState.getInstance().getCurrentIndex();
        if (this.activity.order != null) {
            switch (this.activity.order.get(this.activity.index)) {
                case 0:
                    this.paint.setColor(Color.WHITE);
                    break;
                case 1:
                    this.paint.setColor(Color.BLACK);
                    break;
                case 2:
                    this.paint.setColor(Color.RED);
                    break;
                case 3:
                    this.paint.setColor(Color.BLUE);
                    break;
                case 4:
                    this.paint.setColor(Color.YELLOW);
                    break;
                default:
                    // Unknown color code: paint the activity's view black instead.
                    this.activity.view.setBackgroundColor(Color.BLACK);
                    break;
            }
        }
    }

    /**
     * Lines are stepped outward from the center, so one vertical and one horizontal line always
     * pass through the dot. Those center lines are drawn twice. gridSpacing must be positive, or
     * the loops never end. Example: width 1080 and spacing 60 give verticals at 540, 480 … 60 and
     * 540, 600 … 1020, and a dot of radius 20.
     */
    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Draw the central dot.
        canvas.drawCircle(canvas.getWidth() / 2, canvas.getHeight() / 2,
                this.activity.gridSpacing / 3, this.paint);

        // Draw grid lines going left from center.
        for (int x = canvas.getWidth() / 2; x > 0; x -= this.activity.gridSpacing) {
            canvas.drawLine(x, 0.0f, x, canvas.getHeight(), this.paint);
        }

        // Draw grid lines going up from center.
        for (int y = canvas.getHeight() / 2; y > 0; y -= this.activity.gridSpacing) {
            canvas.drawLine(0.0f, y, canvas.getWidth(), y, this.paint);
        }

        // Draw grid lines going right from center.
        for (int x = canvas.getWidth() / 2; x < canvas.getWidth(); x += this.activity.gridSpacing) {
            canvas.drawLine(x, 0.0f, x, canvas.getHeight(), this.paint);
        }

        // Draw grid lines going down from center.
        for (int y = canvas.getHeight() / 2; y < canvas.getHeight(); y += this.activity.gridSpacing) {
            canvas.drawLine(0.0f, y, canvas.getWidth(), y, this.paint);
        }
    }
}
