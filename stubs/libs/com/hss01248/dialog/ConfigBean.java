/*
 * Stand-in for the hss01248 dialog library (com.hss01248.dialog), which no registry serves here: the
 * settings of one custom dialog; show() builds and shows the android.app.Dialog.
 */
package com.hss01248.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.Window;
import android.view.WindowManager;

public class ConfigBean {

    private final ViewGroup contentView;
    private final int gravity;
    private float widthPercent;

    ConfigBean(ViewGroup contentView, int gravity) {
        this.contentView = contentView;
        this.gravity = gravity;
    }

    /** Width as a share of the screen width, e.g. 1.0f for the full width; 0 keeps the dialog's own. */
    public ConfigBean setWidthPercent(float widthPercent) {
        this.widthPercent = widthPercent;
        return this;
    }

    public Dialog show() {
        Context context = contentView.getContext();
        ViewParent parent = contentView.getParent();
        if (parent instanceof ViewGroup) {
            ((ViewGroup) parent).removeView(contentView);
        }
        Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(contentView);
        Window window = dialog.getWindow();
        if (window != null) {
            window.setGravity(gravity);
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            if (widthPercent > 0) {
                WindowManager.LayoutParams params = window.getAttributes();
                params.width = (int) (context.getResources().getDisplayMetrics().widthPixels * widthPercent);
                window.setAttributes(params);
            }
        }
        dialog.show();
        return dialog;
    }
}
