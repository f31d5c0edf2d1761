/*
 * Runs a colour-arrangement test in which tiles are dragged into order on a grid. onCreate sizes a
 * label and the grid from the screen's pixel size, shuffles the adapter's tiles and attaches drag
 * and touch listeners to the grid. markAnswers compares each scored tile's answerIndex with its
 * expected rank and marks it correct or wrong. computeResult fits an ellipse to the step-to-step
 * Lab differences of the scored tiles, then uses the HueScoreCalculator label and score to pick a
 * localized result. Both static helpers work through the activity's adapter, grid and result
 * fields.
 */
package com.dalbenex.eyetests.test.huetest;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dalbenex.eyetests.R;
import com.dalbenex.eyetests.apiservice.AppItem;
import com.dalbenex.eyetests.apiservice.StorageService;
import com.dalbenex.eyetests.component.BrightnessController;
import com.dalbenex.eyetests.helper.FontManager;
import com.dalbenex.eyetests.test.BaseTestActivity;
import com.github.ksoichiro.android.observablescrollview.AppSettings;

import java.util.ArrayList;

@SuppressLint("NewApi")
public class HueTestActivity extends BaseTestActivity
{    
    int stage = 1;
    GridView gridView;
    int dropIndex;
    int dragIndex;
    /**
     * A single tile list shared by the grid, markAnswers and computeResult. markAnswers changes
     * tile backgrounds in place, and computeResult reads the current order.
     */
    ColorTileAdapter adapter;    
    /**
     * Starts false and is set to true by markAnswers.
     */
    boolean answered = false;
    /**
     * A longer description that computeResult fills in beside the short result it returns. It
     * stays empty until then and is left as it was if no label branch matches.
     */
    String resultText = "";
    
    /**
     * Built during field initialization so the same instance is attached to the grid in onCreate.
     */
    View.OnDragListener dragListener = new TileDragListener(this);
    
    /**
     * Reads answerIndex from list but writes backgrounds into adapter.tiles at the same position,
     * so list must line up with adapter.tiles and be no longer than it.
     */
    static void markAnswers(HueTestActivity activity, ArrayList list, int index)
    {
        activity.answered = true;
        // Counts scored positions only. Position 0 expects 0, positions 4–7 expect 1–4, positions
        // 11–16 expect 5–10, positions 20–23 expect 11–14 and position 27 expects 15.
        int expected = 0;
        for (int position = 0; position < list.size(); position++)
        {
            // Tiles in these position ranges are skipped and not scored
            if (position > 0 && position <= 3 || position >= 8 && position <= 10 || position >= 17 && position <= 19 || position >= 24 && position <= 26)
            {
                // The decrement cancels the shared increment below, so skipped positions do not
                // advance the expected rank.
                expected--;
            }
            else if (expected != ((ColorTile) list.get(position)).answerIndex)
            {
                // The drawable is looked up by name at run time; getIdentifier returns 0 when no
                // drawable of that name exists.
                activity.adapter.tiles.get(position).backgroundResId = activity.getResources()
                        .getIdentifier("checkwrong", "drawable", activity.getPackageName());
            }
            else
            {
                activity.adapter.tiles.get(position).backgroundResId = activity.getResources()
                        .getIdentifier("checkcorrect", "drawable", activity.getPackageName());
            }
            expected++;
        }
        // Notifying the adapter and then setting it again makes the grid rebuild its cells with
        // the new backgrounds.
        activity.adapter.notifyDataSetChanged();
        activity.gridView.setAdapter(activity.adapter);
    }
    
