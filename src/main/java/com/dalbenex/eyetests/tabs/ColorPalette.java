/*
 * Holds a list of colors and returns them by index, wrapping around at the end of the list.
 */
package com.dalbenex.eyetests.tabs;

public class ColorPalette
{
  private int[] colors;
  
  private ColorPalette() {}
  
  ColorPalette(byte paramByte)
  {
    this();
  }
  
  /**
   * The index wraps by modulo, so with three colors, index 4 returns colors[1]; setColors must
   * have been called with at least one color first.
   */
  public int getColor(int index)
  {
    return this.colors[(index % this.colors.length)];
  }
  
  void setColors(int... paramVarArgs)
  {
    this.colors = paramVarArgs;
  }
}
