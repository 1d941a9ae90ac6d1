/*
 * Draws a page indicator: a full-width underline along the bottom of a band, plus a highlighted
 * block one page-slot wide that follows the bound FixedViewPager. bindViewPager registers this
 * view as the pager's indicate listener. onPageScrolled then records the current page and its
 * fractional offset and requests a redraw, and onDraw turns those two values into the block's left
 * edge. The slot width comes from the page count passed to bindViewPager, not from the adapter at
 * draw time.
 */
package com.calnenix.android.zuwojia.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.calnenix.android.zuwojia.R;

public class TabIndicator extends View implements FixedViewPager.PageIndicatorListener {

    private FixedViewPager viewPager;

    private Paint normalPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Paint selectPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    private int indicatorHeight;  //目标移动块高度
    private int underlineHeight;  //底色形状高度

    private int pageCount;
    private int currentItem;
    /**
     * Fraction of the way from currentItem toward the next page, as reported by the pager while
     * scrolling.
     */
    private float positionOffset;
    private int scrollState;

    public TabIndicator(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initResources();
    }

    public TabIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        initResources();
    }

    public TabIndicator(Context context) {
        super(context);
        initResources();
    }

    private void initResources() {
        indicatorHeight = (int) getResources().getDimension(R.dimen.dip4);
        underlineHeight = (int) getResources().getDimension(R.dimen.view_tab_indicator_normal_rect_height);
        selectPaint.setColor(getResources().getColor(R.color.red_main));
        normalPaint.setColor(getResources().getColor(R.color.white));
    }

    @Override
    public void onPageScrollStateChanged(int scrollState) {
        this.scrollState = scrollState;
    }

    @Override
    public void onPageScrolled(int currentItem, float positionOffset, int positionOffsetPixels) {
        this.currentItem = currentItem;
        this.positionOffset = positionOffset;
        // postInvalidate is used so the redraw request is valid whichever thread delivers the
        // callback.
        this.postInvalidate();
    }

    @Override
    public void onPageSelected(int currentItem) {

    }

    public void bindViewPager(FixedViewPager profilePointViewPager, int pointCount) {
        // Passing null unbinds the indicator: the item resets to 0, and onDraw then draws nothing
        // because viewPager is null.
        if (profilePointViewPager == null) {
            this.viewPager = profilePointViewPager;
            this.currentItem = 0;
            invalidate();
        } else if (this.viewPager != profilePointViewPager) {
            if (profilePointViewPager.getAdapter() == null)
                throw new IllegalStateException("ViewPager does not have adapter instance.");
            this.pageCount = pointCount;
            if (this.viewPager != null)
                this.viewPager.setIndicateLintener(null);
            this.viewPager = profilePointViewPager;
            currentItem = this.viewPager.getCurrentItem();
            this.viewPager.setIndicateLintener(this);
            invalidate();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (viewPager == null) return;
        final int pointCount = pageCount;//使用实际数量pageCount来计算
        if (pointCount == 0) return;
        // The underline spans the full width at the bottom of the band, from indicatorHeight -
        // underlineHeight to indicatorHeight, in the normal colour.
        canvas.drawRect(0, indicatorHeight - underlineHeight, getWidth(), indicatorHeight, normalPaint);
        int widthPerPoint = getWidth() / pointCount;
        int start = 0;
        if (positionOffset != 0) {
            // Block left edge = (page + offset) × slot width. With a width of 300 and 3 pages each
            // slot is 100, so page 1 at offset 0.5 starts at 150 and ends at 250. Integer division
            // leaves any remainder of the width uncovered at the right.
            start = (int) (positionOffset * widthPerPoint + currentItem * widthPerPoint);
        } else {
            start = currentItem * widthPerPoint;
        }
        canvas.drawRect(start, 0, start + widthPerPoint, indicatorHeight, selectPaint);
    }

    public void setCurrentItem(int position) {
        // Sets the page directly without a scroll callback; the last recorded positionOffset is
        // still added in onDraw.
        currentItem = position;
        postInvalidate();
    }

    public void setPaintSelectRect(int pColor) {
        selectPaint.setColor(pColor);
    }

    public void setViewPager(FixedViewPager viewPager) {
        if (viewPager != null) {
            // The page count is read from the adapter once, at bind time.
            bindViewPager(viewPager, viewPager.getAdapter().getCount());
        }
    }
}
