/*
 * Combines three included layouts (system item, system header and house item) under one
 * FrameLayout root and keeps their bindings in step. The constructor maps the root and the three
 * child bindings, registers each one as a contained binding, and then invalidates. invalidateAll()
 * marks its own bit 0x8 and invalidates every child before it requests a rebind.
 * hasPendingBindings() reports true if this binding or any child is dirty. executeBindings()
 * clears its own flags and then runs each child in a fixed order: system item, header, house item.
 */
package com.calnenix.android.zuwojia.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import com.calnenix.android.zuwojia.R;

public class MessageTenantItemBinding extends android.databinding.ViewDataBinding {

    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        // Size 4 covers the root slot plus three include slots. setIncludes on slot 0 places the
        // three layouts directly under the root and stores them at slots 1, 2 and 3, in the same
        // order as the names and layout ids.
        sIncludes = new android.databinding.ViewDataBinding.IncludedLayouts(4);
        sIncludes.setIncludes(0,
            new String[] {"message_system_item", "message_system_header", "message_house_item"},
            new int[] {1, 2, 3},
            new int[] {R.layout.message_system_item, R.layout.message_system_header, R.layout.message_house_item});
        // No views are found by id; every slot other than the root is filled through the includes.
        sViewsWithIds = null;
    }
    private long mDirtyFlags = -1L;
    // views
    public final MessageHouseItemBinding messageHouseItem;
    public final MessageSystemHeaderBinding messageSystemHeader;
    public final MessageSystemItemBinding messageSystemItem;
    public final FrameLayout rootLayout;

    public MessageTenantItemBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        // 3 matches the local field ids 0 to 2 that onFieldChange handles.
        super(bindingComponent, root, 3);
        // Slots 1 to 3 hold child binding objects rather than views, which is why they are cast to
        // binding classes.
        final Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        this.messageHouseItem = (MessageHouseItemBinding) bindings[3];
        setContainedBinding(this.messageHouseItem);
        this.messageSystemHeader = (MessageSystemHeaderBinding) bindings[2];
        setContainedBinding(this.messageSystemHeader);
        this.messageSystemItem = (MessageSystemItemBinding) bindings[1];
        setContainedBinding(this.messageSystemItem);
        this.rootLayout = (FrameLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }
    public void invalidateAll() {
        synchronized(this) {
                // 0x8 lies above the three per-child bits 0x1, 0x2 and 0x4, so a full invalidation
                // can't be mistaken for a single child's change.
                mDirtyFlags = 0x8L;
        }
        // The children are invalidated before requestRebind so that the pass it schedules finds
        // every child dirty as well.
        messageSystemItem.invalidateAll();
        messageSystemHeader.invalidateAll();
        messageHouseItem.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // The children are checked in the same order that executeBindings() runs them; the first
        // dirty one ends the check with true.
        if (messageSystemItem.hasPendingBindings()) {
            return true;
        }
        if (messageSystemHeader.hasPendingBindings()) {
            return true;
        }
        if (messageHouseItem.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local id 0 is the house item, 1 the system item and 2 the header. These ids don't follow
        // the slot order 1 to 3, so keep the two numberings apart when editing.
        switch (localFieldId) {
            case 0 :
                return onChangeMessageHouseItem((MessageHouseItemBinding) object, fieldId);
            case 1 :
                return onChangeMessageSystemItem((MessageSystemItemBinding) object, fieldId);
            case 2 :
                return onChangeMessageSystemHeader((MessageSystemHeaderBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeMessageHouseItem(MessageHouseItemBinding object, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        // Only fieldId 0 sets a bit and returns true; any other field id returns
                        // false and leaves the flags unchanged. The other two handlers below
                        // follow the same rule.
                        mDirtyFlags |= 0x1L;
                    return true;
                }
            }
        }
        return false;
    }
    private boolean onChangeMessageSystemItem(MessageSystemItemBinding object, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x2L;
                    return true;
                }
            }
        }
        return false;
    }
    private boolean onChangeMessageSystemHeader(MessageSystemHeaderBinding object, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x4L;
                    return true;
                }
            }
        }
        return false;
    }

    static public MessageTenantItemBinding bind(View view, android.databinding.DataBindingComponent bindingComponent) {
        if (!"layout/message_tenant_item_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new MessageTenantItemBinding(bindingComponent, view);
    }
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Runs each child's pending work here, in the same order that hasPendingBindings() checks
        // them.
        executeBindingsOn(messageSystemItem);
        executeBindingsOn(messageSystemHeader);
        executeBindingsOn(messageHouseItem);
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }
}
