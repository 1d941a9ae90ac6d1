package com.calnenix.android.zuwojia;

import android.content.Context;
import android.support.v7.app.AppCompatActivity;

/**
 * Base of the click handlers and presenters bound to a screen's layout: it keeps the screen they
 * act on.
 */
public class ActivityHolder {

    public AppCompatActivity activity;

    public Context context;

    public ActivityHolder(AppCompatActivity activity) {
        this.activity = activity;
        this.context = activity;
    }
}
