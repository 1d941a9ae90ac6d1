/*
 * Stand-in for android-spinnerwheel (antistatic.spinnerwheel), which no registry serves here: ArrayWheelAdapter under the short name that ui/house/DistrictPickerActivity
 * uses for it.
 */
package antistatic.spinnerwheel.a;

import android.content.Context;

import antistatic.spinnerwheel.adapters.ArrayWheelAdapter;

public class c<T> extends ArrayWheelAdapter<T> {

    public c(Context context, T[] items) {
        super(context, items);
    }
}
