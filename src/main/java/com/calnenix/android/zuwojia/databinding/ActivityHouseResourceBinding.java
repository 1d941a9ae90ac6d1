/*
 * Binds the house-resource screen: three text views for the resource kinds and a release button.
 * The screen supplies a click handler and the chosen HouseResourceType through two setters, and
 * each setter marks the binding dirty and asks for a rebind. executeBindings routes each view's
 * click through a small listener class that forwards to the handler, and marks as selected only
 * the view whose type matches. The listener objects are created on the first pass that has a
 * handler and reused after that, with their target swapped by setValue.
 */
package com.calnenix.android.zuwojia.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;

import com.calnenix.android.zuwojia.R;
import com.calnenix.android.zuwojia.model.e.HouseResourceType;
import com.calnenix.android.zuwojia.ui.house.HouseResourceActivity;

/**
 * Binding for "layout/activity_house_resource_0". Three resource types and the release button; the chosen type is kept as a variable.
 */
public class ActivityHouseResourceBinding extends ViewDataBinding {

    /**
     * No included layouts in this binding.
     */
    private static final IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;

    static {
        // Slot 0 is the root; slots 1 to 4 must match the casts in the constructor.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.tvDirect, 1);
        sViewsWithIds.put(R.id.tvSublet, 2);
        sViewsWithIds.put(R.id.tvRequest, 3);
        sViewsWithIds.put(R.id.btnRelease, 4);
    }
    public final android.widget.TextView tvDirect;
    public final android.widget.TextView tvSublet;
    public final android.widget.TextView tvRequest;
    public final android.widget.Button btnRelease;
    private final android.widget.LinearLayout rootView;
    private HouseResourceActivity.HouseResourceClickHandler clickHandler;
    private HouseResourceType resourceType;
    /**
     * Cached listener instances, null until a pass first needs them; each keeps pointing at the
     * last handler given to its setValue.
     */
    private OnDirectClickListener onDirectClickListener;
    private OnSubletClickListener onSubletClickListener;
    private OnRequestClickListener onRequestClickListener;
    private OnReleaseClickListener onReleaseClickListener;
    /** All bits set at start, so hasPendingBindings() is true until executeBindings() clears them. */
    private long dirtyFlags = -1;

