/*
 * Stand-in for MPAndroidChart 3.x, which no registry serves here: the description text of a chart, which the chart does not draw.
 */
package com.github.mikephil.charting.components;

public class Description {

    public void setText(String text) {
    }
}
