/*
 * Provides a Handler subclass that holds its Handler.Callback only through a weak reference and
 * forwards each message to it. Once the callback has been collected, messages are dropped.
 */
package com.calnenix.android.zuwojia.util;

import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;

/**
 * HandlerHolder
 */
public final class HandlerHolder {

    /***
     * 持有回调接口弱引用自定义Handler
     */
    public static class WeakCallbackHandler extends Handler {
        WeakReference<Callback> callbackRef;

        /**
         * The no-argument Handler constructor binds to the calling thread's Looper, so this has to
         * be built on a thread that has one.
         */
        public WeakCallbackHandler(Callback callback) {
            callbackRef = new WeakReference<Callback>(callback);
        }

        @Override
        public void handleMessage(Message msg) {
            if (callbackRef != null && callbackRef.get() != null) {
                callbackRef.get().handleMessage(msg);
            }
        }
    }

}
