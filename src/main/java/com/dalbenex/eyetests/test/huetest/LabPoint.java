/*
 * Holds a color's a and b coordinates from CIE Lab space, without lightness.
 */
package com.dalbenex.eyetests.test.huetest;

final class LabPoint {

    double labA;
    double labB;

    LabPoint(double a, double b) {
        labA = a;
        labB = b;
    }
}
