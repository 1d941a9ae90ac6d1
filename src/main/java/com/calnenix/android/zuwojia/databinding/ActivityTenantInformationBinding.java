/*
 * Wraps the inflated tenant-information layout. The constructor maps the root and nine views that
 * have ids into fields. The data-binding runtime later calls executeBindings, which attaches the
 * click handler to the SMS text and the submit button. Each setter stores its object, raises a
 * dirty bit and requests a rebind, and hasPendingBindings reports whether any bit is still set.
 * The text and visibility of the input and info views are left to the activity.
 */
package com.calnenix.android.zuwojia.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;

import com.calnenix.android.zuwojia.R;

/**
 * Binding for "layout/activity_tenant_information_0". Its buttons call the click handler's methods; the screen drives the other views itself.
 */
public class ActivityTenantInformationBinding extends ViewDataBinding {

    private static final IncludedLayouts sIncludes = null;
    /**
     * Maps each view id to its slot in the array that mapBindings returns. Slot 0 is the root, so
     * the nine ids fill slots 1 to 9, and the casts in the constructor must use the same numbers.
     */
    private static final SparseIntArray sViewsWithIds;

    private final android.widget.LinearLayout rootLayout;
    public final android.widget.LinearLayout llInput;
    public final android.widget.EditText etPhone;
    public final android.widget.EditText etSmsCode;
    public final android.widget.TextView tvSms;
    public final android.widget.LinearLayout llTenantInfo;
    public final android.widget.TextView tvRealName;
    public final android.widget.TextView tvIdNumber;
    public final android.widget.TextView tvPhone;
    public final android.widget.Button btnSubmit;
    private com.calnenix.android.zuwojia.ui.signed.TenantInformationActivity.TenantInfoState dataHandler;
    private com.calnenix.android.zuwojia.ui.signed.TenantInformationActivity.ClickHandler clickHandler;
    /**
     * Starts with every bit set, so a binding is pending from construction. invalidateAll then
     * narrows it to bit 0x1, and executeBindings clears it to zero.
     */
    private long mDirtyFlags = -1L;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.llInput, 1);
        sViewsWithIds.put(R.id.etPhone, 2);
        sViewsWithIds.put(R.id.etSmsCode, 3);
        sViewsWithIds.put(R.id.tvSms, 4);
        sViewsWithIds.put(R.id.llTenantInfo, 5);
        sViewsWithIds.put(R.id.tvRealName, 6);
        sViewsWithIds.put(R.id.tvIdNumber, 7);
        sViewsWithIds.put(R.id.tvPhone, 8);
        sViewsWithIds.put(R.id.btnSubmit, 9);
    }

    public ActivityTenantInformationBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 1);
        // 10 is the slot count: the root plus the nine views registered in sViewsWithIds.
        final Object[] bindings = mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds);
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        // Clears the layout's tag on the root so that setRootTag can store this binding on the
        // root view instead.
        this.rootLayout.setTag(null);
        this.llInput = (android.widget.LinearLayout) bindings[1];
        this.etPhone = (android.widget.EditText) bindings[2];
        this.etSmsCode = (android.widget.EditText) bindings[3];
        this.tvSms = (android.widget.TextView) bindings[4];
        this.llTenantInfo = (android.widget.LinearLayout) bindings[5];
        this.tvRealName = (android.widget.TextView) bindings[6];
        this.tvIdNumber = (android.widget.TextView) bindings[7];
        this.tvPhone = (android.widget.TextView) bindings[8];
        this.btnSubmit = (android.widget.Button) bindings[9];
        setRootTag(root);
        // Schedules the first executeBindings pass, so the listeners are attached once a click
        // handler has been set.
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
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

    public void setDataHandler(com.calnenix.android.zuwojia.ui.signed.TenantInformationActivity.TenantInfoState dataHandler) {
        this.dataHandler = dataHandler;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        requestRebind();
    }

    public com.calnenix.android.zuwojia.ui.signed.TenantInformationActivity.TenantInfoState getDataHandler() {
        return dataHandler;
    }

    /**
     * Replacing the handler takes effect on the next pass, which builds new listeners around the
     * new object.
     */
    public void setClickHandler(com.calnenix.android.zuwojia.ui.signed.TenantInformationActivity.ClickHandler clickHandler) {
        this.clickHandler = clickHandler;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        requestRebind();
    }

    public com.calnenix.android.zuwojia.ui.signed.TenantInformationActivity.ClickHandler getClickHandler() {
        return clickHandler;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Returning false tells the runtime that no observed change needs a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // The flags are cleared before the views are touched. A setter called during this pass
            // therefore raises a new bit and schedules another pass.
            mDirtyFlags = 0;
        }
        // Copied into a final local, so both listeners capture the handler of this pass and not a
        // later value of the field.
        final com.calnenix.android.zuwojia.ui.signed.TenantInformationActivity.ClickHandler clickHandler = this.clickHandler;
        // With a null handler, the two views keep whatever listeners they already had.
        if (clickHandler != null) {
            tvSms.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    clickHandler.onSendClick(v);
                }
            });
            btnSubmit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    clickHandler.onSubmitClick(v);
                }
            });
        }
    }

    public static ActivityTenantInformationBinding bind(View view, DataBindingComponent bindingComponent) {
        // Any view without the expected tag is rejected, including one whose tag is null.
        if (!"layout/activity_tenant_information_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityTenantInformationBinding(bindingComponent, view);
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // No variable is accepted by id; callers use the typed setters instead.
        return false;
    }
}
