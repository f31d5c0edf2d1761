/*
 * Turns a computed confusion index and hue angle into a HueResult that holds a localized label and
 * a score from 0 to 434.
 */
package com.dalbenex.eyetests.test.huetest;

import android.content.Context;

import com.dalbenex.eyetests.R;

public final class HueScoreCalculator {

    private Context context;
    double centerA;
    double centerB;
    LabPoint[] sortedPoints;
    LabPoint[] differences;
    double angle;
    double majorRadius;
    double minorRadius;
    LabPoint[] points;
    double confusionIndex;
    double hueAngle;
    double spread;

    public HueScoreCalculator(Context con, LabPoint[] list) {
        points = list;
        context = con;
    }

    final HueResult buildResult() {
        double score;
        // The index is clamped to 1.6-4.2 and mapped linearly onto 0-434; for example, 2.9 gives
        // (2.9 - 1.6) * 434 / 2.6 = 217.
        score = (confusionIndex < 1.6)? 1.6 : confusionIndex;
        score = (score > 4.2)? 4.2 : score;
        score-=1.6;
        score = (score * 434) / 2.6;

        String resultType;

        // The label uses the unclamped index. Below 1.6 is normal; otherwise a hueAngle of at
        // least 0.7 picks red, one below -65 picks blue, and anything between picks green.
        if(confusionIndex < 1.6)
            resultType = context.getResources().getString(R.string.test_normal);
        else if(hueAngle >= 0.7)
            resultType = context.getResources().getString(R.string.test_red);
        else if(hueAngle < -65)
            resultType = context.getResources().getString(R.string.test_blue);
        else
            resultType = context.getResources().getString(R.string.test_green);

        System.out.println("resulttype "+resultType);

        HueResult hr = new HueResult(this);
        hr.label = resultType;
        hr.score = score;
        return hr;
    }
}
