/*
 * Base activity that the app's screens extend for shared lifecycle work. It adds itself to
 * ActivityStack on create and removes itself on destroy, and reports page start and end to the
 * analytics agent on resume and pause. On destroy it also unsubscribes every Rx subscription
 * collected through addSubscription. Permission results go on to the UpdateChecker singleton, and
 * every layout set by resource id is then passed to ContentViewHelper. After state is saved,
 * reflection finds mFragments on the nearest Activity or FragmentActivity superclass and calls its
 * noteStateNotSaved, caching both for later saves.
 */
package com.calnenix.android.zuwojia.ui;

import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AppCompatActivity;

import com.calnenix.android.zuwojia.manager.UpdateChecker;
import com.calnenix.android.zuwojia.util.ActivityStack;
import com.calnenix.android.zuwojia.util.HandlerHolder;
import com.calnenix.android.zuwojia.view.helper.ContentViewHelper;
import com.umeng.analytics.MobclickAgent;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

public class BaseActivity extends AppCompatActivity implements Handler.Callback {

    /**
     * Handler whose messages reach this activity's handleMessage; subclasses post to it and
     * override handleMessage to act on them.
     */
    protected final HandlerHolder.WeakCallbackHandler messageHandler = new HandlerHolder.WeakCallbackHandler(this);
    /**
     * Simple names that stop the superclass walk in notifyFragmentsStateNotSaved; the first
     * ancestor whose simple name matches either one is where mFragments is looked up.
     */
    private String[] fragmentClassNames = { "Activity", "FragmentActivity" };
    /**
     * Value of mFragments cached by the first successful lookup; the fast path needs both this and
     * noteStateNotSavedMethod to be non-null.
     */
    private Object fragmentManager;
    private Method noteStateNotSavedMethod;

    /**
     * Unsubscribed as a whole in onDestroy; with RxJava 1, a subscription added after that point
     * is unsubscribed at once.
     */
    CompositeSubscription subscriptions = new CompositeSubscription();

    /**
     * Finds a declared field of the given class and makes it accessible.
     * @param clazz Class to search.
     * @param searchName Name of the field.
     * @return Found field.
     * @throws NoSuchFieldException
     */
    private Field findField(Class<?> clazz, String searchName) throws NoSuchFieldException {
        // A missing class is reported the same way as a missing field.
        if (clazz == null) {
            throw new NoSuchFieldException();
        }

        try {
            // getDeclaredField sees only fields declared on this exact class, not inherited ones,
            // so the caller must pass the declaring class.
            Field field = clazz.getDeclaredField(searchName);

            // Lets get() read the field even when it is private.
            field.setAccessible(true);

            return field;
        } finally {
            clazz.getSuperclass();
        }
    }

    /**
     * Finds a method from given object.
     * @param instance Object to be found method.
     * @param name method name to find.
     * @param parameterTypes Parameter types of the method.
     * @return Found method or null.
     */
    private Method findMethod(Object instance, String name, Class<?>... parameterTypes) {
        Method method = null;

        // Climbs from the runtime class up to, but not including, Object, so a method declared on
        // a parent class is still found; the nearest class that declares a match wins.
        for (Class<?> clazz = instance.getClass(); clazz != Object.class; clazz = clazz.getSuperclass()) {
            try {
                method = clazz.getDeclaredMethod(name, parameterTypes);
                return method;
            } catch (Exception e) {
                // Not declared here; continue with the superclass.
            }
        }

        return null;
    }

    // Invokes noteStateNotSaved() on the activity's mFragments via reflection.
    private void notifyFragmentsStateNotSaved() {
        // API levels below 11 are skipped entirely.
        if (Build.VERSION.SDK_INT < 11) {
            return;
        }

        try {
            // Reuses the controller and method cached by an earlier call; if the method was not
            // found then, the full lookup runs again on every save.
            if (noteStateNotSavedMethod != null && fragmentManager != null) {
                noteStateNotSavedMethod.invoke(fragmentManager);
                return;
            }

            Class<?> clazz = getClass();

            // Starts at the direct superclass and stops at the first class named Activity or
            // FragmentActivity; any reflection failure here or below is absorbed by the catch, and
            // saving carries on.
            do {
                clazz = clazz.getSuperclass();
            } while (!fragmentClassNames[0].equals(clazz.getSimpleName()) && !fragmentClassNames[1].equals(clazz.getSimpleName()));

            Field fragmentMgrField = findField(clazz, "mFragments");

            if (fragmentMgrField != null) {
                fragmentManager = fragmentMgrField.get(this);
                // Searched by name with no parameter types.
                noteStateNotSavedMethod = findMethod(fragmentManager, "noteStateNotSaved");

                if (noteStateNotSavedMethod != null) {
                    noteStateNotSavedMethod.invoke(fragmentManager);
                }
            }
        } catch (Exception e) {
            // Ignored.
        }
    }

    public void addSubscription(Subscription subscription) {
        if (subscriptions != null && subscription != null) {
            subscriptions.add(subscription);
        }
    }

    public void removeSubscription(Subscription subscription) {
        if (subscriptions != null && subscription != null) {
            subscriptions.remove(subscription);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityStack.getInstance(this).addOpenActivity(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (subscriptions != null) {
            // Cancels all work tied to this activity's subscriptions.
            subscriptions.unsubscribe();
        }
        ActivityStack.getInstance(this).removeOpenActivity(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Same simple-name key as onPageStart in onResume, so each page start is matched by an
        // end.
        MobclickAgent.onPageEnd(getClass().getSimpleName());
        MobclickAgent.onPause(this);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // UpdateChecker gets permission results from whichever activity requested them.
        UpdateChecker.getInstance().onPermissionResult(requestCode, permissions, grantResults);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(getClass().getSimpleName());
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Runs after super has saved state, so the fragment controller is marked not-saved again.
        notifyFragmentsStateNotSaved();
    }

    @Override
    public boolean handleMessage(Message msg) {
        // Handles nothing by default; returning false lets the Handler fall back to its own
        // handleMessage.
        return false;
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Runs after every layout-id inflation, so the helper sees the fully inflated content.
        ContentViewHelper.apply(this);
    }
}
