/*
 * Fills a RecyclerView inside a dialog with tappable shape icons, one per position, and a tap
 * starts the item's activity through TypeClickListener. The constructor picks one pair of raw SVG
 * resource lists: the five-entry test lists for TEST items, or all thirteen shapes for other
 * items. onBindViewHolder parses both SVGs for a position and redraws each into an iconSize square
 * with toPictureDrawable. It then shows the outline normally and the filled shape while the icon
 * is pressed.
 */
package com.dalbenex.eyetests.activity.adapters;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Canvas;
import android.graphics.Picture;
import android.graphics.Rect;
import android.graphics.drawable.PictureDrawable;
import android.graphics.drawable.StateListDrawable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dalbenex.eyetests.R;
import com.dalbenex.eyetests.apiservice.AppItem;
import com.dalbenex.eyetests.apiservice.AppItem.Type;

public final class ObjectTypeRecyclerAdapter extends RecyclerView.Adapter {
    private static final int[] strokeShapeIds = {R.raw.shape1_stroke,
            R.raw.shape2_stroke, R.raw.shape3_stroke, R.raw.shape4_stroke,
            R.raw.shape5_stroke, R.raw.shape6_stroke, R.raw.shape7_stroke,
            R.raw.shape8_stroke, R.raw.shape9_stroke, R.raw.shape10_stroke,
            R.raw.shape11_stroke, R.raw.shape12_stroke, R.raw.shape13_stroke};

    private static int[] shapeIds = {R.raw.shape1, R.raw.shape2, R.raw.shape3,
            R.raw.shape4, R.raw.shape5, R.raw.shape6, R.raw.shape7,
            R.raw.shape8, R.raw.shape9, R.raw.shape10, R.raw.shape11,
            R.raw.shape12, R.raw.shape13};

    private static final int[] testStrokeIds = {R.raw.shape1_stroke,
            R.raw.shape10_stroke, R.raw.shape11_stroke, R.raw.shape12_stroke,
            R.raw.shape13_stroke};
    private static final int[] testShapeIds = {R.raw.shape1, R.raw.shape10, R.raw.shape11, R.raw.shape12, R.raw.shape13};
    /**
     * These are parallel arrays: position i shows strokeResIds[i] as the outline and fillResIds[i]
     * as the pressed fill, and the item count is strokeResIds.length.
     */
    private final int[] strokeResIds;
    private final int[] fillResIds;


    Dialog dialog;
    Activity activity;
    AppItem item;
    private LayoutInflater inflater;
    private int iconSize;

    public ObjectTypeRecyclerAdapter(Activity activity, Dialog dialog, AppItem item) {
        super();
        this.inflater = LayoutInflater.from(activity);
        this.activity = activity;
        this.dialog = dialog;
        this.item = item;
        iconSize = activity.getResources().getDimensionPixelSize(R.dimen.type_dialog_icon_size);
        if (Type.TEST == item.getType()) {
            strokeResIds = testStrokeIds;
            fillResIds = testShapeIds;
        } else {
            strokeResIds = strokeShapeIds;
            fillResIds = shapeIds;
        }
    }

    /**
     * Plays the SVG picture into a new iconSize by iconSize recording, scaling it to fill that
     * square. With iconSize 96, every icon becomes 96 by 96 whatever the SVG's own size.
     */
    private PictureDrawable toPictureDrawable(com.larvalabs.svgandroid.SVG svg) {
        Picture picture = svg.getPicture();
        Picture target = new Picture();
        Canvas canvas = target.beginRecording(iconSize, iconSize);
        canvas.drawPicture(picture, new Rect(0, 0, iconSize, iconSize));
        target.endRecording();
        return new PictureDrawable(target);
    }

    @Override
    public final int getItemCount() {
        return strokeResIds.length;
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        ImageViewHolder holder = (ImageViewHolder) viewHolder;
        com.larvalabs.svgandroid.SVG shapeSvg = com.larvalabs.svgandroid.SVGParser.getSVGFromResource(activity.getResources(), strokeResIds[i]);
        com.larvalabs.svgandroid.SVG shapeSelectedSvg = com.larvalabs.svgandroid.SVGParser.getSVGFromResource(activity.getResources(), fillResIds[i]);
        PictureDrawable normalDrawable = toPictureDrawable(shapeSvg);
        PictureDrawable pressedDrawable = toPictureDrawable(shapeSelectedSvg);
        // Picture-backed drawables are drawn in a software layer, since older Android versions
        // can't play a Picture on a hardware-accelerated canvas.
        holder.image.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        StateListDrawable states = new StateListDrawable();
        // The pressed state must be added before the empty state set, because StateListDrawable
        // uses the first entry that matches and the empty set matches every state.
        states.addState(new int[]{android.R.attr.state_pressed}, pressedDrawable);
        states.addState(new int[]{}, normalDrawable);
        holder.image.setImageDrawable(states);
        holder.image.setOnClickListener(new TypeClickListener(this, holder));
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return new ImageViewHolder(inflater.inflate(R.layout.type_object_item, viewGroup, false));
    }

    public enum ImageType {LETTER, NUMBER, LANDOLT, E_CHART, LEA}

    /**
     * Indexed by adapter position when a TEST item is tapped, so its five entries line up with
     * testStrokeIds and testShapeIds; for example, position 1 pairs shape10 with LANDOLT.
     */
    static final ImageType[] imageTypes = {ImageType.LEA, ImageType.LANDOLT, ImageType.LETTER, ImageType.E_CHART, ImageType.NUMBER};
}