    /**
     * Returns the short result string, or null when the calculator's label matches none of the
     * compared strings. It also sets activity.resultText as a side effect.
     */
    static String computeResult(HueTestActivity activity)
    {
        // The 16 slots match the scored positions among tiles 0–27 (0, 4–7, 11–16, 20–23, 27). A
        // 17th scored tile would overflow this array, and fewer tiles would leave null slots that
        // fail in the difference loop.
        LabPoint[] points = new LabPoint[16];
        int count = 0;
        for (int position = 0; position < activity.adapter.tiles.size(); position++)
        {
            // Only tiles outside the skipped position ranges are scored
            if ((position <= 0 || position > 3) && (position < 8 || position > 10) && (position < 17 || position > 19) && (position < 24 || position > 26))
            {
                points[count] = activity.adapter.tiles.get(position).labPosition;
                count++;
            }
        }
        // The fit below is written straight into the calculator's fields before buildResult is
        // first called.
        HueScoreCalculator calculator = new HueScoreCalculator(activity, points);
        calculator.points = points;
        // Same length as points, but only the first length − 1 entries are filled, each being
        // point[i] minus point[i + 1] in the a/b plane; the last entry stays null.
        calculator.differences = new LabPoint[calculator.points.length];
        for (int step = 0; step < calculator.points.length - 1; step++)
        {
            double dx = calculator.points[step].labA - calculator.points[step + 1].labA;
            double dy = calculator.points[step].labB - calculator.points[step + 1].labB;
            calculator.differences[step] = new LabPoint(dx, dy);
        }
        double crossSum = 0.0;
        double squareDifferenceSum = 0.0;
        // Stops before the final null entry of differences.
        for (int step = 0; step < calculator.differences.length - 1; step++)
        {
            LabPoint difference = calculator.differences[step];
            double x = difference.labA;
            double y = difference.labB;
            crossSum += 2.0 * x * y;
            // The running sum is narrowed to float on every step, so it keeps only float
            // precision.
            squareDifferenceSum = (float) (squareDifferenceSum + (Math.pow(x, 2.0) - Math.pow(y, 2.0)));
        }
        // Angle of the principal axis of the difference vectors
        calculator.angle = Math.atan(crossSum / squareDifferenceSum) / 2.0;
        double firstSum = 0.0;
        double secondSum = 0.0;
        // atan gives −π/2..π/2, and halving that keeps angle within −π/4..π/4. If
        // squareDifferenceSum is 0 the quotient is infinite, giving ±π/4, or NaN when crossSum is
        // also 0.
        double angle = calculator.angle;
        double perpendicular;
        // perpendicular is angle turned by π/2 (90°) toward the other side of zero, so it stays
        // within −π/2..π/2. For example, angle 0.3 gives 0.3 − 1.5708 = −1.2708, and angle −0.3
        // gives 1.2708.
        if (angle < 0.0)
        {
            perpendicular = 1.5707963267948966 + angle;
        }
        else
        {
            perpendicular = angle - 1.5707963267948966;
        }
        for (int step = 0; step < calculator.differences.length - 1; step++)
        {
            LabPoint difference = calculator.differences[step];
            double x = difference.labA;
            double y = difference.labB;
            // firstSum adds each difference's squared component across the axis at angle.
            // secondSum does the same across the axis at perpendicular.
            firstSum += Math.pow(Math.cos(angle) * y - Math.sin(angle) * x, 2.0);
            secondSum += Math.pow(y * Math.cos(perpendicular) - x * Math.sin(perpendicular), 2.0);
        }
        // Each root-mean-square divides by differences.length, which is 16 when 28 tiles are
        // scored.
        double firstRadius = Math.sqrt(firstSum / calculator.differences.length);
        double secondRadius = Math.sqrt(secondSum / calculator.differences.length);
        // The larger radius is taken as the major axis
        if (firstRadius > secondRadius)
        {
            // A wide spread across angle means the differences run along perpendicular, so that
            // direction becomes the hue angle. For example, −1.2708 rad becomes about −72.8°.
            calculator.majorRadius = firstRadius;
            calculator.minorRadius = secondRadius;
            calculator.hueAngle = perpendicular * 180.0 / Math.PI;
        }
        else
        {
            // Ties also land here, with angle used as the hue direction.
            calculator.majorRadius = secondRadius;
            calculator.minorRadius = firstRadius;
            calculator.hueAngle = 180.0 * angle / Math.PI;
        }
        // For example, a majorRadius of 18.4741 gives a confusionIndex of 2.0.
        calculator.confusionIndex = calculator.majorRadius / 9.23705;
        Math.sqrt(Math.pow(calculator.majorRadius, 2.0) + Math.pow(calculator.minorRadius, 2.0));
        String result = null;
        System.out.println("defectType = " + calculator.buildResult().label);
        // buildResult is called again for each comparison. The normal check uses case-sensitive
        // equals, while the colour checks below ignore case.
        if (calculator.buildResult().label.equals(activity.getResources().getString(R.string.test_normal)))
        {
            result = activity.getResources().getString(R.string.test_normal);
            activity.resultText = activity.getResources().getString(R.string.test_normal_vision);
        }
        else if (calculator.buildResult().score < 144.0)
        {
            // Score bands: below 144 is slight, 144 up to but not including 289 is moderate, and
            // 289 or more is strong. For example, a score of 200 with the green label picks the
            // moderate green strings.
            if (calculator.buildResult().label.equalsIgnoreCase(activity.getResources().getString(R.string.test_red)))
            {
                result = activity.getResources().getString(R.string.test_color_arrangement_answer_slight_red);
                activity.resultText = activity.getResources().getString(R.string.test_red_slight);
            }
            else if (calculator.buildResult().label.equalsIgnoreCase(activity.getResources().getString(R.string.test_green)))
            {
                result = activity.getResources().getString(R.string.test_color_arrangement_answer_slight_green);
                activity.resultText = activity.getResources().getString(R.string.test_green_slight);
            }
            else if (calculator.buildResult().label.equalsIgnoreCase(activity.getResources().getString(R.string.test_blue)))
            {
                result = activity.getResources().getString(R.string.test_color_arrangement_answer_slight_blue);
                activity.resultText = activity.getResources().getString(R.string.test_blue_slight);
            }
        }
        else if (calculator.buildResult().score < 289.0)
        {
            if (calculator.buildResult().label.equalsIgnoreCase(activity.getResources().getString(R.string.test_red)))
            {
                result = activity.getResources().getString(R.string.test_color_arrangement_answer_moderate_red);
                activity.resultText = activity.getResources().getString(R.string.test_red_moderate);
            }
            else if (calculator.buildResult().label.equalsIgnoreCase(activity.getResources().getString(R.string.test_green)))
            {
                result = activity.getResources().getString(R.string.test_color_arrangement_answer_moderate_green);
                activity.resultText = activity.getResources().getString(R.string.test_green_moderate);
            }
            else if (calculator.buildResult().label.equalsIgnoreCase(activity.getResources().getString(R.string.test_blue)))
            {
                result = activity.getResources().getString(R.string.test_color_arrangement_answer_moderate_blue);
                activity.resultText = activity.getResources().getString(R.string.test_blue_moderate);
            }
        }
        else if (calculator.buildResult().label.equalsIgnoreCase(activity.getResources().getString(R.string.test_red)))
        {
            // Also reached when the score is NaN, because NaN fails both band comparisons above.
            result = activity.getResources().getString(R.string.test_color_arrangement_answer_strong_red);
            activity.resultText = activity.getResources().getString(R.string.test_red_strong);
        }
        else if (calculator.buildResult().label.equalsIgnoreCase(activity.getResources().getString(R.string.test_green)))
        {
            result = activity.getResources().getString(R.string.test_color_arrangement_answer_strong_green);
            activity.resultText = activity.getResources().getString(R.string.test_green_strong);
        }
        else if (calculator.buildResult().label.equalsIgnoreCase(activity.getResources().getString(R.string.test_blue)))
        {
            result = activity.getResources().getString(R.string.test_color_arrangement_answer_strong_blue);
            activity.resultText = activity.getResources().getString(R.string.test_blue_strong);
        }
        // The caller gets only the short result; the longer description is read from
        // activity.resultText.
        return result;
    }
    
