/*
 * Stand-in for android-spinnerwheel (antistatic.spinnerwheel), which no registry serves here: the items of a wheel, taken from an array, with the typeface and text size
 * (sp) they are drawn in.
 */
package antistatic.spinnerwheel.adapters;

import android.content.Context;
import android.graphics.Typeface;

public class ArrayWheelAdapter<T> {

    private final T[] items;
    private Typeface typeface = Typeface.DEFAULT;
    private int textSize = 24;

    public ArrayWheelAdapter(Context context, T[] items) {
        this.items = items;
    }

    public int getItemsCount() {
        return items == null ? 0 : items.length;
    }

    public CharSequence getItemText(int index) {
        if (index < 0 || index >= getItemsCount()) {
            return null;
        }
        T item = items[index];
        return item instanceof CharSequence ? (CharSequence) item : String.valueOf(item);
    }

    public void setTextTypeface(Typeface typeface) {
        this.typeface = typeface;
    }

    public void setTextSize(int textSize) {
        this.textSize = textSize;
    }

    public Typeface getTextTypeface() {
        return typeface;
    }

    public int getTextSize() {
        return textSize;
    }
}
