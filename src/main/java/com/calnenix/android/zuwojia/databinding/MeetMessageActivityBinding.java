/*
 * Holds direct references to the meet-message layout's views and tracks when they need rebinding.
 * The constructor maps the root view and nine id-tagged views into a ten-slot array, then marks
 * everything dirty and requests a rebind. executeBindings only reads and clears the dirty bits,
 * because no view here is bound to an expression.
 */
package com.calnenix.android.zuwojia.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calnenix.android.zuwojia.R;
import com.calnenix.android.zuwojia.ui.house.MeetMessageActivity;

public class MeetMessageActivityBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    static {
        // Each id maps to its slot in the array that mapBindings fills; slot 0 is the root, so the
        // view fields read bindings[1] to bindings[9] by these numbers.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.rlDate, 1);
        sViewsWithIds.put(R.id.tvDate, 2);
        sViewsWithIds.put(R.id.rlTime, 3);
        sViewsWithIds.put(R.id.tvTime, 4);
        sViewsWithIds.put(R.id.tvRemark, 5);
        sViewsWithIds.put(R.id.tvTextCount, 6);
        sViewsWithIds.put(R.id.etOtherMsg, 7);
        sViewsWithIds.put(R.id.tvCancel, 8);
        sViewsWithIds.put(R.id.tvConfirm, 9);
    }
    // views
    public final EditText etOtherMsg;
    private final RelativeLayout mRootView;
    public final RelativeLayout rlDate;
    public final RelativeLayout rlTime;
    public final TextView tvCancel;
    public final TextView tvConfirm;
    public final TextView tvDate;
    public final TextView tvRemark;
    public final TextView tvTextCount;
    public final TextView tvTime;
    // variables
    private MeetMessageActivity.DataHandler mDataHandler;

    public MeetMessageActivityBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 1);
        final Object[] bindings = mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds);
        this.etOtherMsg = (EditText) bindings[7];
        this.mRootView = (RelativeLayout) bindings[0];
        // The root's layout tag is cleared here, before setRootTag stores this binding on the root
        // view.
        this.mRootView.setTag(null);
        this.rlDate = (RelativeLayout) bindings[1];
        this.rlTime = (RelativeLayout) bindings[3];
        this.tvCancel = (TextView) bindings[8];
        this.tvConfirm = (TextView) bindings[9];
        this.tvDate = (TextView) bindings[2];
        this.tvRemark = (TextView) bindings[5];
        this.tvTextCount = (TextView) bindings[6];
        this.tvTime = (TextView) bindings[4];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    protected void executeBindings() {
        long dataDirtyFlags = 0;
        synchronized(this) {
            dataDirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            return mDirtyFlags != 0;
        }
    }

    public static MeetMessageActivityBinding bind(View root, DataBindingComponent bindingComponent) {
        // Only a root whose tag equals this layout's tag string is accepted; any other tag,
        // including null, makes equals false and throws.
        if ("layout/activity_meet_message_0".equals(root.getTag())) {
            return new MeetMessageActivityBinding(bindingComponent, root);
        }
        throw new RuntimeException("view tag isn't correct on view:" + root.getTag());
    }

    /**
     * Field id 0 sets the lowest dirty bit, which executeBindings later clears without binding
     * anything; any other id reports no change.
     */
    private boolean onChangeDataHandler(MeetMessageActivity.DataHandler DataHandler, int fieldId) {
        switch (fieldId) {
            case 0:
                synchronized(this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    public void invalidateAll() {
        synchronized(this) {
            // Assigns rather than ORs, so a pending 0x1 bit is replaced by 0x2 before
            // requestRebind schedules executeBindings.
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeDataHandler((MeetMessageActivity.DataHandler) object, fieldId);
        }
        return false;
    }

    public void setDataHandler(MeetMessageActivity.DataHandler DataHandler) {
        this.mDataHandler = DataHandler;
    }
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Returns false for every id, so nothing set through this generic setter is stored;
        // setDataHandler is the only setter that keeps the handler.
        return false;
    }
}
