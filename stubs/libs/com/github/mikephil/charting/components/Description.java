/*
 * Stand-in for MPAndroidChart 3.x, which no registry serves here: the description text drawn in a corner of a chart.
 */
package com.github.mikephil.charting.components;

public class Description {

    private String text = "Description Label";

    public void setText(String text) {
        this.text = text;
    }

    public String getText() {
        return text;
    }
}