    public ActivityHouseResourceBinding(DataBindingComponent bindingComponent, View root) {
        // Zero observed fields: nothing is registered through updateRegistration.
        super(bindingComponent, root, 0);
        // Five slots: the root in slot 0 and the four id views in slots 1 to 4.
        final Object[] bindings = mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);
        this.tvDirect = (android.widget.TextView) bindings[1];
        this.tvSublet = (android.widget.TextView) bindings[2];
        this.tvRequest = (android.widget.TextView) bindings[3];
        this.btnRelease = (android.widget.Button) bindings[4];
        this.rootView = (android.widget.LinearLayout) bindings[0];
        // Clears the layout tag that mapBindings matched; setRootTag then stores this binding on
        // the root view.
        this.rootView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    public static ActivityHouseResourceBinding bind(View view, DataBindingComponent bindingComponent) {
        // A view from another layout, or one with no tag, falls through to the exception instead
        // of getting this binding.
        if ("layout/activity_house_resource_0".equals(view.getTag())) {
            return new ActivityHouseResourceBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }

    public void setClickHandler(HouseResourceActivity.HouseResourceClickHandler ClickHandler) {
        this.clickHandler = ClickHandler;
        synchronized(this) {
            // Both setters set the same bit, and the pass rebinds every view whichever variable
            // changed.
            dirtyFlags |= 0x1L;
        }
        super.requestRebind();
    }

    public HouseResourceActivity.HouseResourceClickHandler getClickHandler() {
        return clickHandler;
    }

    public void setResourceType(HouseResourceType ResourceType) {
        this.resourceType = ResourceType;
        synchronized(this) {
            dirtyFlags |= 0x1L;
        }
        super.requestRebind();
    }

    public HouseResourceType getResourceType() {
        return resourceType;
    }

    /** A change of an observed value marks the pass dirty; the views are set again from it. */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Returns false, so the base class schedules no rebind from here.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Reads and clears the flags in one locked step, so a setter that runs during the pass
            // sets them again for the next pass.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        // An empty snapshot means nothing changed since the last pass, so the views are left as
        // they are.
        if (dirtyFlags == 0) {
            return;
        }
        // A null clickHandler removes the click.
        OnDirectClickListener onDirectClickC = clickHandler == null ? null : ((onDirectClickListener == null) ? (onDirectClickListener = new OnDirectClickListener()) : onDirectClickListener).setValue(clickHandler);
        this.tvDirect.setOnClickListener(onDirectClickC);
        // A null clickHandler removes the click.
        OnSubletClickListener onSubletClickC = clickHandler == null ? null : ((onSubletClickListener == null) ? (onSubletClickListener = new OnSubletClickListener()) : onSubletClickListener).setValue(clickHandler);
        this.tvSublet.setOnClickListener(onSubletClickC);
        // A null clickHandler removes the click.
        OnRequestClickListener onRequestClickC = clickHandler == null ? null : ((onRequestClickListener == null) ? (onRequestClickListener = new OnRequestClickListener()) : onRequestClickListener).setValue(clickHandler);
        this.tvRequest.setOnClickListener(onRequestClickC);
        // A null clickHandler removes the click.
        OnReleaseClickListener onReleaseClickC = clickHandler == null ? null : ((onReleaseClickListener == null) ? (onReleaseClickListener = new OnReleaseClickListener()) : onReleaseClickListener).setValue(clickHandler);
        this.btnRelease.setOnClickListener(onReleaseClickC);
        // The chosen type is marked as selected.
        this.tvDirect.setSelected(resourceType == HouseResourceType.DIRECT);
        this.tvSublet.setSelected(resourceType == HouseResourceType.SUBLET);
        this.tvRequest.setSelected(resourceType == HouseResourceType.REQUEST);
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            return dirtyFlags != 0;
        }
    }

    public void invalidateAll() {
        synchronized(this) {
            // Replaces any bits with the single full-rebind bit; in the constructor this
            // overwrites the -1 from the field initializer.
            dirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Always false: no variable id is accepted, so the handler and type can only be set
        // through their setters.
        return false;
    }

    /** Forwards a click to onDirectClick; setValue returns null for a null target. */
    public static class OnDirectClickListener implements View.OnClickListener {
        /**
         * Overwritten on each setValue, so one listener instance follows whichever handler the
         * latest pass passed in.
         */
        private HouseResourceActivity.HouseResourceClickHandler value;
        public OnDirectClickListener setValue(HouseResourceActivity.HouseResourceClickHandler value) {
            this.value = value;
            // Returning null for a null handler lets a caller pass the result straight to
            // setOnClickListener to remove the click.
            return value == null ? null : this;
        }
        @Override
        public void onClick(View arg0) {
            this.value.onDirectClick(arg0);
        }
    }

    /** Forwards a click to onSubletClick; setValue returns null for a null target. */
    public static class OnSubletClickListener implements View.OnClickListener {
        private HouseResourceActivity.HouseResourceClickHandler value;
        public OnSubletClickListener setValue(HouseResourceActivity.HouseResourceClickHandler value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(View arg0) {
            this.value.onSubletClick(arg0);
        }
    }

    /** Forwards a click to onRequestClick; setValue returns null for a null target. */
    public static class OnRequestClickListener implements View.OnClickListener {
        private HouseResourceActivity.HouseResourceClickHandler value;
        public OnRequestClickListener setValue(HouseResourceActivity.HouseResourceClickHandler value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(View arg0) {
            this.value.onRequestClick(arg0);
        }
    }

    /** Forwards a click to onReleaseClick; setValue returns null for a null target. */
    public static class OnReleaseClickListener implements View.OnClickListener {
        private HouseResourceActivity.HouseResourceClickHandler value;
        public OnReleaseClickListener setValue(HouseResourceActivity.HouseResourceClickHandler value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(View arg0) {
            this.value.onReleaseClick(arg0);
        }
    }
}
