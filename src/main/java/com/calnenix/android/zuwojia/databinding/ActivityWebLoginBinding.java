package com.calnenix.android.zuwojia.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;

import com.calnenix.android.zuwojia.R;
import android.databinding.ObservableInt;

/**
 * Binding for "layout/activity_web_login_0". Step 1 (scan) and step 2 (confirm) panels; the buttons call the activity through android:onClick.
 */
public class ActivityWebLoginBinding extends ViewDataBinding {

    private static final IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;

    static {
        // Slot 0 is the root; slots 1 to 2 must match the casts in the constructor.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.layoutScan, 1);
        sViewsWithIds.put(R.id.layoutConfirm, 2);
    }
    public final android.widget.LinearLayout layoutScan;
    public final android.widget.LinearLayout layoutConfirm;
    private final android.widget.LinearLayout rootView;
    private ObservableInt step;
    /** All bits set at start, so hasPendingBindings() is true until executeBindings() clears them. */
    private long dirtyFlags = -1;

    public ActivityWebLoginBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 1);
        final Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.layoutScan = (android.widget.LinearLayout) bindings[1];
        this.layoutConfirm = (android.widget.LinearLayout) bindings[2];
        this.rootView = (android.widget.LinearLayout) bindings[0];
        this.rootView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    public static ActivityWebLoginBinding bind(View view, DataBindingComponent bindingComponent) {
        if ("layout/activity_web_login_0".equals(view.getTag())) {
            return new ActivityWebLoginBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }

    public void setStep(ObservableInt Step) {
        updateRegistration(0, Step);
        this.step = Step;
        synchronized(this) {
            dirtyFlags |= 0x1L;
        }
        super.requestRebind();
    }

    public ObservableInt getStep() {
        return step;
    }

    /** A change of an observed value marks the pass dirty; the views are set again from it. */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        synchronized(this) {
            dirtyFlags |= 0x1L;
        }
        return true;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        if (dirtyFlags == 0) {
            return;
        }
        // step 1 shows the scan panel
        int layoutScanValue = step == null ? 0 : step.get();
        this.layoutScan.setVisibility(layoutScanValue != 2 ? View.VISIBLE : View.GONE);
        // step 2 shows the confirm panel
        int layoutConfirmValue = step == null ? 0 : step.get();
        this.layoutConfirm.setVisibility(layoutConfirmValue == 2 ? View.VISIBLE : View.GONE);
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            return dirtyFlags != 0;
        }
    }

    public void invalidateAll() {
        synchronized(this) {
            dirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }
}
