/*
 * Holds one grid cell's display color, its expected answer slot, its Lab a/b point and an optional
 * background resource, where -1 means none.
 */
package com.dalbenex.eyetests.test.huetest;

public final class ColorTile {

    int color;
    int answerIndex;
    LabPoint labPosition;
    int backgroundResId;

    public ColorTile(ColorTileAdapter adapter, int c, LabPoint point, int positionNo, int id) {
        color = c;
        answerIndex = positionNo;
        labPosition = point;
        backgroundResId = -1;
    }
}
