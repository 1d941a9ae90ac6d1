/*
 * EditText that shows a clear icon at its right end only while it has focus and holds text;
 * releasing a touch over that icon empties the field. updateClearIcon recomputes the icon from
 * focus and length. Text changes and focus changes both call it. Only the right slot is replaced;
 * the left, top and bottom drawables are kept.
 */
package com.calnenix.android.zuwojia.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.EditText;

/**
 * EditText with a clear icon at its right end while it holds text and has focus; tapping the icon
 * empties it.
 */
public class ClearEditText extends EditText {

    /**
     * The right drawable from the layout, or the platform's clear icon when none is set.
     */
    private Drawable clearIcon;

    public ClearEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Compound drawables come as left, top, right, bottom, so index 2 is the right one.
        clearIcon = getCompoundDrawables()[2];
        if (clearIcon == null) {
            clearIcon = getResources().getDrawable(android.R.drawable.ic_menu_close_clear_cancel);
        }
        // Bounds must be set by hand, because setCompoundDrawables draws each drawable with the
        // bounds it already has.
        clearIcon.setBounds(0, 0, clearIcon.getIntrinsicWidth(), clearIcon.getIntrinsicHeight());
        updateClearIcon();
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                updateClearIcon();
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    private void updateClearIcon() {
        Drawable[] drawables = getCompoundDrawables();
        boolean show = hasFocus() && length() > 0;
        // A null right drawable hides the icon while the other three sides stay unchanged.
        setCompoundDrawables(drawables[0], drawables[1], show ? clearIcon : null, drawables[3]);
    }

    @Override
    protected void onFocusChanged(boolean focused, int direction, android.graphics.Rect previouslyFocusedRect) {
        super.onFocusChanged(focused, direction, previouslyFocusedRect);
        // clearIcon is only set once the EditText constructor has returned, so a focus change
        // before that finds it null.
        if (clearIcon != null) {
            updateClearIcon();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Only counts while the icon is shown. The release must fall inside the icon's width,
        // measured from the right padding edge. Example: width 600, right padding 20, icon 48
        // gives x ≥ 532.
        if (event.getAction() == MotionEvent.ACTION_UP && getCompoundDrawables()[2] != null
                && event.getX() >= getWidth() - getPaddingRight() - clearIcon.getIntrinsicWidth()) {
            // Emptying the text also fires onTextChanged, which hides the icon.
            setText("");
            // The release is consumed, so the normal EditText touch handling does not also run.
            return true;
        }
        return super.onTouchEvent(event);
    }
}
