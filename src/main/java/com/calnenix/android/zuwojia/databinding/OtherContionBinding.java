/*
 * Binds the other-condition editing layout. The constructor maps the root, an EditText, a count
 * TextView and a save Button into four slots and exposes the three child views. setDataHandler and
 * setClickHandler each store a handler, set bit 0x2 and request a pass. executeBindings clears all
 * flags and, when a click handler is present, gives the save button a new listener that forwards
 * each click to onSave. executeBindings reads only the click handler, so the screen fills the text
 * and count views itself.
 */
package com.calnenix.android.zuwojia.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;

import com.calnenix.android.zuwojia.R;

/**
 * Binding for "layout/activity_other_contion_0". Its buttons call the click handler's methods; the screen drives the other views itself.
 */
public class OtherContionBinding extends ViewDataBinding {

    private static final IncludedLayouts sIncludes = null;
    /**
     * Slot numbers for the three views with ids, in the order the constructor casts them; slot 0
     * is the root.
     */
    private static final SparseIntArray sViewsWithIds;

    private final android.widget.LinearLayout rootLayout;
    public final android.widget.EditText contentEdit;
    public final android.widget.TextView countText;
    public final android.widget.Button saveButton;
    private com.calnenix.android.zuwojia.ui.signed.OtherContionActivity.DataHandler dataHandler;
    private com.calnenix.android.zuwojia.ui.signed.OtherContionActivity.SaveClickHandler clickHandler;
    /**
     * -1 marks every bit dirty until the constructor's invalidateAll narrows it to 0x1. The
     * setters then add 0x2.
     */
    private long mDirtyFlags = -1L;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.contentEdit, 1);
        sViewsWithIds.put(R.id.countText, 2);
        sViewsWithIds.put(R.id.saveButton, 3);
    }

    public OtherContionBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 1);
        final Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        // bindings[0] is the passed root. Its layout tag is cleared after mapping, and setRootTag
        // then links this binding to it.
        this.rootLayout.setTag(null);
        this.contentEdit = (android.widget.EditText) bindings[1];
        this.countText = (android.widget.TextView) bindings[2];
        this.saveButton = (android.widget.Button) bindings[3];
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

    public void setDataHandler(com.calnenix.android.zuwojia.ui.signed.OtherContionActivity.DataHandler dataHandler) {
        this.dataHandler = dataHandler;
        synchronized (this) {
            // Both setters share bit 0x2. After construction and one setter call, the flags read
            // 0x3 (0x1 | 0x2) until executeBindings zeroes them.
            mDirtyFlags |= 0x2L;
        }
        requestRebind();
    }

    public com.calnenix.android.zuwojia.ui.signed.OtherContionActivity.DataHandler getDataHandler() {
        return dataHandler;
    }

    public void setClickHandler(com.calnenix.android.zuwojia.ui.signed.OtherContionActivity.SaveClickHandler clickHandler) {
        this.clickHandler = clickHandler;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        requestRebind();
    }

    public com.calnenix.android.zuwojia.ui.signed.OtherContionActivity.SaveClickHandler getClickHandler() {
        return clickHandler;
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
        // Copied into a final local so the anonymous listener captures the handler current at this
        // pass. A later setClickHandler takes effect at the next pass.
        final com.calnenix.android.zuwojia.ui.signed.OtherContionActivity.SaveClickHandler clickHandler = this.clickHandler;
        if (clickHandler != null) {
            // Each pass replaces the button's listener with a new one. The step is skipped when no
            // handler is set.
            saveButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    clickHandler.onSave(v);
                }
            });
        }
    }

    public static OtherContionBinding bind(View view, DataBindingComponent bindingComponent) {
        // Only a root tagged with this exact layout string is accepted; a null tag throws.
        if (!"layout/activity_other_contion_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new OtherContionBinding(bindingComponent, view);
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // All variable ids are refused, so handlers must be passed through the typed setters.
        return false;
    }
}
