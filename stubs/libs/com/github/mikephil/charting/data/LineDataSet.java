/*
 * Stand-in for MPAndroidChart 3.x, which no registry serves here: a list of entries drawn as one line, with its colours, circles and value labels.
 */
package com.github.mikephil.charting.data;

import android.graphics.Color;

import com.github.mikephil.charting.formatter.IValueFormatter;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds the entries and drawing settings of one line. The label argument is dropped in this stub,
 * whereas MPAndroidChart keeps it for the legend.
 */
public class LineDataSet implements ILineDataSet {

    private final List<Entry> entries;
    private final List<Integer> colors = new ArrayList<>();
    private int circleColor = Color.rgb(140, 234, 255);
    private float circleRadius = 8f;
    private boolean drawCircles = true;
    private int valueTextColor = Color.BLACK;
    private float valueTextSize = 9f;
    private IValueFormatter valueFormatter;

    public LineDataSet(List<Entry> entries, String label) {
        this.entries = entries;
        colors.add(Color.rgb(140, 234, 255));
    }

    /** One colour for the whole line; replaces any list given before. */
    public void setColor(int color) {
        colors.clear();
        colors.add(color);
    }

    /** One colour per line segment, used in turn. */
    public void setColors(List<Integer> colors) {
        this.colors.clear();
        this.colors.addAll(colors);
    }

    public void setCircleColor(int circleColor) {
        this.circleColor = circleColor;
    }

    public void setCircleRadius(float circleRadius) {
        this.circleRadius = circleRadius;
    }

    public void setDrawCircles(boolean drawCircles) {
        this.drawCircles = drawCircles;
    }

    public void setValueTextColor(int valueTextColor) {
        this.valueTextColor = valueTextColor;
    }

    public void setValueTextSize(float valueTextSize) {
        this.valueTextSize = valueTextSize;
    }

    public void setValueFormatter(IValueFormatter valueFormatter) {
        this.valueFormatter = valueFormatter;
    }

    @Override
    public List<Entry> getEntries() {
        return entries;
    }

    @Override
    public int getColor(int index) {
        return colors.get(index % colors.size());
    }

    @Override
    public int getCircleColor() {
        return circleColor;
    }

    @Override
    public float getCircleRadius() {
        return circleRadius;
    }

    @Override
    public boolean isDrawCirclesEnabled() {
        return drawCircles;
    }

    @Override
    public int getValueTextColor() {
        return valueTextColor;
    }

    @Override
    public float getValueTextSize() {
        return valueTextSize;
    }

    @Override
    public IValueFormatter getValueFormatter() {
        // An unset formatter gives null in this stub, whereas MPAndroidChart returns its default
        // value formatter when none was set.
        return valueFormatter;
    }
}
