/*
 * Connects the account-management layout to a click target for its change-password row. The
 * constructor maps the root, the row and the phone text into fields, then marks a full rebind.
 * setListener and setDataHandler each store their value, set their own dirty bit and request a
 * pass. executeBindings later reads and clears the bits under the lock. When the listener bit or
 * the full-rebind bit is set, it attaches or detaches the row's click. The phone text is only
 * exposed as a public field and is not written by the pass. A binding is built through bind, which
 * refuses any view that does not carry this layout's tag.
 */
package com.calnenix.android.zuwojia.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calnenix.android.zuwojia.R;
import com.calnenix.android.zuwojia.ui.personal.AccountManagementActivity;

/**
 * Binding for "layout/activity_account_management_0". It exposes the masked phone text and sends
 * clicks on the change-password row to the listener's onResetClick.
 */
public class AccountManagementBinding extends ViewDataBinding {

    /**
     * No included layouts, so mapBindings receives null for them.
     */
    private static final IncludedLayouts sIncludes = null;

    /**
     * Maps view ids to binding slots for views that are found by id rather than by a binding tag.
     */
    private static final SparseIntArray sViewsWithIds;

    private final LinearLayout rootLayout;
    public final LinearLayout llResetPassword;
    public final TextView tvPhoneNumber;
    private AccountManagementActivity.AccountDataHandler dataHandler;
    private AccountManagementActivity.ResetPasswordHandler listener;
    private ResetClickListener resetClickListener;
    /**
     * Starts with every bit set, so the binding reports pending work even before the constructor's
     * invalidateAll narrows the flags to 0x4.
     */
    private long mDirtyFlags = -1L;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.tvPhoneNumber, 2);
    }

    public AccountManagementBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Slot 0 is the root, slot 1 the tagged change-password row, slot 2 the phone text.
        final Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.llResetPassword = (LinearLayout) bindings[1];
        this.llResetPassword.setTag(null);
        this.tvPhoneNumber = (TextView) bindings[2];
        setRootTag(root);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            // 0x4 is the full-rebind bit, above the data handler (0x1) and listener (0x2) bits.
            mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    public void setDataHandler(AccountManagementActivity.AccountDataHandler dataHandler) {
        this.dataHandler = dataHandler;
        synchronized (this) {
            // Only bit 0x1 is set here. Since executeBindings tests 0x6, a new data handler on its
            // own changes no view.
            mDirtyFlags |= 0x1L;
        }
        super.requestRebind();
    }

    public void setListener(AccountManagementActivity.ResetPasswordHandler listener) {
        this.listener = listener;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // Example: calling setDataHandler then setListener leaves 0x3. Because 0x3 & 0x6 is 0x2,
        // the click is rebound. Calling setDataHandler alone leaves 0x1, and the pass changes
        // nothing.
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        AccountManagementActivity.ResetPasswordHandler listener = this.listener;
        // 0x6 means the listener changed or everything was invalidated. A null listener detaches
        // the click.
        if ((dirtyFlags & 0x6L) != 0) {
            ResetClickListener clickListener = null;
            if (listener != null) {
                // One ResetClickListener is kept per binding and only its target is swapped, so
                // repeated passes reuse the same object.
                if (resetClickListener == null) {
                    resetClickListener = new ResetClickListener();
                }
                clickListener = resetClickListener.setValue(listener);
            }
            this.llResetPassword.setOnClickListener(clickListener);
        }
    }

    /**
     * Click adapter holding the current handler. setValue returns null for a null handler, so its
     * result can go straight to setOnClickListener and clear the click.
     */
    public static class ResetClickListener implements View.OnClickListener {
        private AccountManagementActivity.ResetPasswordHandler value;

        public ResetClickListener setValue(AccountManagementActivity.ResetPasswordHandler value) {
            this.value = value;
            return value == null ? null : this;
        }

        @Override
        public void onClick(View arg0) {
            // value is non-null whenever this adapter is attached, because setValue returns null
            // otherwise.
            this.value.onResetClick(arg0);
        }
    }

    public static AccountManagementBinding bind(View view, DataBindingComponent bindingComponent) {
        // Inflation tags the layout root with this string. Any other view is refused with an
        // exception that names its tag.
        if (!"layout/activity_account_management_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new AccountManagementBinding(bindingComponent, view);
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // No variable ids are handled, so callers must use the typed setters.
        return false;
    }
}
