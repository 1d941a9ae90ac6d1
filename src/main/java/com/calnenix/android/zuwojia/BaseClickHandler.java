package com.calnenix.android.zuwojia;

import android.support.v7.app.AppCompatActivity;

/**
 * Base of the older screens' click handlers. They name the screen they act on activity, mActivity
 * or host: all of them hold the same screen.
 */
public class BaseClickHandler extends ActivityHolder {

    public AppCompatActivity mActivity;

    public AppCompatActivity host;

    public BaseClickHandler(AppCompatActivity activity) {
        super(activity);
        mActivity = activity;
        host = activity;
    }
}
