/*
 * Wraps the equipment selection screen. Eleven numbered check boxes, a none box and a confirm
 * button are mapped from the inflated root into fields. The binding never sets or reads the boxes'
 * checked state, so the owner handles that through the public fields. A rebind only gives the
 * confirm button a listener that calls the click handler's onConfirm. Rebinds are scheduled by the
 * constructor and by both setters, and executeBindings clears the dirty flags before it does the
 * wiring.
 */
package com.calnenix.android.zuwojia.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;

import com.calnenix.android.zuwojia.R;

/**
 * Binding for "layout/activity_house_equipment_include_0". Its buttons call the click handler's methods; the screen drives the other views itself.
 */
public class HouseEquipmentIncludeBinding extends ViewDataBinding {

    private static final IncludedLayouts sIncludes = null;
    /**
     * Slots 1 to 11 are box1 to box11, slot 12 is noneBox and slot 13 is the confirm button. Slot
     * 0 is the root.
     */
    private static final SparseIntArray sViewsWithIds;

    private final android.widget.LinearLayout rootLayout;
    public final android.widget.CheckBox box1;
    public final android.widget.CheckBox box2;
    public final android.widget.CheckBox box3;
    public final android.widget.CheckBox box4;
    public final android.widget.CheckBox box5;
    public final android.widget.CheckBox box6;
    public final android.widget.CheckBox box7;
    public final android.widget.CheckBox box8;
    public final android.widget.CheckBox box9;
    public final android.widget.CheckBox box10;
    public final android.widget.CheckBox box11;
    /**
     * Mapped like the numbered boxes. The binding adds no rule linking its state to theirs.
     */
    public final android.widget.CheckBox noneBox;
    public final android.widget.Button confirmButton;
    private com.calnenix.android.zuwojia.ui.signed.HouseEquipmentIncludeActivity.EquipmentDataHandler dataHandler;
    private com.calnenix.android.zuwojia.ui.signed.HouseEquipmentIncludeActivity.EquipmentConfirmClickHandler clickHandler;
    /**
     * Starts with all bits set. The constructor's invalidateAll overwrites it with 0x1.
     */
    private long mDirtyFlags = -1L;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.box1, 1);
        sViewsWithIds.put(R.id.box2, 2);
        sViewsWithIds.put(R.id.box3, 3);
        sViewsWithIds.put(R.id.box4, 4);
        sViewsWithIds.put(R.id.box5, 5);
        sViewsWithIds.put(R.id.box6, 6);
        sViewsWithIds.put(R.id.box7, 7);
        sViewsWithIds.put(R.id.box8, 8);
        sViewsWithIds.put(R.id.box9, 9);
        sViewsWithIds.put(R.id.box10, 10);
        sViewsWithIds.put(R.id.box11, 11);
        sViewsWithIds.put(R.id.noneBox, 12);
        sViewsWithIds.put(R.id.confirmButton, 13);
    }

    public HouseEquipmentIncludeBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 1);
        // 14 slots: the root plus the thirteen ids above. If the view at a slot is not the
        // declared type, its cast throws ClassCastException in the constructor.
        final Object[] bindings = mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds);
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        // Removing the layout tag makes a second bind on this root fail its check.
        this.rootLayout.setTag(null);
        this.box1 = (android.widget.CheckBox) bindings[1];
        this.box2 = (android.widget.CheckBox) bindings[2];
        this.box3 = (android.widget.CheckBox) bindings[3];
        this.box4 = (android.widget.CheckBox) bindings[4];
        this.box5 = (android.widget.CheckBox) bindings[5];
        this.box6 = (android.widget.CheckBox) bindings[6];
        this.box7 = (android.widget.CheckBox) bindings[7];
        this.box8 = (android.widget.CheckBox) bindings[8];
        this.box9 = (android.widget.CheckBox) bindings[9];
        this.box10 = (android.widget.CheckBox) bindings[10];
        this.box11 = (android.widget.CheckBox) bindings[11];
        this.noneBox = (android.widget.CheckBox) bindings[12];
        this.confirmButton = (android.widget.Button) bindings[13];
        setRootTag(root);
        // Schedules the first rebind. It wires the confirm button only if a click handler has been
        // set by the time it runs.
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x1L;
        }
        // Only schedules the rebind. The work happens later in executeBindings.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Stays true until the scheduled rebind resets the flags to 0.
            return mDirtyFlags != 0;
        }
    }

    public void setDataHandler(com.calnenix.android.zuwojia.ui.signed.HouseEquipmentIncludeActivity.EquipmentDataHandler dataHandler) {
        this.dataHandler = dataHandler;
        synchronized (this) {
            // Marks the binding dirty and schedules a rebind. No view is touched here.
            mDirtyFlags |= 0x2L;
        }
        requestRebind();
    }

    public com.calnenix.android.zuwojia.ui.signed.HouseEquipmentIncludeActivity.EquipmentDataHandler getDataHandler() {
        return dataHandler;
    }

    public void setClickHandler(com.calnenix.android.zuwojia.ui.signed.HouseEquipmentIncludeActivity.EquipmentConfirmClickHandler clickHandler) {
        this.clickHandler = clickHandler;
        synchronized (this) {
            // The confirm button gets a listener for this handler only when the scheduled rebind
            // runs.
            mDirtyFlags |= 0x2L;
        }
        requestRebind();
    }

    public com.calnenix.android.zuwojia.ui.signed.HouseEquipmentIncludeActivity.EquipmentConfirmClickHandler getClickHandler() {
        return clickHandler;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable is registered, so field events never request a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // Clearing before the wiring means a setter called meanwhile sets a bit again and
            // causes another rebind.
            mDirtyFlags = 0;
        }
        // Captured into a final local, so the installed listener calls this handler until a later
        // rebind replaces it.
        final com.calnenix.android.zuwojia.ui.signed.HouseEquipmentIncludeActivity.EquipmentConfirmClickHandler clickHandler = this.clickHandler;
        if (clickHandler != null) {
            confirmButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    clickHandler.onConfirm(v);
                }
            });
        }
    }

    public static HouseEquipmentIncludeBinding bind(View view, DataBindingComponent bindingComponent) {
        // Only this exact layout tag passes. Null or another layout's tag throws with the tag in
        // the message.
        if (!"layout/activity_house_equipment_include_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new HouseEquipmentIncludeBinding(bindingComponent, view);
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // No variable id is recognised. Handlers come only through setDataHandler and
        // setClickHandler.
        return false;
    }
}
