/*
 * Stand-in for MPAndroidChart 3.x, which no registry serves here: the x axis of a chart, whose labels go below it.
 */
package com.github.mikephil.charting.components;

public class XAxis extends AxisBase {

    public enum XAxisPosition {
        BOTTOM
    }

    public void setPosition(XAxisPosition position) {
    }
}
