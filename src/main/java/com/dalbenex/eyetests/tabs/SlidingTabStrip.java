package com.dalbenex.eyetests.tabs;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;

public final class SlidingTabStrip
  extends LinearLayout
{
  private final Paint bottomPaint;
  private final int dividerColor;
  private ColorPalette customColors;
  private final ColorPalette defaultColors;
  private final int indicatorHeight;
  private final Paint indicatorPaint;
  private final int indicatorThickness;
  private float positionOffset;
  private int scrollPosition;
  
  SlidingTabStrip(Context paramContext)
  {
    this(paramContext, null);
  }
  
  private SlidingTabStrip(Context paramContext, AttributeSet paramAttributeSet)
  {
    super(paramContext, null);
    // LinearLayout skips onDraw by default, and the indicator is drawn there.
    setWillNotDraw(false);
    float f = getResources().getDisplayMetrics().density;
    TypedValue localTypedValue = new TypedValue();
    paramContext.getTheme().resolveAttribute(android.R.attr.colorForeground, localTypedValue, true);
    int i = localTypedValue.data;
    // The divider is the theme foreground color at alpha 38 of 255.
    this.dividerColor = Color.argb(38, Color.red(i), Color.green(i), Color.blue(i));
    this.defaultColors = new ColorPalette((byte)0);
    this.defaultColors.setColors(new int[] { -13388315 });
    // The bottom line height is 0 dp, so the bottom rectangle has zero height.
    this.indicatorHeight = ((int)(0.0F * f));
    this.bottomPaint = new Paint();
    this.bottomPaint.setColor(this.dividerColor);
    // The indicator is 3 dp thick, for example 6 px at density 2.
    this.indicatorThickness = ((int)(3.0F * f));
    this.indicatorPaint = new Paint();
  }
  
  final void setScrollPosition(int paramInt, float paramFloat)
  {
    this.scrollPosition = paramInt;
    this.positionOffset = paramFloat;
    invalidate();
  }
  
  final void setIndicatorColors(int... paramVarArgs)
  {
    // Replaces the default palette's colors in place and repaints.
    this.customColors = null;
    this.defaultColors.setColors(paramVarArgs);
    invalidate();
  }
  
  @Override
  protected final void onDraw(Canvas paramCanvas)
  {
    int i = getHeight();
    int j = getChildCount();
    ColorPalette localColorPalette = this.defaultColors;
    if (j > 0)
    {
      // scrollPosition must be a valid child index whenever any child exists.
      View localView = getChildAt(this.scrollPosition);
      int k = localView.getLeft();
      int m = localView.getRight();
      int i1 = localColorPalette.getColor(this.scrollPosition);
      // Interpolates only when the strip is partway toward a next tab that exists.
      if ((this.positionOffset > 0.0F) && (this.scrollPosition < -1 + getChildCount()))
      {
        // blend indicator color and bounds towards the next tab
        int i2 = localColorPalette.getColor(1 + this.scrollPosition);
        if (i1 != i2)
        {
          float f1 = this.positionOffset;
          float f2 = 1.0F - f1;
          // Linear RGB mix that drops alpha. Mixing red 200 toward 0 at offset 0.25 gives 150.
          i1 = Color.rgb((int)(f2 * Color.red(i1) + f1 * Color.red(i2)), (int)(f2 * Color.green(i1) + f1 * Color.green(i2)), (int)(f2 * Color.blue(i1) + f1 * Color.blue(i2)));
        }
        View localView2 = getChildAt(1 + this.scrollPosition);
        // Bounds interpolate the same way: a left edge moving from 0 to 100 at offset 0.5 gives
        // 50.
        k = (int)(k * (1.0F - this.positionOffset) + this.positionOffset * localView2.getLeft());
        m = (int)(m * (1.0F - this.positionOffset) + this.positionOffset * localView2.getRight());
      }
      this.indicatorPaint.setColor(i1);
      paramCanvas.drawRect(k, i - this.indicatorThickness, m, i, this.indicatorPaint);
    }
    paramCanvas.drawRect(0.0F, i - this.indicatorHeight, getWidth(), i, this.bottomPaint);
  }
}
