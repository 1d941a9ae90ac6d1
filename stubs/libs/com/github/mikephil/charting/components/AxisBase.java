/*
 * Stand-in for MPAndroidChart 3.x, which no registry serves here: the settings shared by the x and y axes of a chart.
 */
package com.github.mikephil.charting.components;

import com.github.mikephil.charting.formatter.IAxisValueFormatter;

public abstract class AxisBase {

    private boolean enabled = true;
    private float granularity = 1f;
    private float textSize = 10f;
    private IAxisValueFormatter valueFormatter;

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean isEnabled() {
        return enabled;
    }

    /** No grid is drawn. */
    public void setDrawGridLines(boolean drawGridLines) {
    }

    /** No axis line is drawn. */
    public void setDrawAxisLine(boolean drawAxisLine) {
    }

    /** The smallest step between two labels; values below 0 are taken as 0. */
    public void setGranularity(float granularity) {
        this.granularity = Math.max(0f, granularity);
    }

    public float getGranularity() {
        return granularity;
    }

    /** Label text size in dp. */
    public void setTextSize(float textSize) {
        this.textSize = textSize;
    }

    public float getTextSize() {
        return textSize;
    }

    public void setValueFormatter(IAxisValueFormatter valueFormatter) {
        this.valueFormatter = valueFormatter;
    }

    /** The label of one axis value, from the formatter that the app always sets. */
    public String getFormattedLabel(float value) {
        return valueFormatter.getFormattedValue(value, this);
    }
}
