/*
 * Stand-in for MPAndroidChart 3.x, which no registry serves here: a y axis (left or right) of a chart.
 */
package com.github.mikephil.charting.components;

public class YAxis extends AxisBase {

    /** No zero line is drawn. */
    public void setDrawZeroLine(boolean drawZeroLine) {
    }
}
