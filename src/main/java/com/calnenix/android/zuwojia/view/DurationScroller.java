/*
 * Scroller whose scrolls last a fixed time by default. While useFixedDuration is true, both
 * startScroll overloads replace the length they would use with the duration field, which is 1000
 * ms unless setDuration changes it. When it is false, the platform default or the duration passed
 * in is used.
 */
package com.calnenix.android.zuwojia.view;

import android.content.Context;
import android.view.animation.Interpolator;
import android.widget.Scroller;

public class DurationScroller extends Scroller {
    private boolean useFixedDuration = true;
    private int duration = 1000;

    public DurationScroller(Context context, Interpolator interpolator) {
        super(context, interpolator);
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public void setUseFixedDuration(boolean use) {
        useFixedDuration = use;
    }

    @Override
    public void startScroll(int startX, int startY, int dx, int dy) {
        if (useFixedDuration) {
            super.startScroll(startX, startY, dx, dy, duration);
        } else {
            super.startScroll(startX, startY, dx, dy);
        }
    }

    @Override
    public void startScroll(int startX, int startY, int dx, int dy, int duration) {
        if (useFixedDuration) {
            // The duration the caller asked for is ignored here; only this.duration applies.
            super.startScroll(startX, startY, dx, dy, this.duration);
        } else {
            super.startScroll(startX, startY, dx, dy, duration);
        }
    }
}
