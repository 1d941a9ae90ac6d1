/*
 * Stand-in for MPAndroidChart 3.x, which no registry serves here: what a line chart reads from one data set to draw it.
 */
package com.github.mikephil.charting.interfaces.datasets;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.formatter.IValueFormatter;

import java.util.List;

public interface ILineDataSet {

    List<Entry> getEntries();

    /** The colour of the line segment that starts at entry index. */
    int getColor(int index);

    int getCircleColor();

    /** Circle radius in dp. */
    float getCircleRadius();

    boolean isDrawCirclesEnabled();

    int getValueTextColor();

    /** Value text size in dp. */
    float getValueTextSize();

    IValueFormatter getValueFormatter();
}
