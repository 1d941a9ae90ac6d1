/*
 * Binds one House row. The constructor maps five tagged views, setHouse stores the house and calls
 * invalidateAll, and each pass writes the village, district and type, rent and cover picture from
 * that house. setListType only stores its value without a rebind, and actionButton is public so
 * the caller can configure it. With a null house the pass writes nothing, so the views keep the
 * previous row's content.
 */
package com.calnenix.android.zuwojia.databinding;

import android.view.View;

import com.calnenix.android.zuwojia.R;
import com.calnenix.android.zuwojia.ViewBindingUtils;
import com.calnenix.android.zuwojia.api.ApiClient;

/**
 * Binding for "layout/view_item_meet_collectioin_0": one House of the old search, meet and
 * collection lists (cover picture, village, district and house type, rent) with the list's action
 * button, which the caller shows or hides.
 */
public class ViewItemMeetCollectionBinding extends android.databinding.ViewDataBinding {

    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        sViewsWithIds.put(R.id.picture, 1);
        sViewsWithIds.put(R.id.village, 2);
        sViewsWithIds.put(R.id.houseType, 3);
        sViewsWithIds.put(R.id.rent, 4);
        // Five ids in slots 1 to 5 plus the root give an array of 6.
        sViewsWithIds.put(R.id.actionButton, 5);
    }
    // views
    private final android.widget.LinearLayout rootLayout;
    public final android.widget.ImageView picture;
    public final android.widget.TextView village;
    public final android.widget.TextView houseType;
    public final android.widget.TextView rent;
    public final android.widget.Button actionButton;
    // variables
    private com.calnenix.android.zuwojia.model.House house;
    private com.calnenix.android.zuwojia.model.e.HouseListType listType;
    private long mDirtyFlags = -1;

    public ViewItemMeetCollectionBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds);
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.picture = (android.widget.ImageView) bindings[1];
        this.village = (android.widget.TextView) bindings[2];
        this.houseType = (android.widget.TextView) bindings[3];
        this.rent = (android.widget.TextView) bindings[4];
        this.actionButton = (android.widget.Button) bindings[5];
        setRootTag(root);
        invalidateAll();
    }

    public static ViewItemMeetCollectionBinding bind(View view, android.databinding.DataBindingComponent bindingComponent) {
        if (!"layout/view_item_meet_collectioin_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ViewItemMeetCollectionBinding(bindingComponent, view);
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

    public void setHouse(com.calnenix.android.zuwojia.model.House house) {
        this.house = house;
        invalidateAll();
    }

    public void setListType(com.calnenix.android.zuwojia.model.e.HouseListType listType) {
        // Only stores the value; no bit is set and no rebind is requested.
        this.listType = listType;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
        if (house != null) {
            village.setText(house.village);
            // Example: a district named "East" and houseType "2B" give "East 2B"; with a null
            // district the text is just "2B".
            houseType.setText((house.houseDistrict == null ? "" : house.houseDistrict.name + " ") + house.houseType);
            // The rent goes through FormatUtil.formatDecimal with 0 as its second argument, and
            // then the fixed suffix is appended; for example, a result of "3000" becomes
            // "3000元/月".
            rent.setText(com.calnenix.android.zuwojia.util.FormatUtil.formatDecimal(house.rent, 0) + "元/月");
            // The cover path is resolved by ApiClient.resolveUrl before loading, and the
            // ic_item_default drawable is passed along with it.
            ViewBindingUtils.loadImage(picture, ApiClient.resolveUrl(house.coverImg), getDrawableFromResource(picture, R.drawable.ic_item_default));
        }
    }
}
