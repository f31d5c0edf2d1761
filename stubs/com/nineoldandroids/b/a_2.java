// Stand-in for nineoldandroids' ViewHelper under the obfuscated name the app calls; hands on to com.nineoldandroids:library.
package com.nineoldandroids.b;

import android.view.View;

import com.nineoldandroids.view.ViewHelper;

public final class a_2 {

    public static float a(View view) {
        return ViewHelper.getTranslationY(view);
    }

    public static void b(View view, float translationY) {
        ViewHelper.setTranslationY(view, translationY);
    }

    public static void a(View view, float alpha) {
        ViewHelper.setAlpha(view, alpha);
    }
}
