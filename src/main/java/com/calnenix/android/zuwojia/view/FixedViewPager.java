/*
 * Wraps ViewPager so that swiping can be switched off and page events fan out to two optional
 * listeners. The constructor adds one OnPageChangeListener. On every event it reads
 * indicateListener and viewPagerListener and forwards the call to the indicator first, then to the
 * page listener. Either one can therefore be set, replaced or cleared with null at any time. The
 * page listener also hears when saved state is restored.
 */
package com.calnenix.android.zuwojia.view;

import android.content.Context;
import android.os.Parcelable;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * ViewPager whose swiping can be switched off (setEnableTouch) and that reports its page changes
 * to one page listener and one indicator.
 */
public class FixedViewPager extends ViewPager {

    public interface PageIndicatorListener {
        void onPageScrollStateChanged(int state);

        void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);

        void onPageSelected(int position);
    }

    public interface OnViewPagerListener extends PageIndicatorListener {
        void onRestoreState(Parcelable state);
    }

    /**
     * While false, both touch methods return false without calling ViewPager, so the user cannot
     * swipe, but setCurrentItem still changes pages from code.
     */
    private boolean enableTouch = true;

    private OnViewPagerListener viewPagerListener;

    private PageIndicatorListener indicateListener;

    public FixedViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        addOnPageChangeListener(new OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                if (indicateListener != null) {
                    indicateListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
                }
                if (viewPagerListener != null) {
                    viewPagerListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
                }
            }

            @Override
            public void onPageSelected(int position) {
                if (indicateListener != null) {
                    indicateListener.onPageSelected(position);
                }
                if (viewPagerListener != null) {
                    viewPagerListener.onPageSelected(position);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                if (indicateListener != null) {
                    indicateListener.onPageScrollStateChanged(state);
                }
                if (viewPagerListener != null) {
                    viewPagerListener.onPageScrollStateChanged(state);
                }
            }
        });
    }

    public void setEnableTouch(boolean enableTouch) {
        this.enableTouch = enableTouch;
    }

    /**
     * Replaces any earlier page listener; null stops both the forwarding and the restore call.
     */
    public void setViewPagerLintener(OnViewPagerListener listener) {
        viewPagerListener = listener;
    }

    public void setIndicateLintener(PageIndicatorListener listener) {
        indicateListener = listener;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // With touch off, ViewPager never sees the event, so it neither starts a drag nor takes
        // touches away from the page's children.
        return enableTouch && super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Returning false also tells the parent that the event was not consumed.
        return enableTouch && super.onTouchEvent(ev);
    }

    @Override
    public void onRestoreInstanceState(Parcelable state) {
        // Runs after ViewPager has applied the saved state, so the listener acts on the restored
        // pager.
        super.onRestoreInstanceState(state);
        if (viewPagerListener != null) {
            viewPagerListener.onRestoreState(state);
        }
    }
}
