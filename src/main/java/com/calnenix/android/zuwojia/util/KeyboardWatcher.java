/*
 * Detects the soft keyboard opening and closing in one activity. On every global layout of the
 * content view, it compares the root view's height with the visible window frame. This needs
 * adjustResize, which shrinks the visible frame when the keyboard opens, and the constructor
 * throws without it. The state flips only across a 150 px margin, and the listener hears only the
 * flips. Activity, view and listener are held weakly, and detach removes the layout listener.
 */
package com.calnenix.android.zuwojia.util;

import android.app.Activity;
import android.graphics.Rect;
import android.os.Build;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.WindowManager;

import java.lang.ref.WeakReference;

public class KeyboardWatcher {

    /**
     * In raw pixels, so the margin does not scale with screen density.
     */
    private static final int KEYBOARD_MIN_HEIGHT = 150;
    private boolean keyboardVisible;
    private WeakReference<Activity> activity;
    private WeakReference<View> contentView;
    private WeakReference<KeyboardListener> listener;
    private ViewTreeObserver.OnGlobalLayoutListener layoutListener;

    public KeyboardWatcher(Activity activity) {
        this.activity = new WeakReference<>(activity);
        attachListener();
    }

    private void attachListener() {
        // 必须要设置这个这个才能够监听
        if (!isAdjustResize()) {
            throw new IllegalArgumentException(String.format("Activity %s should have windowSoftInputMode=\"adjustResize\"to make KeyboardWatcher working. You can set it in AndroidManifest.xml", activity.get().getClass().getSimpleName()));
        }

        layoutListener = new GlobalLayoutListener();

        // android.R.id.content is the frame holding the activity's own layout, so its root view
        // spans the whole window.
        contentView = new WeakReference<>(activity.get().findViewById(android.R.id.content));
        contentView.get().getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);
    }

    private boolean isAdjustResize() {
        // Masks out just the adjust bits of softInputMode, ignoring the state bits, and requires
        // them to equal ADJUST_RESIZE.
        return (activity.get().getWindow().getAttributes().softInputMode
                & WindowManager.LayoutParams.SOFT_INPUT_MASK_ADJUST) == WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE;
    }

    public void detach() {
        if (contentView.get() != null) {
            // removeOnGlobalLayoutListener exists from API 16; older versions only have the
            // earlier name.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                contentView.get().getViewTreeObserver().removeOnGlobalLayoutListener(layoutListener);
            } else {
                contentView.get().getViewTreeObserver().removeGlobalOnLayoutListener(layoutListener);
            }
        }
    }

    public void setListener(KeyboardListener listener) {
        this.listener = new WeakReference<>(listener);
    }

    public interface KeyboardListener {
        void onKeyboardShown();
        void onKeyboardHidden();
    }

    private class GlobalLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

        @Override
        public void onGlobalLayout() {
            Rect r = new Rect();
            //r will be populated with the coordinates of your view that area still visible.
            contentView.get().getWindowVisibleDisplayFrame(r);

            // Read on every layout pass, through the reflection lookup in CommonUtils, and
            // subtracted because the visible frame excludes the status bar.
            int statusBarHeight = CommonUtils.getStatusBarHeight(activity.get());
            // For example, a root of 1920 and a frame from 72 to 1100 give 1920 - 1028 = 892.
            // Minus a 72 status bar that is 820, which is over 150, so the keyboard counts as
            // shown.
            int heightDiff = contentView.get().getRootView().getHeight() - (r.bottom - r.top);
            // The threshold depends on the current state: a visible keyboard is hidden only below
            // 150 and a hidden one shown only above 150, so exactly 150 changes nothing.
            if (keyboardVisible) {
                if (heightDiff - statusBarHeight < KEYBOARD_MIN_HEIGHT) {
                    keyboardVisible = false;
                    if (listener.get() != null) {
                        listener.get().onKeyboardHidden();
                    }
                }
            } else {
                if (heightDiff - statusBarHeight > KEYBOARD_MIN_HEIGHT) {
                    keyboardVisible = true;
                    if (listener.get() != null) {
                        listener.get().onKeyboardShown();
                    }
                }
            }
        }
    }
}
