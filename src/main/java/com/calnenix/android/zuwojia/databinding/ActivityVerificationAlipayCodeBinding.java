/*
 * Binds the Alipay verification-code layout; the constructor maps the root and four views that
 * have ids. Each executeBindings pass reads the data's countdownSeconds and registers it in
 * observer slot 0. It then sets the send button's label and enabled state from that value. A
 * change to the field reaches onFieldChange, which marks the binding dirty so the runtime runs
 * another pass. When an action handler is present, the send and submit buttons call its
 * sendSmsCode and submitCode.
 */
package com.calnenix.android.zuwojia.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;

import com.calnenix.android.zuwojia.R;

/**
 * Binding for "layout/activity_verification_alipay_code_0". Its buttons call the click handler's methods; the send
 * button shows the data's countdownSeconds, as RegisterBinding does; the screen drives the other views itself.
 */
public class ActivityVerificationAlipayCodeBinding extends ViewDataBinding {

    private static final IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;

    private final android.widget.LinearLayout rootLayout;
    public final android.widget.TextView fourTitle;
    public final android.widget.EditText etVertificationCode;
    public final android.widget.Button tvSubmitCode;
    /**
     * Private, so callers change this button's label and state only through countdownSeconds.
     */
    private final android.widget.Button sendCodeButton;
    private com.calnenix.android.zuwojia.ui.personal.AlipayVerifyAccountActivity.DataHandler data;
    private com.calnenix.android.zuwojia.ui.personal.AlipayVerifyAccountActivity.ActionHandler handler;
    private long mDirtyFlags = -1L;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.fourTitle, 1);
        sViewsWithIds.put(R.id.etVertificationCode, 2);
        sViewsWithIds.put(R.id.tvSubmitCode, 3);
        sViewsWithIds.put(R.id.sendCodeButton, 4);
    }

    public ActivityVerificationAlipayCodeBinding(DataBindingComponent bindingComponent, View root) {
        // The 1 reserves one observer slot, which executeBindings uses for countdownSeconds.
        super(bindingComponent, root, 1);
        // 5 slots: the root plus the four views in sViewsWithIds.
        final Object[] bindings = mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.fourTitle = (android.widget.TextView) bindings[1];
        this.etVertificationCode = (android.widget.EditText) bindings[2];
        this.tvSubmitCode = (android.widget.Button) bindings[3];
        this.sendCodeButton = (android.widget.Button) bindings[4];
        setRootTag(root);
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

    public void setData(com.calnenix.android.zuwojia.ui.personal.AlipayVerifyAccountActivity.DataHandler data) {
        this.data = data;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        requestRebind();
    }

    public com.calnenix.android.zuwojia.ui.personal.AlipayVerifyAccountActivity.DataHandler getData() {
        return data;
    }

    public void setHandler(com.calnenix.android.zuwojia.ui.personal.AlipayVerifyAccountActivity.ActionHandler handler) {
        this.handler = handler;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        requestRebind();
    }

    public com.calnenix.android.zuwojia.ui.personal.AlipayVerifyAccountActivity.ActionHandler getHandler() {
        return handler;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot 0 is the countdown field registered in executeBindings. Field id 0 reports a change
        // of the whole value, which is what an ObservableField raises on set.
        if (localFieldId == 0 && fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x4L;
            }
            return true;
        }
        // Any other change is ignored and schedules no rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
        // With no data there is nothing to observe, and the null is then passed on to
        // updateRegistration.
        android.databinding.ObservableField<Integer> countdownSeconds = data != null ? data.countdownSeconds : null;
        // Registering on every pass moves the observer to the new countdown field when the data
        // object is replaced; a null drops the old registration.
        updateRegistration(0, countdownSeconds);
        // A null field or a null value counts as 0, which enables sending.
        int countDown = countdownSeconds != null ? safeUnbox(countdownSeconds.get()) : 0;
        // countdown over: offer sending a new code, else show the remaining seconds
        sendCodeButton.setText(countDown == 0 ? sendCodeButton.getResources().getString(R.string.getVerifyCode)
                : sendCodeButton.getResources().getString(R.string.getVerifyCodeWait, "" + countDown));
        // For example, 45 gives the wait string filled with "45" and a disabled button. 0 gives
        // the plain send label and an enabled button.
        sendCodeButton.setEnabled(countDown == 0);
        // Captured once, so both listeners use this pass's handler. A null handler leaves any
        // earlier listeners in place.
        final com.calnenix.android.zuwojia.ui.personal.AlipayVerifyAccountActivity.ActionHandler handler = this.handler;
        if (handler != null) {
            sendCodeButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    handler.sendSmsCode(v);
                }
            });
            tvSubmitCode.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    handler.submitCode(v);
                }
            });
        }
    }

    public static ActivityVerificationAlipayCodeBinding bind(View view, DataBindingComponent bindingComponent) {
        if (!"layout/activity_verification_alipay_code_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityVerificationAlipayCodeBinding(bindingComponent, view);
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // No variable is accepted by id; setData and setHandler are the only way in.
        return false;
    }
}
