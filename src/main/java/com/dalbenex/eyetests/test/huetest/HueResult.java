/*
 * Carries the result label and the scaled score that buildResult fills in.
 */
package com.dalbenex.eyetests.test.huetest;

final class HueResult{

    String label;
    double score;

    HueResult(HueScoreCalculator calculator) {
    }
}
