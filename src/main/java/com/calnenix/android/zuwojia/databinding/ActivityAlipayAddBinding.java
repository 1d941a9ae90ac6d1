/*
 * Connects the Alipay-account form to an action handler: the next-step button and the agreement
 * text forward their clicks to it. The constructor maps the root and three id-mapped views, then
 * marks a rebind. setData and setHandler store their value, set bit 0x2 and request another pass.
 * executeBindings clears all bits and attaches fresh listeners only when a handler is present. It
 * reads no data values, so the stored data object is only handed back by getData.
 */
package com.calnenix.android.zuwojia.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;

import com.calnenix.android.zuwojia.R;

/**
 * Binding for "layout/activity_alipay_add_0". Its buttons call the click handler's methods; the screen drives the other views itself.
 */
public class ActivityAlipayAddBinding extends ViewDataBinding {

    private static final IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;

    private final android.widget.LinearLayout rootLayout;
    public final android.widget.EditText etAccountNumber;
    public final android.widget.TextView imgAgreement;
    public final android.widget.Button btnNextStep;
    private com.calnenix.android.zuwojia.ui.personal.AlipayAddActivity.DataHandler data;
    private com.calnenix.android.zuwojia.ui.personal.AlipayAddActivity.ActionHandler handler;
    private long mDirtyFlags = -1L;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.etAccountNumber, 1);
        sViewsWithIds.put(R.id.imgAgreement, 2);
        sViewsWithIds.put(R.id.btnNextStep, 3);
    }

    public ActivityAlipayAddBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 1);
        // Four slots: the root at 0 and the ids mapped above at 1 to 3.
        final Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        // Clears the root's binding tag once the root has been found.
        this.rootLayout.setTag(null);
        this.etAccountNumber = (android.widget.EditText) bindings[1];
        this.imgAgreement = (android.widget.TextView) bindings[2];
        this.btnNextStep = (android.widget.Button) bindings[3];
        setRootTag(root);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            // Sets bit 0x1, which no other path uses. The pass does not test which bit is set.
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    public void setData(com.calnenix.android.zuwojia.ui.personal.AlipayAddActivity.DataHandler data) {
        this.data = data;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        requestRebind();
    }

    public com.calnenix.android.zuwojia.ui.personal.AlipayAddActivity.DataHandler getData() {
        return data;
    }

    public void setHandler(com.calnenix.android.zuwojia.ui.personal.AlipayAddActivity.ActionHandler handler) {
        this.handler = handler;
        synchronized (this) {
            // Shares bit 0x2 with setData, and executeBindings ignores which bit is set.
            mDirtyFlags |= 0x2L;
        }
        requestRebind();
    }

    public com.calnenix.android.zuwojia.ui.personal.AlipayAddActivity.ActionHandler getHandler() {
        return handler;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // The flags are cleared without being read, so every pass rebinds the listeners whatever
        // changed.
        synchronized (this) {
            mDirtyFlags = 0;
        }
        final com.calnenix.android.zuwojia.ui.personal.AlipayAddActivity.ActionHandler handler = this.handler;
        // With a null handler nothing is touched, so listeners set by an earlier pass stay
        // attached.
        if (handler != null) {
            // Each pass creates new listener objects that capture the handler read above. A later
            // setHandler therefore reaches the buttons only after the next pass runs.
            btnNextStep.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    handler.onClickNext(v);
                }
            });
            imgAgreement.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    handler.openAgreement(v);
                }
            });
        }
    }

    public static ActivityAlipayAddBinding bind(View view, DataBindingComponent bindingComponent) {
        // Only a root carrying this layout's tag is accepted; any other view raises an exception
        // naming the tag it found.
        if (!"layout/activity_alipay_add_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityAlipayAddBinding(bindingComponent, view);
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // No variable ids are handled; callers must use setData and setHandler.
        return false;
    }
}
