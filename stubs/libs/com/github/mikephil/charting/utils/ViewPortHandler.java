/*
 * Stand-in for MPAndroidChart 3.x, which no registry serves here: the area of the chart view in which the data is drawn.
 */
package com.github.mikephil.charting.utils;

public class ViewPortHandler {
}
