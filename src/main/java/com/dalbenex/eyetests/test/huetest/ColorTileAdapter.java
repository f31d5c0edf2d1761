/*
 * Supplies the 28 cells of the arrangement grid from the tiles list and encodes the route along
 * which the colored tiles are ordered. nextIndex and previousIndex step one slot forward or back
 * along that route and skip white filler cells; the drag handling chains these steps to move a
 * tile. shuffle mixes only movable cells. isEnabled marks the fixed start cell and the fillers as
 * untouchable, and getView paints each cell in its tile's color as a square one seventh of the
 * screen width.
 */
package com.dalbenex.eyetests.test.huetest;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.dalbenex.eyetests.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Random;

@SuppressLint("NewApi")
@TargetApi(Build.VERSION_CODES.HONEYCOMB)
public final class ColorTileAdapter extends BaseAdapter {

    private Context context;
    /**
     * Positions 1-3, 8-10, 17-19 and 24-26 hold white filler tiles with answerIndex -1 and Lab (0,
     * 0). The other 16 positions hold colored tiles whose answerIndex runs from 0 to 15 in list
     * order; position 0 is the fixed starting tile.
     */
    ArrayList<ColorTile> tiles = new ArrayList<ColorTile>(Arrays.asList(
            new ColorTile(this, Color.rgb(137, 125, 184), new LabPoint(-21.54, -38.39), 0, -1),
            new ColorTile(this, Color.WHITE, new LabPoint(0, 0), -1, -1),
            new ColorTile(this, Color.WHITE, new LabPoint(0, 0), -1, -1),
            new ColorTile(this, Color.WHITE, new LabPoint(0, 0), -1, -1),
            new ColorTile(this, Color.rgb(143, 111, 164), new LabPoint(-23.26, -25.56), 1, -1),
            new ColorTile(this, Color.rgb(146, 112, 153), new LabPoint(-22.41, -15.53), 2, -1),
            new ColorTile(this, Color.rgb(156, 109, 137), new LabPoint(-23.11, -7.45), 3, -1),
            new ColorTile(this, Color.rgb(159, 109, 124), new LabPoint(-22.45, 1.1), 4, -1),
            new ColorTile(this, Color.WHITE, new LabPoint(0, 0), -1, -1),
            new ColorTile(this, Color.WHITE, new LabPoint(0, 0), -1, -1),
            new ColorTile(this, Color.WHITE, new LabPoint(0, 0), -1, -1),
            new ColorTile(this, Color.rgb(158, 110, 111), new LabPoint(-21.76, 7.35), 5, -1),
            new ColorTile(this, Color.rgb(88, 132, 115), new LabPoint(-14.08, 18.74), 6, -1),
            new ColorTile(this, Color.rgb(108, 129, 100), new LabPoint(-2.72, 28.13), 7, -1),
            new ColorTile(this, Color.rgb(131, 123, 93), new LabPoint(14.84, 31.13), 8, -1),
            new ColorTile(this, Color.rgb(144, 118, 96), new LabPoint(23.87, 26.35), 9, -1),
            new ColorTile(this, Color.rgb(63, 135, 130), new LabPoint(31.82, 14.76), 10, -1),
            new ColorTile(this, Color.WHITE, new LabPoint(0, 0), -1, -1),
            new ColorTile(this, Color.WHITE, new LabPoint(0, 0), -1, -1),
            new ColorTile(this, Color.WHITE, new LabPoint(0, 0), -1, -1),
            new ColorTile(this, Color.rgb(59, 134, 144), new LabPoint(31.42, 6.99), 11, -1),
            new ColorTile(this, Color.rgb(57, 133, 156), new LabPoint(29.79, 0.1), 12, -1),
            new ColorTile(this, Color.rgb(59, 132, 167), new LabPoint(26.64, -9.38), 13, -1),
            new ColorTile(this, Color.rgb(53, 131, 180), new LabPoint(22.92, -18.65), 14, -1),
            new ColorTile(this, Color.WHITE, new LabPoint(0, 0), -1, -1),
            new ColorTile(this, Color.WHITE, new LabPoint(0, 0), -1, -1),
            new ColorTile(this, Color.WHITE, new LabPoint(0, 0), -1, -1),
            new ColorTile(this, Color.rgb(55, 129, 193), new LabPoint(11.2, -24.61), 15, -1)));

    public ColorTileAdapter(Context c){
       context = c;
    }

