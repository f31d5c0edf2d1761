/*
 * Holds the ImageView with id typeObjectImage from each inflated type_object_item row, looked up
 * once per holder.
 */
package com.dalbenex.eyetests.activity.adapters;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.dalbenex.eyetests.R;

final class ImageViewHolder extends RecyclerView.ViewHolder {
    ImageView image;

    public ImageViewHolder(View itemView) {
        super(itemView);
        image = (ImageView) itemView.findViewById(R.id.typeObjectImage);
    }
}
