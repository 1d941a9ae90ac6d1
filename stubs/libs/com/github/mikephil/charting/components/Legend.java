/*
 * Stand-in for MPAndroidChart 3.x, which no registry serves here: the legend of a chart, which the chart does not draw.
 */
package com.github.mikephil.charting.components;

public class Legend {

    public enum LegendForm {
        NONE, SQUARE
    }

    public void setForm(LegendForm form) {
    }
}
