// Stand-in for svg-android's parsed SVG; SVGParser makes it with com.caverock:androidsvg.
package com.larvalabs.svgandroid;

import android.graphics.Picture;
import android.graphics.drawable.PictureDrawable;

public final class SVG {

    private final Picture picture;

    SVG(Picture picture) {
        this.picture = picture;
    }

    public PictureDrawable createPictureDrawable() {
        return new PictureDrawable(picture);
    }

    public Picture getPicture() {
        return picture;
    }
}
