/*
 * Binds the publish-type chooser: two selectable rows, a check mark for each and a next button. A
 * handler receives the three clicks through small reusable listener objects. An ObservableInt
 * holds the current choice, and it is registered so that a change to it dirties the binding and
 * schedules a pass. Each pass snapshots and clears the dirty flags under the lock, returns early
 * if none were set, then rewires the listeners and shows exactly the check that matches the value.
 */
package com.calnenix.android.zuwojia.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;

import com.calnenix.android.zuwojia.R;
import android.databinding.ObservableInt;
import com.calnenix.android.zuwojia.ui.house.PublishTypeActivity;

/**
 * Binding for "layout/activity_pulish_type_0". Two publishing choices with a check mark on the chosen one, and the next button.
 */
public class ActivityPublishTypeBinding extends ViewDataBinding {

    private static final IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;

    static {
        // Slot 0 is the root; slots 1 to 5 must match the casts in the constructor.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.layoutPersonal, 1);
        sViewsWithIds.put(R.id.ivPersonalCheck, 2);
        sViewsWithIds.put(R.id.layoutCompany, 3);
        sViewsWithIds.put(R.id.ivCompanyCheck, 4);
        sViewsWithIds.put(R.id.btnNext, 5);
    }
    public final android.widget.LinearLayout layoutPersonal;
    public final android.widget.ImageView ivPersonalCheck;
    public final android.widget.LinearLayout layoutCompany;
    public final android.widget.ImageView ivCompanyCheck;
    public final android.widget.Button btnNext;
    private final android.widget.LinearLayout rootView;
    private PublishTypeActivity.PublishTypeHandler handler;
    private ObservableInt selectedType;
    private OnSelectPersonalListener onSelectPersonalListener;
    private OnSelectCompanyListener onSelectCompanyListener;
    private OnClickNextListener onClickNextListener;
    /** All bits set at start, so hasPendingBindings() is true until executeBindings() clears them. */
    private long dirtyFlags = -1;

    public ActivityPublishTypeBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 1);
        // 6 slots: the root plus the five ids above.
        final Object[] bindings = mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds);
        this.layoutPersonal = (android.widget.LinearLayout) bindings[1];
        this.ivPersonalCheck = (android.widget.ImageView) bindings[2];
        this.layoutCompany = (android.widget.LinearLayout) bindings[3];
        this.ivCompanyCheck = (android.widget.ImageView) bindings[4];
        this.btnNext = (android.widget.Button) bindings[5];
        this.rootView = (android.widget.LinearLayout) bindings[0];
        this.rootView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    public static ActivityPublishTypeBinding bind(View view, DataBindingComponent bindingComponent) {
        // The tag string must equal the layout's tag as written, including its spelling, or bind
        // throws.
        if ("layout/activity_pulish_type_0".equals(view.getTag())) {
            return new ActivityPublishTypeBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }

    public void setHandler(PublishTypeActivity.PublishTypeHandler Handler) {
        // The handler is not observed, so only this setter or invalidateAll reattaches listeners
        // that point at a new handler.
        this.handler = Handler;
        synchronized(this) {
            dirtyFlags |= 0x1L;
        }
        super.requestRebind();
    }

    public PublishTypeActivity.PublishTypeHandler getHandler() {
        return handler;
    }

    public void setSelectedType(ObservableInt SelectedType) {
        // Slot 0 now watches this ObservableInt, so a later set() on it reaches onFieldChange.
        // Passing null unregisters it, and the pass then treats the choice as 0.
        updateRegistration(0, SelectedType);
        this.selectedType = SelectedType;
        synchronized(this) {
            dirtyFlags |= 0x1L;
        }
        super.requestRebind();
    }

    public ObservableInt getSelectedType() {
        return selectedType;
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
        // The flags are copied and cleared under the lock, so a change arriving during the pass
        // sets a fresh bit and triggers one more pass instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        if (dirtyFlags == 0) {
            return;
        }
        // A null handler removes the click.
        OnSelectPersonalListener onSelectPersonalC = handler == null ? null : ((onSelectPersonalListener == null) ? (onSelectPersonalListener = new OnSelectPersonalListener()) : onSelectPersonalListener).setValue(handler);
        this.layoutPersonal.setOnClickListener(onSelectPersonalC);
        // A null handler removes the click.
        OnSelectCompanyListener onSelectCompanyC = handler == null ? null : ((onSelectCompanyListener == null) ? (onSelectCompanyListener = new OnSelectCompanyListener()) : onSelectCompanyListener).setValue(handler);
        this.layoutCompany.setOnClickListener(onSelectCompanyC);
        // A null handler removes the click.
        OnClickNextListener onClickNextC = handler == null ? null : ((onClickNextListener == null) ? (onClickNextListener = new OnClickNextListener()) : onClickNextListener).setValue(handler);
        this.btnNext.setOnClickListener(onClickNextC);
        // 0 personal publishing, 1 housekeeper
        int ivPersonalCheckValue = selectedType == null ? 0 : selectedType.get();
        this.ivPersonalCheck.setVisibility(ivPersonalCheckValue == 0 ? View.VISIBLE : View.GONE);
        // the housekeeper check
        int ivCompanyCheckValue = selectedType == null ? 0 : selectedType.get();
        this.ivCompanyCheck.setVisibility(ivCompanyCheckValue == 1 ? View.VISIBLE : View.GONE);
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

    /** Forwards a click to onSelectPersonal; setValue returns null for a null target. */
    public static class OnSelectPersonalListener implements View.OnClickListener {
        private PublishTypeActivity.PublishTypeHandler value;
        public OnSelectPersonalListener setValue(PublishTypeActivity.PublishTypeHandler value) {
            this.value = value;
            // Returning null for a null target makes the caller pass null to setOnClickListener,
            // which removes the click.
            return value == null ? null : this;
        }
        @Override
        public void onClick(View arg0) {
            this.value.onSelectPersonal(arg0);
        }
    }

    /** Forwards a click to onSelectCompany; setValue returns null for a null target. */
    public static class OnSelectCompanyListener implements View.OnClickListener {
        private PublishTypeActivity.PublishTypeHandler value;
        public OnSelectCompanyListener setValue(PublishTypeActivity.PublishTypeHandler value) {
            this.value = value;
            // Returning null for a null target makes the caller pass null to setOnClickListener,
            // which removes the click.
            return value == null ? null : this;
        }
        @Override
        public void onClick(View arg0) {
            this.value.onSelectCompany(arg0);
        }
    }

    /** Forwards a click to onClickNext; setValue returns null for a null target. */
    public static class OnClickNextListener implements View.OnClickListener {
        private PublishTypeActivity.PublishTypeHandler value;
        public OnClickNextListener setValue(PublishTypeActivity.PublishTypeHandler value) {
            this.value = value;
            // Returning null for a null target makes the caller pass null to setOnClickListener,
            // which removes the click.
            return value == null ? null : this;
        }
        @Override
        public void onClick(View arg0) {
            this.value.onClickNext(arg0);
        }
    }
}
