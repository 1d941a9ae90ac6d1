/*
 * Stand-in for MPAndroidChart 3.x, which no registry serves here: a line chart view. It draws each
 * data set as a polyline with its segment colours, optional circles and value labels, and the x axis
 * labels below it at every granularity step when the x axis is enabled. The view does not pan or
 * zoom, and it draws no axis line and no description (the app turns both off).
 */
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.formatter.IValueFormatter;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.github.mikephil.charting.utils.ViewPortHandler;

import java.util.List;

public class LineChart extends View {

    private final XAxis xAxis = new XAxis();
    /**
     * Both y axes are kept only for their setters: this stub draws no y labels or grid lines, both
     * of which MPAndroidChart draws unless they are turned off.
     */
    private final YAxis axisLeft = new YAxis();
    private final YAxis axisRight = new YAxis();
    private final Legend legend = new Legend();
    private final ViewPortHandler viewPortHandler = new ViewPortHandler();
    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private LineData data;

    public LineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setTouchEnabled(boolean enabled) {
    }

    public void setScaleEnabled(boolean enabled) {
    }

    public void setDescription(Description description) {
    }

    public Legend getLegend() {
        return legend;
    }

    public XAxis getXAxis() {
        return xAxis;
    }

    public YAxis getAxisLeft() {
        return axisLeft;
    }

    public YAxis getAxisRight() {
        return axisRight;
    }

    public void setData(LineData data) {
        this.data = data;
        invalidate();
    }

    private float dp(float value) {
        return value * getResources().getDisplayMetrics().density;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (data == null || data.getDataSets().isEmpty()) {
            return;
        }
        float minX = Float.MAX_VALUE, maxX = -Float.MAX_VALUE, minY = Float.MAX_VALUE, maxY = -Float.MAX_VALUE;
        float maxValueText = 0, maxCircle = 0;
        for (ILineDataSet set : data.getDataSets()) {
            for (Entry e : set.getEntries()) {
                minX = Math.min(minX, e.getX());
                maxX = Math.max(maxX, e.getX());
                minY = Math.min(minY, e.getY());
                maxY = Math.max(maxY, e.getY());
            }
            maxValueText = Math.max(maxValueText, dp(set.getValueTextSize()));
            maxCircle = Math.max(maxCircle, set.isDrawCirclesEnabled() ? dp(set.getCircleRadius()) : 0);
        }
        if (minX > maxX) {
            return;
        }
        float labelHeight = dp(xAxis.getTextSize()) + dp(6);
        float side = Math.max(dp(16), maxCircle + dp(2));
        float left = getPaddingLeft() + side;
        float right = getWidth() - getPaddingRight() - side;
        float top = getPaddingTop() + maxValueText + maxCircle + dp(6);
        float bottom = getHeight() - getPaddingBottom() - maxCircle - dp(4) - (xAxis.isEnabled() ? labelHeight : 0);
        if (right <= left || bottom <= top) {
            return;
        }
        float spanX = maxX - minX == 0 ? 1 : maxX - minX;
        // The y range is exactly the data's minimum to maximum, without the 10% space above and
        // below that MPAndroidChart's y axes add by default.
        float spanY = maxY - minY == 0 ? 1 : maxY - minY;

        for (int s = 0; s < data.getDataSets().size(); s++) {
            ILineDataSet set = data.getDataSets().get(s);
            List<Entry> entries = set.getEntries();
            linePaint.setStyle(Paint.Style.STROKE);
            linePaint.setStrokeWidth(dp(1));
            for (int i = 0; i + 1 < entries.size(); i++) {
                linePaint.setColor(set.getColor(i));
                canvas.drawLine(px(entries.get(i).getX(), minX, spanX, left, right),
                        py(entries.get(i).getY(), minY, spanY, top, bottom),
                        px(entries.get(i + 1).getX(), minX, spanX, left, right),
                        py(entries.get(i + 1).getY(), minY, spanY, top, bottom), linePaint);
            }
            textPaint.setColor(set.getValueTextColor());
            textPaint.setTextSize(dp(set.getValueTextSize()));
            textPaint.setTextAlign(Paint.Align.CENTER);
            IValueFormatter formatter = set.getValueFormatter();
            for (Entry e : entries) {
                float x = px(e.getX(), minX, spanX, left, right);
                float y = py(e.getY(), minY, spanY, top, bottom);
                float radius = 0;
                if (set.isDrawCirclesEnabled()) {
                    radius = dp(set.getCircleRadius());
                    linePaint.setStyle(Paint.Style.FILL);
                    linePaint.setColor(set.getCircleColor());
                    canvas.drawCircle(x, y, radius, linePaint);
                }
                String label = formatter.getFormattedValue(e.getY(), e, s, viewPortHandler);
                canvas.drawText(label, x, y - radius - dp(4), textPaint);
            }
        }

        if (xAxis.isEnabled()) {
            textPaint.setColor(0xFF7A7A7A);
            textPaint.setTextSize(dp(xAxis.getTextSize()));
            textPaint.setTextAlign(Paint.Align.CENTER);
            float step = xAxis.getGranularity() > 0 ? xAxis.getGranularity() : spanX / 5;
            float y = getHeight() - getPaddingBottom() - dp(4);
            // MPAndroidChart treats granularity only as a lower bound on the label interval and
            // caps labels at the axis label count, which is 6 by default. Here every step gets a
            // label, so a wide x range with a small step can crowd them.
            for (float v = (float) Math.ceil(minX / step) * step; v <= maxX + step / 1000; v += step) {
                canvas.drawText(xAxis.getFormattedLabel(v), px(v, minX, spanX, left, right), y, textPaint);
            }
        }
    }

    private static float px(float x, float minX, float spanX, float left, float right) {
        return left + (x - minX) / spanX * (right - left);
    }

    private static float py(float y, float minY, float spanY, float top, float bottom) {
        return bottom - (y - minY) / spanY * (bottom - top);
    }
}
