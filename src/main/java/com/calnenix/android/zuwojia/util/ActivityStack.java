/*
 * Process-wide registry of three independent activity lists that callers fill and empty by hand: a
 * stack closed in bulk, an open list that can be queried by class and finished in bulk, and a
 * tracked list pruned on each add. Nothing here listens to lifecycle events, so an activity stays
 * listed until a caller removes it. getInstance creates the instance lazily with no locking, and
 * the lists are plain ArrayLists, so all calls are meant to come from one thread.
 */
package com.calnenix.android.zuwojia.util;

import android.app.Activity;
import android.content.Context;
import android.os.Build;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * 栈类 Activity管理
 *
 */
public class ActivityStack {
    private static ActivityStack instance = null;
    //保存打开过的activity
    private ArrayList<Activity> openActivities = new ArrayList<Activity>();

    private ArrayList<Activity> activityStack = new ArrayList<Activity>();

    //保存需要追踪的activity
    private ArrayList<Activity> trackedActivities = new ArrayList<Activity>();

    private ActivityStack(Context context)
    {

    }

    /**
     * The Context matters only on the first call, and the constructor does not keep it.
     */
    public static ActivityStack getInstance(Context context)
    {
        if (instance == null)
        {
            instance = new ActivityStack(context);
        }
        return instance;
    }

    public void closeAll()
    {
        // finish() only asks each activity to close. The list is cleared right after, so later
        // removeFromStack calls from those activities find nothing.
        for (int i = 0; i < activityStack.size(); i++)
        {
            activityStack.get(i).finish();
        }
        activityStack.clear();
    }

    public void addToStack(Activity activity)
    {
        activityStack.add(activity);
    }

    public boolean isActivityOpen(Class cls)
    {
        for (Activity activity: openActivities)
        {
            // Compares simple class names, so two classes with the same simple name in different
            // packages both count as open.
            if (activity.getClass().getSimpleName().equals(cls.getSimpleName()))
            {
                return true;
            }
        }
        return false;
    }

    /**
     * Returns the live list, not a copy, so changes made by the caller change the registry.
     */
    public ArrayList<Activity> getOpenActivities() {
        return openActivities;
    }

    public void removeFromStack(Activity activity)
    {
        if (activityStack != null)
        {
            // lastIndexOf only tests presence. remove(Object) then drops the first equal entry, so
            // with duplicates the earliest one goes.
            int index = activityStack.lastIndexOf(activity);
            if (index >= 0)
            {
                activityStack.remove(activity);
            }
        }
    }

    public void clearOpenActivities()
    {
        openActivities.clear();
    }

    public void addTracked(Activity activity)
    {
        // 移除已结束的activity
        Iterator<Activity> it = trackedActivities.iterator();
        while (it.hasNext())
        {
            Activity tracked = it.next();
            // isDestroyed exists only from API 17, hence the guard. Below that, only finishing
            // activities are pruned.
            if (tracked.isFinishing()
                    || (Build.VERSION.SDK_INT >= 17 && tracked.isDestroyed()))
            {
                it.remove();
            }
        }
        trackedActivities.add(activity);
    }

    public void finishOpenActivities()
    {
        for (int i = 0; i < openActivities.size(); i++)
        {
            // Each finish sits in its own try, so one failure does not stop the others from being
            // finished before the list is cleared.
            try {
                openActivities.get(i).finish();
            } catch (Exception e)
            {
                e.printStackTrace();
            }

        }
        openActivities.clear();
    }

    public void addOpenActivity(Activity activity)
    {
        openActivities.add(activity);
    }

    public void removeOpenActivity(Activity activity)
    {
        if (openActivities != null)
        {
            int index = openActivities.lastIndexOf(activity);
            if (index >= 0)
            {
                openActivities.remove(activity);
            }
        }
    }

}
