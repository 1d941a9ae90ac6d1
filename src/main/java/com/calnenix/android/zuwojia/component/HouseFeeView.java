package com.calnenix.android.zuwojia.component;

import android.content.Context;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * One fee row of the old house detail: the fee's name.
 */
public class HouseFeeView extends LinearLayout {

    public final TextView nameView;

    public HouseFeeView(Context context, String name) {
        super(context);
        nameView = new TextView(context);
        nameView.setText(name);
        addView(nameView);
    }
}