    @Override public final AppItem getAppItem() {
        
        return AppItem.COLOR_ARRANGEMENT;
    }
    
    @Override public void onBackPressed()
    {
        super.onBackPressed();
    }
    
    @Override protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        
        setContentView(R.layout.activity_hue_test);
        
        // Raises screen brightness to the maximum held in the stored settings before the tiles are
        // shown.
        AppSettings scrollConfig = StorageService.getInstance().getScrollState();
        new BrightnessController().setBrightness(this, scrollConfig.getMaxBrightness());
        
        // Every size below comes from the display's pixel width and height using integer division.
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        int displayWidth = displayMetrics.widthPixels;
        int displayHeight = displayMetrics.heightPixels;
        // The hints-button height is taken off the screen height before the label and grid heights
        // are derived.
        int padding = (int) getResources().getDimension(R.dimen.hints_button_height);
       
        TextView textView = (TextView)findViewById(R.id.startHere);
        textView.setTypeface(FontManager.getInstance().getRobotoLight());
        
        // Example for a 1080×1920 screen with a 120-pixel button: the label is 270 wide and 225
        // high, placed 385 from the left and 320 from the top.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(displayWidth / 4, (displayHeight - padding) / 8);
        // Multiplying by 5 before dividing by 14 keeps more of the result: 1080 × 5 / 14 = 385,
        // whereas 1080 / 14 × 5 = 385 only by chance and loses precision on other widths.
        params.setMargins(displayWidth * 5 / 14, displayHeight / 6, 0, 0);
        textView.setLayoutParams(params);
        // Moves the label to the top of its parent's drawing order so later siblings do not hide
        // it.
        textView.bringToFront();
        
        Button nextButton = (Button)findViewById(R.id.checkanswer);
        nextButton.setBackgroundColor(ContextCompat.getColor(this, R.color.blue_eye_quiz));
        nextButton.setOnClickListener(new NextButtonListener(this, nextButton));
        
        adapter = new ColorTileAdapter(getApplicationContext());
        // The tiles are shuffled before the adapter is attached, so the grid first shows them
        // mixed. markAnswers later judges the player's order using each tile's answerIndex.
        ColorTileAdapter.shuffle(adapter.tiles);
        
        gridView = (GridView)findViewById(R.id.gridview);
        gridView.setHorizontalSpacing(2);
        gridView.setVerticalSpacing(2);
        // In the same 1080×1920 example, the side padding is 216, the top padding is 360 and the
        // column width is 1080 / 7 = 154.
        gridView.setPadding(displayWidth / 5, (displayHeight - padding) / 5, displayWidth / 5, 0);
        gridView.setColumnWidth(displayWidth / 7);
        gridView.setAdapter(adapter);
        // Both drag and touch handling are attached to the grid as a whole rather than to
        // individual cells.
        gridView.setOnDragListener(dragListener);
        gridView.setOnTouchListener(new DragStartListener(this));
    }
}
