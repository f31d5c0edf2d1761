// Stand-in for svg-android's parsed SVG under the obfuscated name the app calls; hands on to com.caverock:androidsvg.
package com.larvalabs.svgandroid;

import android.content.res.Resources;
import android.graphics.Picture;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.PictureDrawable;

import com.caverock.androidsvg.SVG;
import com.caverock.androidsvg.SVGParseException;

public final class b {

    private final Picture picture;

    private b(Picture picture) {
        this.picture = picture;
    }

    /**
     * Parses the raw SVG resource. A file that does not parse throws IllegalArgumentException.
     */
    public static b a(Resources resources, int rawRes) {
        try {
            return new b(SVG.getFromResource(resources, rawRes).renderToPicture());
        } catch (SVGParseException e) {
            throw new IllegalArgumentException("raw resource " + rawRes + " is not a readable SVG", e);
        }
    }

    public Drawable a() {
        return new PictureDrawable(picture);
    }

    public Picture b() {
        return picture;
    }
}
