/*
 * Subclass of PullListView that only changes measuring, so the list takes the full height of all
 * its items instead of a bounded height; all three constructors pass straight to the parent.
 */
package com.alvelio.pulllistview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * 高度不受限制的 PullListView，测量时展开全部条目
 */
public class PullListViewEx extends PullListView {
    public PullListViewEx(final Context context) {
        super(context, null, 0);
    }

    public PullListViewEx(final Context context, final AttributeSet attrs) {
        super(context, attrs, 0);
    }

    public PullListViewEx(final Context context, final AttributeSet attrs, final int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Replaces the incoming height spec with AT_MOST and a huge size; the shift by 2 keeps the
     * size within the 30 bits MeasureSpec leaves below its two mode bits.
     */
    @Override
    protected void onMeasure(final int widthMeasureSpec, final int heightMeasureSpec) {
        // 高度以最大值按 AT_MOST 测量，使列表展开全部条目
        super.onMeasure(widthMeasureSpec, View.MeasureSpec.makeMeasureSpec(
                Integer.MAX_VALUE >> 2, View.MeasureSpec.AT_MOST));
    }
}
