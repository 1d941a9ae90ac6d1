/*
 * A bare View with only a Context constructor and no drawing.
 */
package com.calnenix.android.zuwojia.view.widget;

import android.content.Context;
import android.view.View;

public class PlaceholderView extends View {
    public PlaceholderView(Context context) {
        super(context);
    }
}
