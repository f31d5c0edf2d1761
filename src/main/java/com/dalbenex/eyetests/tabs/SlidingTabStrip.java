/*
 * Horizontal row of tab views that paints a colored indicator under the current tab, plus a bottom
 * line across the full width. The pager listener calls setScrollPosition with the current page and
 * the swipe fraction. onDraw then slides the indicator's edges toward the next tab by that
 * fraction and blends its color. Indicator colors come from a ColorPalette that wraps by tab
 * index.
 */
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
    // A LinearLayout skips onDraw by default, so drawing has to be enabled here for the indicator
    // to be painted.
    setWillNotDraw(false);
    float density = getResources().getDisplayMetrics().density;
    TypedValue localTypedValue = new TypedValue();
    paramContext.getTheme().resolveAttribute(android.R.attr.colorForeground, localTypedValue, true);
    int foregroundColor = localTypedValue.data;
    // The bottom line uses the theme's foreground color at alpha 38 out of 255, which is about 15%
    // opacity.
    this.dividerColor = Color.argb(38, Color.red(foregroundColor), Color.green(foregroundColor), Color.blue(foregroundColor));
    this.defaultColors = new ColorPalette((byte)0);
    this.defaultColors.setColors(new int[] { -13388315 });
    // Zero times any density is 0, so the bottom rect drawn in onDraw has a height of 0.
    this.indicatorHeight = ((int)(0.0F * density));
    this.bottomPaint = new Paint();
    this.bottomPaint.setColor(this.dividerColor);
    // The indicator is 3 dp thick, which is 6 px at a density of 2.0.
    this.indicatorThickness = ((int)(3.0F * density));
    this.indicatorPaint = new Paint();
  }
  
  final void setScrollPosition(int position, float positionOffset)
  {
    this.scrollPosition = position;
    this.positionOffset = positionOffset;
    invalidate();
  }
  
  final void setIndicatorColors(int... paramVarArgs)
  {
    this.customColors = null;
    // Replaces the colors of the default palette; invalidate makes onDraw use the new colors on
    // the next frame.
    this.defaultColors.setColors(paramVarArgs);
    invalidate();
  }
  
  @Override
  protected final void onDraw(Canvas paramCanvas)
  {
    int height = getHeight();
    int childCount = getChildCount();
    ColorPalette localColorPalette = this.defaultColors;
    if (childCount > 0)
    {
      // scrollPosition must be a valid child index here.
      View localView = getChildAt(this.scrollPosition);
      int left = localView.getLeft();
      int right = localView.getRight();
      int color = localColorPalette.getColor(this.scrollPosition);
      // Blends only partway through a swipe and only when a next tab exists, so the last tab draws
      // with its own bounds and color.
      if ((this.positionOffset > 0.0F) && (this.scrollPosition < -1 + getChildCount()))
      {
        // blend indicator color and bounds towards the next tab
        int nextColor = localColorPalette.getColor(1 + this.scrollPosition);
        if (color != nextColor)
        {
          float offset = this.positionOffset;
          float remaining = 1.0F - offset;
          // Mixes each channel linearly: red 200 moving to 100 at offset 0.5 gives 150.
          color = Color.rgb((int)(remaining * Color.red(color) + offset * Color.red(nextColor)), (int)(remaining * Color.green(color) + offset * Color.green(nextColor)), (int)(remaining * Color.blue(color) + offset * Color.blue(nextColor)));
        }
        View nextTab = getChildAt(1 + this.scrollPosition);
        // Linear interpolation of the edges: a left of 0 and a next left of 200 at offset 0.25
        // give 50.
        left = (int)(left * (1.0F - this.positionOffset) + this.positionOffset * nextTab.getLeft());
        right = (int)(right * (1.0F - this.positionOffset) + this.positionOffset * nextTab.getRight());
      }
      this.indicatorPaint.setColor(color);
      paramCanvas.drawRect(left, height - this.indicatorThickness, right, height, this.indicatorPaint);
    }
    // Drawn after the indicator, across the whole width, using indicatorHeight.
    paramCanvas.drawRect(0.0F, height - this.indicatorHeight, getWidth(), height, this.bottomPaint);
  }
}
