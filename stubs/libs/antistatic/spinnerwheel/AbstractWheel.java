/*
 * Stand-in for android-spinnerwheel (antistatic.spinnerwheel), which no registry serves here: a wheel view that holds an adapter and a current item and tells its change
 * listeners when the current item changes. A drag moves it by as many items as it was dragged; a
 * tap in the upper or lower third steps one item.
 */
package antistatic.spinnerwheel;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Interpolator;

import antistatic.spinnerwheel.adapters.ArrayWheelAdapter;

import java.util.ArrayList;
import java.util.List;

public abstract class AbstractWheel extends View {

    private final List<OnWheelChangedListener> changedListeners = new ArrayList<>();
    protected ArrayWheelAdapter<?> viewAdapter;
    protected int currentItem;
    protected boolean cyclic;
    private float downY;

    public AbstractWheel(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setClickable(true);
    }

    /** The height of one item row in pixels. */
    protected abstract int getItemHeight();

    public void setViewAdapter(ArrayWheelAdapter<?> adapter) {
        this.viewAdapter = adapter;
        invalidateItemsLayout(true);
    }

    public int getCurrentItem() {
        return currentItem;
    }

    public void setCurrentItem(int index) {
        setCurrentItem(index, false);
    }

    /**
     * Moves to index (wrapped when cyclic, else out-of-range indexes are ignored) and tells the
     * listeners if the item changed. The move is shown at once.
     */
    public void setCurrentItem(int index, boolean animated) {
        int count = viewAdapter == null ? 0 : viewAdapter.getItemsCount();
        if (count == 0) {
            return;
        }
        if (index < 0 || index >= count) {
            if (!cyclic) {
                return;
            }
            index = ((index % count) + count) % count;
        }
        if (index != currentItem) {
            int old = currentItem;
            currentItem = index;
            notifyChanged(old, index);
            invalidate();
        }
    }

    /** Redraws the items; with clearCaches the current item is kept inside the adapter's range. */
    public void invalidateItemsLayout(boolean clearCaches) {
        if (clearCaches && viewAdapter != null && currentItem >= viewAdapter.getItemsCount()) {
            currentItem = Math.max(0, viewAdapter.getItemsCount() - 1);
        }
        requestLayout();
        invalidate();
    }

    public void addChangingListener(OnWheelChangedListener listener) {
        changedListeners.add(listener);
    }

    public void setCyclic(boolean cyclic) {
        this.cyclic = cyclic;
        invalidate();
    }

    /** Moves are shown at once, so there is nothing to interpolate. */
    public void setInterpolator(Interpolator interpolator) {
    }

    protected void notifyChanged(int oldValue, int newValue) {
        for (OnWheelChangedListener listener : new ArrayList<>(changedListeners)) {
            listener.onChanged(this, oldValue, newValue);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled() || viewAdapter == null) {
            return false;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downY = event.getY();
                return true;
            case MotionEvent.ACTION_UP:
                int itemHeight = Math.max(1, getItemHeight());
                float dy = event.getY() - downY;
                int steps;
                if (Math.abs(dy) >= itemHeight / 2f) {
                    steps = -Math.round(dy / itemHeight);
                } else if (event.getY() < getHeight() / 3f) {
                    steps = -1;
                } else if (event.getY() > getHeight() * 2f / 3f) {
                    steps = 1;
                } else {
                    steps = 0;
                }
                int count = viewAdapter.getItemsCount();
                int target = currentItem + steps;
                if (!cyclic) {
                    target = Math.max(0, Math.min(count - 1, target));
                }
                setCurrentItem(target, true);
                performClick();
                return true;
            default:
                return true;
        }
    }
}
