/*
 * Stand-in for the AndroidPicker option picker (cn.qqtheme.framework.picker), which no registry
 * serves here, under the short names its caller uses. j() shows the options as a single-choice list
 * in a real AlertDialog with the item given to a(String) checked; picking one closes it and hands
 * the index and text to the a_3 listener set by a(a_3). a(boolean) sets whether a touch outside
 * cancels it; the other setters (cycling, divider and colours, text size, offset) only style the
 * original wheel and are accepted without effect.
 */
package cn.qqtheme.framework.picker;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

import java.util.ArrayList;
import java.util.List;

public class a_2 {

    /** Told which option was picked. */
    public interface a_3 {
        void a(int index, String item);
    }

    private final Activity activity;
    private final List<String> items;
    private int selectedIndex;
    private boolean cancelOnTouchOutside = true;
    private a_3 listener;

    public a_2(Activity activity, List<String> items) {
        this.activity = activity;
        this.items = items == null ? new ArrayList<String>() : new ArrayList<>(items);
    }

    /** Preselects the option equal to item; an unknown item leaves the selection as it is. */
    public void a(String item) {
        int index = items.indexOf(item);
        if (index >= 0) {
            selectedIndex = index;
        }
    }

    public void a(a_3 listener) {
        this.listener = listener;
    }

    public void a(boolean cancelOnTouchOutside) {
        this.cancelOnTouchOutside = cancelOnTouchOutside;
    }

    public void b(boolean visible) {
    }

    public void c(boolean cycleDisable) {
    }

    public void b(int offset) {
    }

    public void c(int textSize) {
    }

    public void d(int color) {
    }

    public void e(int color) {
    }

    public void f(int color) {
    }

    public void g(int color) {
    }

    public void h(int color) {
    }

    public void j() {
        if (activity.isFinishing() || items.isEmpty()) {
            return;
        }
        AlertDialog dialog = new AlertDialog.Builder(activity)
                .setSingleChoiceItems(items.toArray(new String[0]), selectedIndex, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        selectedIndex = which;
                        dialog.dismiss();
                        if (listener != null) {
                            listener.a(which, items.get(which));
                        }
                    }
                })
                .setNegativeButton(android.R.string.cancel, null)
                .create();
        dialog.setCanceledOnTouchOutside(cancelOnTouchOutside);
        dialog.show();
    }
}
