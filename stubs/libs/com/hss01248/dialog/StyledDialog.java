/*
 * Stand-in for the hss01248 dialog library (com.hss01248.dialog), which no registry serves here:
 * buildCustom wraps a view in a ConfigBean whose show() puts it in a real android.app.Dialog at the
 * given gravity; dismiss closes such a dialog.
 */
package com.hss01248.dialog;

import android.app.Dialog;
import android.view.ViewGroup;

public class StyledDialog {

    public static ConfigBean buildCustom(ViewGroup contentView, int gravity) {
        return new ConfigBean(contentView, gravity);
    }

    public static void dismiss(Dialog dialog) {
        if (dialog != null && dialog.isShowing()) {
            try {
                dialog.dismiss();
            } catch (IllegalArgumentException ignored) {
                // the window it belonged to is gone already
            }
        }
    }
}
