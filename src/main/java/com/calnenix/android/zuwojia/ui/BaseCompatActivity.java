/*
 * Base activity that ties shared services to the lifecycle. It registers itself on the event bus
 * in onCreate and unregisters in onDestroy. It reports page start and end to the analytics agent
 * on resume and pause, and forwards permission results to PermissionManager. RxJava subscriptions
 * passed to addSubscription are kept in one CompositeSubscription and all unsubscribed in
 * onDestroy. Every setContentView by layout id also applies ActivityStyler.
 */
package com.calnenix.android.zuwojia.ui;

import android.os.Bundle;
import android.os.Message;
import android.support.v7.app.AppCompatActivity;

import com.blankj.utilcode.utils.HandlerUtils;
import com.calnenix.android.zuwojia.permission.PermissionManager;
import com.calnenix.android.zuwojia.util.EventBusManager;
import com.calnenix.android.zuwojia.view.util.ActivityStyler;
import com.umeng.analytics.MobclickAgent;

import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

public class BaseCompatActivity extends AppCompatActivity implements HandlerUtils.OnReceiveMessageListener {

    /**
     * Built with this activity as the listener, so messages sent through it arrive at
     * handlerMessage.
     */
    protected final HandlerUtils.HandlerHolder handlerHolder = new HandlerUtils.HandlerHolder(this);

    /**
     * Once it is unsubscribed in onDestroy, a CompositeSubscription unsubscribes anything added
     * later right away.
     */
    CompositeSubscription subscriptions = new CompositeSubscription();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        EventBusManager.getInstance(this).register(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        EventBusManager.getInstance(this).unregister(this);
        if (subscriptions != null) {
            subscriptions.unsubscribe();
        }
    }

    /**
     * Empty by default; subclasses override it to react to messages sent through handlerHolder.
     */
    @Override
    public void handlerMessage(Message msg) {

    }

    /**
     * Only the layout-id overload is overridden, so ActivityStyler runs only when content is set
     * by resource id, after the layout is set.
     */
    @Override
    public void setContentView(int layoutResId) {
        super.setContentView(layoutResId);
        ActivityStyler.apply(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(this.getClass().getSimpleName());
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(this.getClass().getSimpleName());
        MobclickAgent.onPause(this);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        PermissionManager.getInstance().onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    /**
     * Null subscriptions are ignored, so callers may pass a result without checking it.
     */
    public void addSubscription(Subscription sub) {
        if (subscriptions != null && sub != null) {
            subscriptions.add(sub);
        }
    }

    public void removeSubscription(Subscription sub) {
        if (subscriptions != null && sub != null) {
            subscriptions.remove(sub);
        }
    }
}
