/*
 * Binds one row of the assistant feed. The constructor maps the root and three text views, and
 * setPush stores a Push and invalidates the binding. executeBindings then copies the push's title,
 * summary and creation time into the views. The time is passed to FormatUtil.formatDateTime after
 * being multiplied by 1000.
 */
package com.calnenix.android.zuwojia.databinding;

import android.view.View;

import com.calnenix.android.zuwojia.R;

/**
 * Binding for "layout/view_item_assistant_0". One push of the assistant feed: title, summary and the time it was sent.
 */
public class AssistantItemBinding extends android.databinding.ViewDataBinding {

    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        sViewsWithIds.put(R.id.tvTitle, 1);
        sViewsWithIds.put(R.id.tvSummary, 2);
        sViewsWithIds.put(R.id.tvTime, 3);
    }
    // views
    private final android.widget.LinearLayout rootLayout;
    public final android.widget.TextView tvTitle;
    public final android.widget.TextView tvSummary;
    public final android.widget.TextView tvTime;
    // variables
    private com.calnenix.android.zuwojia.model.Push push;
    private long mDirtyFlags = -1;

    public AssistantItemBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // 4 slots: the root plus the three text views.
        final Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.tvTitle = (android.widget.TextView) bindings[1];
        this.tvSummary = (android.widget.TextView) bindings[2];
        this.tvTime = (android.widget.TextView) bindings[3];
        setRootTag(root);
        invalidateAll();
    }

    public static AssistantItemBinding bind(View view, android.databinding.DataBindingComponent bindingComponent) {
        if (!"layout/view_item_assistant_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new AssistantItemBinding(bindingComponent, view);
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

    public void setPush(com.calnenix.android.zuwojia.model.Push push) {
        this.push = push;
        // Each new push triggers a full rebind, so a row view can be bound to a different item by
        // calling this again.
        invalidateAll();
    }

    public com.calnenix.android.zuwojia.model.Push getPush() {
        return push;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // No variable is accepted by id; setPush is the way in.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
        // When push is null, the three views keep the text from the previous pass.
        if (push != null) {
            tvTitle.setText(push.title);
            tvSummary.setText(push.summary);
            // The L suffix makes the multiplication long when createTime is an int. A value such
            // as 1,500,000,000 then becomes 1,500,000,000,000 instead of wrapping around.
            tvTime.setText(com.calnenix.android.zuwojia.util.FormatUtil.formatDateTime(push.createTime * 1000L));
        }
    }
}
