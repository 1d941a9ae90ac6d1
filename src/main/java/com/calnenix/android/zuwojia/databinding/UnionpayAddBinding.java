/*
 * Binds the card add form. Seven tagged views, all public, are mapped so that the screen reads the
 * inputs and fills bankNameText itself. setDataHandler and setClickHandler store their object, set
 * bit 0x2 and request a rebind. executeBindings clears the flags and, when a click handler is set,
 * makes nextButton call onClickNext; this binding writes no other view. The data handler is
 * returned by getDataHandler and is not read during binding.
 */
package com.calnenix.android.zuwojia.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;

import com.calnenix.android.zuwojia.R;

/**
 * Binding for "layout/activity_unionpay_add_0". Its buttons call the click handler's methods; the screen drives the other views itself.
 */
public class UnionpayAddBinding extends ViewDataBinding {

    private static final IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;

    private final android.widget.LinearLayout rootLayout;
    public final android.widget.EditText nameInput;
    public final android.widget.EditText idNumberInput;
    public final android.widget.EditText cardNumberInput;
    public final android.widget.LinearLayout bankInfoLayout;
    public final android.widget.TextView bankNameText;
    public final android.widget.EditText phoneInput;
    public final android.widget.Button nextButton;
    private com.calnenix.android.zuwojia.ui.personal.UnionpayAddActivity.UnionpayAddDataHandler dataHandler;
    private com.calnenix.android.zuwojia.ui.personal.UnionpayAddActivity.UnionpayAddClickHandler clickHandler;
    private long mDirtyFlags = -1L;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.nameInput, 1);
        sViewsWithIds.put(R.id.idNumberInput, 2);
        sViewsWithIds.put(R.id.cardNumberInput, 3);
        sViewsWithIds.put(R.id.bankInfoLayout, 4);
        sViewsWithIds.put(R.id.bankNameText, 5);
        sViewsWithIds.put(R.id.phoneInput, 6);
        // Seven ids in slots 1 to 7 plus the root in slot 0 make the array of 8.
        sViewsWithIds.put(R.id.nextButton, 7);
    }

    public UnionpayAddBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 1);
        final Object[] bindings = mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds);
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        // Clears the layout tag on the root; setRootTag below records this binding there instead.
        this.rootLayout.setTag(null);
        this.nameInput = (android.widget.EditText) bindings[1];
        this.idNumberInput = (android.widget.EditText) bindings[2];
        this.cardNumberInput = (android.widget.EditText) bindings[3];
        this.bankInfoLayout = (android.widget.LinearLayout) bindings[4];
        this.bankNameText = (android.widget.TextView) bindings[5];
        this.phoneInput = (android.widget.EditText) bindings[6];
        this.nextButton = (android.widget.Button) bindings[7];
        setRootTag(root);
        // Queues the first pass, which reads clickHandler when it runs, so a handler set before
        // then is picked up.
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

    public void setDataHandler(com.calnenix.android.zuwojia.ui.personal.UnionpayAddActivity.UnionpayAddDataHandler dataHandler) {
        this.dataHandler = dataHandler;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        requestRebind();
    }

    public com.calnenix.android.zuwojia.ui.personal.UnionpayAddActivity.UnionpayAddDataHandler getDataHandler() {
        return dataHandler;
    }

    public void setClickHandler(com.calnenix.android.zuwojia.ui.personal.UnionpayAddActivity.UnionpayAddClickHandler clickHandler) {
        this.clickHandler = clickHandler;
        synchronized (this) {
            // Bit 0x2 only marks that something changed; executeBindings does not test it.
            mDirtyFlags |= 0x2L;
        }
        requestRebind();
    }

    public com.calnenix.android.zuwojia.ui.personal.UnionpayAddActivity.UnionpayAddClickHandler getClickHandler() {
        return clickHandler;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // The flags are cleared before the handler is read, so a setter that runs during this
            // pass queues another pass.
            mDirtyFlags = 0;
        }
        final com.calnenix.android.zuwojia.ui.personal.UnionpayAddActivity.UnionpayAddClickHandler clickHandler = this.clickHandler;
        // With no handler no listener is set, and one set by an earlier pass stays.
        if (clickHandler != null) {
            // Each pass installs a new listener that calls the handler captured above.
            nextButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    clickHandler.onClickNext(v);
                }
            });
        }
    }

    public static UnionpayAddBinding bind(View view, DataBindingComponent bindingComponent) {
        // Only the layout's own tag is accepted; a mismatch throws a RuntimeException that names
        // the tag found.
        if (!"layout/activity_unionpay_add_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new UnionpayAddBinding(bindingComponent, view);
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Returns false for every id.
        return false;
    }
}
