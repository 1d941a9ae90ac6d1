/*
 * Binds the message-setting layout to its two switches. The constructor maps the inflated tree
 * into a three-slot array, keeps the root and the two ShSwitchView fields, and schedules a first
 * pass. There are no variables or observed fields, so executeBindings only clears the dirty flag.
 * The owning screen reads and sets the switches through the public fields.
 */
package com.calnenix.android.zuwojia.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import com.calnenix.android.zuwojia.R;
import com.calnenix.android.zuwojia.view.ShSwitchView;

/**
 * Binding for "layout/activity_message_setting_0". It exposes the sound and vibration switches,
 * which the activity drives itself; nothing is bound.
 */
public class MessageSettingBinding extends ViewDataBinding {

    private static final IncludedLayouts sIncludes = null;

    /**
     * Maps each view id to its slot in the array that mapBindings returns. Slot 0 is taken by the
     * root, so the two switches get 1 and 2.
     */
    private static final SparseIntArray sViewsWithIds;

    private final LinearLayout rootLayout;
    public final ShSwitchView switchSound;
    public final ShSwitchView switchBing;
    private long mDirtyFlags = -1L;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.switchSound, 1);
        sViewsWithIds.put(R.id.switchBing, 2);
    }

    public MessageSettingBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Three slots: the root plus the two switches with ids. The casts below depend on these
        // slot numbers matching sViewsWithIds.
        final Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.rootLayout = (LinearLayout) bindings[0];
        // bindings[0] is the root passed in. Clearing its tag drops the layout string that bind()
        // checked, before setRootTag links this binding to the view.
        this.rootLayout.setTag(null);
        this.switchSound = (ShSwitchView) bindings[1];
        this.switchBing = (ShSwitchView) bindings[2];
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

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }

    public static MessageSettingBinding bind(View view, DataBindingComponent bindingComponent) {
        // A null tag or a different string fails the equals check and throws, so only a root
        // inflated from this layout is bound.
        if (!"layout/activity_message_setting_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new MessageSettingBinding(bindingComponent, view);
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // No variable is declared, so every id is refused.
        return false;
    }
}
