/*
 * Binds the report-a-user layout: four reason check boxes, a description field and a submit
 * button. Setters store a data handler and a click handler and then invalidate. The binding pass
 * only attaches the submit listener, which forwards to onSubmitClick, so reading the boxes and the
 * text is left to whoever handles that click.
 */
package com.calnenix.android.zuwojia.databinding;

import android.view.View;

import com.calnenix.android.zuwojia.R;

/**
 * Binding for "layout/activity_report_user_0". Reporting a user: four reason boxes, a description and the submit button.
 */
public class ActivityReportBinding extends android.databinding.ViewDataBinding {

    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Slot numbers must line up with the casts of slots 1 to 6 in the constructor.
     */
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        sViewsWithIds.put(R.id.cbReason0, 1);
        sViewsWithIds.put(R.id.cbReason1, 2);
        sViewsWithIds.put(R.id.cbReason2, 3);
        sViewsWithIds.put(R.id.cbReasonOther, 4);
        sViewsWithIds.put(R.id.etDescription, 5);
        sViewsWithIds.put(R.id.btnSubmit, 6);
    }
    // views
    private final android.widget.LinearLayout rootLayout;
    public final android.widget.CheckBox cbReason0;
    public final android.widget.CheckBox cbReason1;
    public final android.widget.CheckBox cbReason2;
    public final android.widget.CheckBox cbReasonOther;
    public final android.widget.EditText etDescription;
    public final android.widget.Button btnSubmit;
    // variables
    private com.calnenix.android.zuwojia.ui.meet.ReportActivity.DataHandler dataHandler;
    private com.calnenix.android.zuwojia.ui.meet.ReportActivity.ReportClickHandler clickHandler;
    private long mDirtyFlags = -1;

    public ActivityReportBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        // 0 observable slots, so no value is watched and onFieldChange always returns false.
        super(bindingComponent, root, 0);
        // 7 slots: the root plus the six ids above.
        final Object[] bindings = mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds);
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.cbReason0 = (android.widget.CheckBox) bindings[1];
        this.cbReason1 = (android.widget.CheckBox) bindings[2];
        this.cbReason2 = (android.widget.CheckBox) bindings[3];
        this.cbReasonOther = (android.widget.CheckBox) bindings[4];
        this.etDescription = (android.widget.EditText) bindings[5];
        this.btnSubmit = (android.widget.Button) bindings[6];
        setRootTag(root);
        invalidateAll();
    }

    public static ActivityReportBinding bind(View view, android.databinding.DataBindingComponent bindingComponent) {
        // The accepted tag names the report_user layout, which differs from the class name; a root
        // with any other tag throws.
        if (!"layout/activity_report_user_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityReportBinding(bindingComponent, view);
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    public void setDataHandler(com.calnenix.android.zuwojia.ui.meet.ReportActivity.DataHandler dataHandler) {
        this.dataHandler = dataHandler;
        // Setting either handler resets the flags and schedules a pass.
        invalidateAll();
    }

    public com.calnenix.android.zuwojia.ui.meet.ReportActivity.DataHandler getDataHandler() {
        return dataHandler;
    }

    public void setClickHandler(com.calnenix.android.zuwojia.ui.meet.ReportActivity.ReportClickHandler clickHandler) {
        this.clickHandler = clickHandler;
        invalidateAll();
    }

    public com.calnenix.android.zuwojia.ui.meet.ReportActivity.ReportClickHandler getClickHandler() {
        return clickHandler;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // No variable id is handled; the typed setters are the only way in.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // The flags are cleared first and never checked, so each pass rebuilds the submit
            // listener.
            mDirtyFlags = 0;
        }
            // The listener reads the clickHandler field when clicked, and a null handler at bind
            // time removes the click. The check boxes and the description are never set here.
            btnSubmit.setOnClickListener(clickHandler == null ? null : new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    clickHandler.onSubmitClick(v);
                }
            });
    }
}
