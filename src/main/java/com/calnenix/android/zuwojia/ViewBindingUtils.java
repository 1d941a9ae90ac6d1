package com.calnenix.android.zuwojia;

import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

/**
 * What the bindings and screens do to views: load an image url, set an edit text.
 */
public class ViewBindingUtils {

    /**
     * Loads the url into the view; the placeholder shows while it loads and when it fails.
     */
    public static void loadImage(ImageView view, String url, Drawable placeholder) {
        Glide.with(view.getContext()).load(url).placeholder(placeholder).error(placeholder).into(view);
    }

    /**
     * Sets the text only when the value differs from the one set last time and from what the view
     * shows, so typing is not disturbed by its own echo.
     */
    public static void setTextIfChanged(EditText view, String oldValue, String newValue) {
        if (TextUtils.equals(oldValue, newValue)) {
            return;
        }
        if (!TextUtils.equals(view.getText(), newValue)) {
            view.setText(newValue);
        }
    }
}
