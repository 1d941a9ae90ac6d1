/*
 * Renders one address candidate: a PoiItem supplies a title and a joined detail line, and a
 * Boolean decides whether the selected-mark image is shown. setPoiItem() and setSelected() each
 * store their value, set their own dirty bit (0x1 and 0x2) and request a rebind, while
 * invalidateAll() sets 0x4. executeBindings() uses masks so that a change to one variable rewrites
 * only its own views: 0x5 for the two texts and 0x6 for the image visibility. Neither variable is
 * registered for change events, so edits made inside a PoiItem show only after a setter or
 * invalidateAll() runs again.
 */
package com.calnenix.android.zuwojia.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.amap.api.services.core.PoiItem;

public class ViewDetailAddressItemBinding extends android.databinding.ViewDataBinding {

    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * No views are found by id; all four slots are filled through the views' tags, which the
     * constructor then clears.
     */
    private static final SparseIntArray sViewsWithIds = null;
    private long mDirtyFlags = -1L;
    // views
    public final ImageView ivSelected;
    public final RelativeLayout root;
    public final TextView tvDetail;
    public final TextView tvTitle;
    // variables
    private PoiItem mPoiItem;
    /**
     * Boxed, so null is allowed; the bind step unboxes it to false.
     */
    private Boolean mSelected;

    public ViewDetailAddressItemBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        // 0 observed fields: the setters store their values but never pass them to
        // updateRegistration().
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        this.ivSelected = (ImageView) bindings[3];
        this.ivSelected.setTag(null);
        this.root = (RelativeLayout) bindings[0];
        this.root.setTag(null);
        this.tvDetail = (TextView) bindings[2];
        this.tvDetail.setTag(null);
        this.tvTitle = (TextView) bindings[1];
        this.tvTitle.setTag(null);
        setRootTag(root);
        invalidateAll();
    }
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 lies above both variable bits, and both masks in executeBindings() include
                // it, so a full invalidation rewrites every view.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }
    public void setPoiItem(PoiItem poiItem) {
        this.mPoiItem = poiItem;
        synchronized(this) {
            // Bit 0x1 affects only the two text views.
            mDirtyFlags |= 0x1L;
        }
        // 11 matches the setVariable() case that calls this setter.
        notifyPropertyChanged(11);
        super.requestRebind();
    }
    public void setSelected(Boolean selected) {
        this.mSelected = selected;
        synchronized(this) {
            // Bit 0x2 affects only the visibility of ivSelected.
            mDirtyFlags |= 0x2L;
        }
        // 7 matches the setVariable() case that calls this setter.
        notifyPropertyChanged(7);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
        }
        return false;
    }

    static public ViewDetailAddressItemBinding bind(View view, android.databinding.DataBindingComponent bindingComponent) {
        if (!"layout/view_detail_address_item_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ViewDetailAddressItemBinding(bindingComponent, view);
    }
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String poiItemDirection = null;
        com.amap.api.services.core.PoiItem poiItem = mPoiItem;
        java.lang.String poiItemAdName = null;
        java.lang.String poiItemCityName = null;
        java.lang.Boolean selected = mSelected;
        java.lang.String poiItemTitle = null;
        java.lang.String poiItemSnippet = null;
        java.lang.String poiItemDetail;

        // The title and detail are read only if poiItem changed or everything was invalidated.
        if ((dirtyFlags & 0x5L) != 0) {
                if (poiItem != null) {
                    // read poiItem.direction
                    poiItemDirection = poiItem.getDirection();
                    // read poiItem.adName
                    poiItemAdName = poiItem.getAdName();
                    // read poiItem.cityName
                    poiItemCityName = poiItem.getCityName();
                    // read poiItem.title
                    poiItemTitle = poiItem.getTitle();
                    // read poiItem.snippet
                    poiItemSnippet = poiItem.getSnippet();
                }
                // The parts are joined with no separator: cityName A, adName B, direction C and
                // snippet D give ABCD. Java string concatenation writes a null part, or every part
                // when poiItem is null, as the text null.
                poiItemDetail = poiItemCityName + poiItemAdName + poiItemDirection + poiItemSnippet;
        } else {
                poiItemDetail = null;
        }

        int selectedViewVISIBLEViewGONE;
        if (((dirtyFlags & 0x6L) != 0)) {
                // safeUnbox turns a null Boolean into false, so a null selection hides the image.
                boolean selectedUnboxed = safeUnbox(selected);
            if ((dirtyFlags & 0x6L) != 0) {
                if(selectedUnboxed) {
                        dirtyFlags |= 0x10L;
                }
                else {
                        dirtyFlags |= 0x8L;
                }
            }
                // read ((selected) ? (View.VISIBLE) : (View.GONE))
                selectedViewVISIBLEViewGONE = selectedUnboxed ? View.VISIBLE : View.GONE;
        } else {
                selectedViewVISIBLEViewGONE = 0;
        }
        // Example: setSelected(true) alone sets 0x2. 0x2 & 0x6 is nonzero, so the image becomes
        // visible, while 0x2 & 0x5 is zero, so both texts keep their current values.
        if ((dirtyFlags & 0x6L) != 0) {
            this.ivSelected.setVisibility(selectedViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0x5L) != 0) {
            android.databinding.adapters.TextViewBindingAdapter.setText(this.tvDetail, poiItemDetail);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.tvTitle, poiItemTitle);
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Ids 7 and 11 match the notifyPropertyChanged() ids in the setters. A value of the wrong
        // type throws ClassCastException, and any other id returns false.
        switch (variableId) {
            case 7:
                setSelected((Boolean) variable);
                return true;
            case 11:
                setPoiItem((PoiItem) variable);
                return true;
            default:
                return false;
        }
    }
}
