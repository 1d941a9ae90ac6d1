package com.calnenix.android.zuwojia;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;

import com.calnenix.android.zuwojia.util.LogUtil;

/**
 * Base of the tab and page fragments. It keeps the host activity and whether the page is the one
 * the user sees (a ViewPager reports that through setUserVisibleHint); subclasses set initialized
 * or isPrepared once their views exist, and load in onVisible or lazyLoad.
 */
public class BaseFragment extends Fragment {

    protected FragmentActivity activity;

    /** The fragment's views exist. */
    protected boolean initialized;

    protected boolean isPrepared;

    /** The page is the one the user sees. */
    protected boolean visible = true;

    protected boolean isVisibleToUser = true;

    private boolean shown;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        activity = getActivity();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        this.isVisibleToUser = isVisibleToUser;
        visible = isVisibleToUser;
        if (isVisibleToUser) {
            onVisible();
        }
    }

    /**
     * The page became the one the user sees.
     */
    public void onVisible() {
        lazyLoad();
    }

    public void lazyLoad() {
    }

    /**
     * The page was switched to; the first time, onFirstShow runs too.
     */
    public void onShow() {
        if (!shown) {
            shown = true;
            onFirstShow();
        }
    }

    public void onFirstShow() {
    }

    /**
     * Called when the page's tab is selected: logs which page is shown.
     */
    public void logClassName() {
        LogUtil.logDebug("BaseFragment", getClass().getSimpleName());
    }
}
