/*
 * Draws one of three astigmatism patterns centred on the canvas, sized from fields of the owning
 * test activity. The constructor reads the answer order and index from the shared TestState and
 * copies them onto the activity. It then picks the activity's round from the order entry at that
 * index. onDraw branches on round: round 0 draws rings, round 1 draws a centre circle with spokes
 * every spokeAngleStep degrees, and any other round draws a fixed two-layer fan of spokes.
 */
package com.dalbenex.eyetests.test.astigmatism;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;

// Custom view that draws the test pattern: rings, a centre circle with spokes, or spokes only
final class AstigmatismChartView extends View {

    /**
     * One Paint is reused for every draw. Each branch of onDraw sets its own stroke width, because
     * rings use ringStrokeWidth and spokes use strokeSize.
     */
    private Paint paint;
    private TestActivityAstigmatism activity;

    public AstigmatismChartView(TestActivityAstigmatism activityAstigmatism, Context context) {
        super(context);
        this.paint = new Paint();

        this.activity = activityAstigmatism;

        this.paint.setAntiAlias(true);
        this.paint.setColor(Color.BLACK);
        this.paint.setStyle(Paint.Style.STROKE);
        this.paint.setStrokeWidth(this.activity.ringStrokeWidth);

        // Writing these onto the activity lets the activity and the view work from the same order
        // and position.
        this.activity.choices = TestState.getInstance().getAnswerOrder();
        this.activity.choiceIndex = TestState.getInstance().getIndex();

        // A null list, or one with two or fewer entries, leaves round as the activity already had
        // it.
        if (this.activity.choices != null && this.activity.choices.size() > 2) {
            // Entries 0 and 2 give round 0, entry 1 gives round 1, and 3 or any other value gives
            // round 2. For example, order [2, 1, 3] at index 1 gives round 1. The index must be a
            // valid position in the list.
            switch (this.activity.choices.get(this.activity.choiceIndex)) {
                case 0:
                    this.activity.round = 0;
                    break;
                case 1:
                    this.activity.round = 1;
                    break;
                case 2:
                    this.activity.round = 0;
                    break;
                case 3:
                    this.activity.round = 2;
                    break;
                default:
                    this.activity.round = 2;
                    break;
            }
        }
    }

    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // The centre is recomputed on every draw, so the pattern follows size changes.
        float centerX = canvas.getWidth() / 2.0F;
        float centerY = canvas.getHeight() / 2.0F;

        if (this.activity.round == 0) {
            // Concentric circles
            this.paint.setStrokeWidth(this.activity.ringStrokeWidth);
            // Radii run spacing, 2×spacing and so on, strictly below targetSize. For example,
            // spacing 20 and targetSize 100 give rings at 20, 40, 60 and 80. spacing must be
            // positive for the loop to end.
            int radius = this.activity.spacing;
            while (radius < this.activity.targetSize) {
                canvas.drawCircle(centerX, centerY, radius, this.paint);
                radius += this.activity.spacing;
            }
        } else if (this.activity.round == 1) {
            // Centre circle with spokes
            this.paint.setStrokeWidth(this.activity.strokeSize);
            canvas.drawCircle(centerX, centerY, this.activity.margin, this.paint);
            // spokeAngleStep is the angle step in degrees. For example, 30 gives spokes at 30, 60,
            // ..., 360. It must be positive or the loop never ends.
            int angle = this.activity.spokeAngleStep;
            while (angle <= 360) {
                // Each spoke runs along the angle from radius margin out to radius targetSize.
                // Canvas y grows downward, so increasing angles turn clockwise on screen.
                float endX = (float) (Math.cos(Math.toRadians(angle)) * this.activity.targetSize) + centerX;
                float endY = (float) (Math.sin(Math.toRadians(angle)) * this.activity.targetSize) + centerY;
                float startX = (float) (Math.cos(Math.toRadians(angle)) * this.activity.margin) + centerX;
                float startY = (float) (Math.sin(Math.toRadians(angle)) * this.activity.margin) + centerY;
                canvas.drawLine(startX, startY, endX, endY, this.paint);
                angle += this.activity.spokeAngleStep;
            }
        } else {
            // Spokes only
            this.paint.setStrokeWidth(this.activity.strokeSize);
            // Ten long spokes at 0, 36, …, 324 degrees, each starting at margin.
            for (int angle = 0; angle < 360; angle += 36) {
                float endX = (float) (Math.cos(Math.toRadians(angle)) * this.activity.targetSize) + centerX;
                float endY = (float) (Math.sin(Math.toRadians(angle)) * this.activity.targetSize) + centerY;
                float startX = (float) (Math.cos(Math.toRadians(angle)) * this.activity.margin) + centerX;
                float startY = (float) (Math.sin(Math.toRadians(angle)) * this.activity.margin) + centerY;
                canvas.drawLine(startX, startY, endX, endY, this.paint);
            }
            // Twenty-nine spokes at 12, 24, …, 348 degrees start 40 further out, at margin + 40.
            // The nine at multiples of 36 are drawn again over the outer part of the long spokes.
            for (int angle = 12; angle < 360; angle += 12) {
                float endX = (float) (Math.cos(Math.toRadians(angle)) * this.activity.targetSize) + centerX;
                float endY = (float) (Math.sin(Math.toRadians(angle)) * this.activity.targetSize) + centerY;
                float startX = (float) (Math.cos(Math.toRadians(angle)) * (this.activity.margin + 40)) + centerX;
                float startY = (float) (Math.sin(Math.toRadians(angle)) * (this.activity.margin + 40)) + centerY;
                canvas.drawLine(startX, startY, endX, endY, this.paint);
            }
        }
    }
}
