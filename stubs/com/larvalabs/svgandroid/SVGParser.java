// Stand-in for svg-android's parser; hands on to com.caverock:androidsvg.
package com.larvalabs.svgandroid;

import android.content.res.Resources;

import com.caverock.androidsvg.SVGParseException;

public final class SVGParser {

    /**
     * Parses the raw SVG resource. A file that does not parse throws IllegalArgumentException.
     */
    public static SVG getSVGFromResource(Resources resources, int rawRes) {
        try {
            return new SVG(com.caverock.androidsvg.SVG.getFromResource(resources, rawRes).renderToPicture());
        } catch (SVGParseException e) {
            // svg-android itself throws its own SVGParseException instead.
            throw new IllegalArgumentException("raw resource " + rawRes + " is not a readable SVG", e);
        }
    }
}