    /**
     * Returns the slot after index on the route 4, 5, 6, 7, 11, 15, 14, 13, 12, 16, 20, 21, 22,
     * 23, 27. With isLeftTriangle, cells 12 to 14 instead step upward (12 to 13 to 14 to 15). Any
     * index not listed, such as 27 or a filler, comes back unchanged.
     */
    public static int nextIndex(int index, boolean isLeftTriangle) {
        if(index == 4 || index == 5 || index == 6 || index == 20 || index == 21 || index == 22) {
            index++;
        }
        else if (index == 7 || index == 11 || index == 16 || index == 23) {
            index = index + 4;
        }
        else if (index == 13 || index == 14) {
            if(isLeftTriangle) {
                index++;
            }
            else {
                index--;
            }
        }
        else if(index == 12) {
            if(isLeftTriangle) {
                index = 13;
            }
            else {
                index = 16;
            }
        }
        else if(index == 15) {
            index = 14;
        }
        return index;
    }

    /**
     * Reverses nextIndex. Without isLeftTriangle it walks 27, 23, 22, 21, 20, 16, 12, 13, 14, 15,
     * 11, 7, 6, 5, 4; with it, 15, 14 and 13 step downward to 12. Unlisted indexes, including 4,
     * are returned unchanged.
     */
    public static int previousIndex(int index, boolean isLeftTriangle) {
        if(index == 5 || index == 6 || index == 7 || index == 21 || index == 22 || index == 23) {
            index--;
        }
        else if(index == 11 || index == 16 || index == 20 || index == 27 ) {
            index = index - 4;
        }
        else if(index == 13 || index == 14) {
            if(isLeftTriangle) {
                index--;
            }
            else {
                index++;
            }
        }
        else if(index == 15) {
            if(isLeftTriangle) {
                index = 14;
            }
            else {
                index = 11;
            }
        }
        else if(index == 12) {
            index = 13;
        }
        return index;
    }

    public static void shuffle(ArrayList<ColorTile> tiles) {
        Random rnd = new Random();
        // Makes 11 random swaps; positions 0-3 and 27 are never drawn, so those tiles keep their
        // places.
        for (int i = 0; i <= 10; i++) {
            // The first pick spans 4-26 and the second 4-14. A pick that lands on a filler is
            // redrawn from 4-14 until it misses the fillers, so fillers never move. Equal picks
            // make a swap that changes nothing.
            int index = rnd.nextInt(23) + 4;
            int index2 = rnd.nextInt(11) + 4;
            while((index >= 8 && index <= 10) || (index >= 17 && index <= 19) || (index >= 24 && index <= 26)) {
                index = rnd.nextInt(11) + 4;
            }
            while((index2 >= 8 && index2 <= 10) || (index2 >= 17 && index2 <= 19) || (index2 >= 24 && index2 <= 26)) {
                index2 = rnd.nextInt(11) + 4;
            }

            Collections.swap(tiles, index, index2);
        }
    }

    @Override
    public final int getCount() {
        return tiles.size();
    }

    @Override
    public final Object getItem(int position) { return null; }

    @Override
    public final long getItemId(int position) {
        return 0;
    }

    /**
     * Returns false for start cell 0 and for every filler, so those cells can be neither dragged
     * nor dropped on; all other positions, including 27, are enabled.
     */
    @Override
    public final boolean isEnabled (int position) {
        return !((position <= 3 && position >= 0) || (position >= 8 && position <= 10)
                || (position >= 17 && position <= 19) || (position >= 24 && position <= 26));
    }

    @Override
    public final boolean areAllItemsEnabled() {
        return false;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {

        LayoutInflater li = (LayoutInflater)
                context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View  v = convertView;
        // Only a missing view is inflated; a recycled convertView is styled again for this cell.
        if(v == null) {
            v = new View(context);
            v = li.inflate(R.layout.colortile, null);
        }

        ImageView view = (ImageView)v.findViewById(R.id.colorTile);
        // Views are recycled, so the start arrow must be cleared on every other cell or it would
        // reappear elsewhere.
        if(position == 0) {
            view.setImageResource(R.drawable.startarrow);
        } else {
            view.setImageDrawable(null);
        }
        // A backgroundResId other than -1 draws that resource behind the image, except on the
        // start cell; otherwise the resource is reset to 0 so a recycled view drops an old one.
        if(tiles.get(position).backgroundResId != -1 && position != 0) {
            view.setBackgroundResource(tiles.get(position).backgroundResId);
        } else {
            view.setBackgroundResource(0);
        }
        v.setBackgroundColor(tiles.get(position).color);

        Resources r = context.getResources();
        DisplayMetrics metrics = r.getDisplayMetrics();
        int width = metrics.widthPixels;
        // Each cell is a square one seventh of the screen width in pixels; for example, 1080 / 7
        // gives 154 px with integer division.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(width / 7, width / 7);
        v.setLayoutParams(new AbsListView.LayoutParams(params));
       return v;
    }

}
