/*
 * Keeps one process-wide list of registered objects for the screens of a flow. post() finishes
 * each registered object that is an Activity and skips all others. post() does not clear the list.
 */
package com.calnenix.android.zuwojia.util;

import android.app.Activity;
import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/**
 * Screens of a multi-step flow register here while they are open; post() ends the flow by closing
 * every registered screen.
 */
public class EventBusManager {

    private static EventBusManager instance;

    private final List<Object> subscribers = new ArrayList<>();

    public static synchronized EventBusManager getInstance(Context context) {
        if (instance == null) {
            instance = new EventBusManager();
        }
        return instance;
    }

    public synchronized void register(Object subscriber) {
        // Registering the same object twice keeps one entry.
        if (!subscribers.contains(subscriber)) {
            subscribers.add(subscriber);
        }
    }

    public synchronized void unregister(Object subscriber) {
        subscribers.remove(subscriber);
    }

    public void post() {
        List<Object> current;
        synchronized (this) {
            // The loop runs over a copy taken under the lock, so register or unregister calls made
            // while screens finish do not change the list being iterated.
            current = new ArrayList<>(subscribers);
        }
        for (Object subscriber : current) {
            if (subscriber instanceof Activity) {
                ((Activity) subscriber).finish();
            }
        }
    }
}
