package com.calnenix.android.zuwojia.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

/**
 * GridView of fees, devices and services that shows all its cells: inside a scrolling page it
 * takes the height of all its rows instead of scrolling itself.
 */
public class RentDeviceGridView extends GridView {

    public RentDeviceGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST));
    }
}
