package com.calnenix.android.zuwojia.component;

import android.content.Context;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * One device row of the old house detail: the device's name.
 */
public class HouseDeviceView extends LinearLayout {

    public final TextView nameView;

    public HouseDeviceView(Context context, String name) {
        super(context);
        nameView = new TextView(context);
        nameView.setText(name);
        addView(nameView);
    }
}
