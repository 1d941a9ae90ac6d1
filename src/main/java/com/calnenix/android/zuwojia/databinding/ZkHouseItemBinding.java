/*
 * Binds a house list item layout that also has a payday view; only the picture is driven by data.
 * setHouseInfo stores the entity, sets dirty bit 0x1, notifies property 5 and requests a rebind.
 * executeBindings reads pic, resolves it with ApiClient.resolveUrl and loads it into picture with
 * ic_item_default as the fallback. The 0x5 mask matches both the 0x1 entity change and the 0x4
 * full invalidation. setListType only stores its value.
 */
package com.calnenix.android.zuwojia.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calnenix.android.zuwojia.R;
import com.calnenix.android.zuwojia.ViewBindingUtils;
import com.calnenix.android.zuwojia.api.ApiClient;
import com.calnenix.android.zuwojia.model.HouseInfoEntity;
import com.calnenix.android.zuwojia.model.e.HouseListType;

public class ZkHouseItemBinding extends android.databinding.ViewDataBinding {

    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        // Slot 1, the picture, is not in this table; the constructor clears its tag after mapping,
        // as it does for the root at slot 0.
        sViewsWithIds.put(R.id.tvDays, 2);
        sViewsWithIds.put(R.id.tvName, 3);
        sViewsWithIds.put(R.id.tvHouseType, 4);
        sViewsWithIds.put(R.id.tvPayday, 5);
        sViewsWithIds.put(R.id.tvRent, 6);
        sViewsWithIds.put(R.id.tvSex, 7);
        sViewsWithIds.put(R.id.tvRentType, 8);
        sViewsWithIds.put(R.id.vInfoLine, 9);
        sViewsWithIds.put(R.id.llInfo, 10);
        sViewsWithIds.put(R.id.ivInfo, 11);
        sViewsWithIds.put(R.id.tvInfo, 12);
        sViewsWithIds.put(R.id.tvHouseDeal, 13);
        sViewsWithIds.put(R.id.tvTagPloidy, 14);
    }
    // views
    public final ImageView picture;
    public final ImageView infoIcon;
    public final LinearLayout infoLayout;
    private final RelativeLayout rootLayout;
    public final TextView days;
    public final TextView houseDeal;
    public final TextView houseType;
    public final TextView info;
    public final TextView name;
    public final TextView payday;
    public final TextView rent;
    public final TextView rentType;
    public final TextView sex;
    public final TextView tagPloidy;
    public final View infoLine;
    // variables
    private HouseInfoEntity houseInfo;
    private HouseListType listType;

    /**
     * Every bit is set only until the constructor's invalidateAll overwrites the field with 0x4.
     */
    private long mDirtyFlags = -1L;

    public ZkHouseItemBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // 15 slots cover indexes 0 to 14, the highest id slot being tvTagPloidy.
        final Object[] bindings = mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds);
        this.picture = (ImageView) bindings[1];
        this.picture.setTag(null);
        this.infoIcon = (ImageView) bindings[11];
        this.infoLayout = (LinearLayout) bindings[10];
        this.rootLayout = (RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.days = (TextView) bindings[2];
        this.houseDeal = (TextView) bindings[13];
        this.houseType = (TextView) bindings[4];
        this.info = (TextView) bindings[12];
        this.name = (TextView) bindings[3];
        this.payday = (TextView) bindings[5];
        this.rent = (TextView) bindings[6];
        this.rentType = (TextView) bindings[8];
        this.sex = (TextView) bindings[7];
        this.tagPloidy = (TextView) bindings[14];
        this.infoLine = (View) bindings[9];
        setRootTag(root);
        // rebind dirty flags
        invalidateAll();
    }
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The lock-protected take-and-zero lets a setHouseInfo call during this pass set 0x1 again
        // and schedule another rebind.
        synchronized(this) {
                dirtyFlags = mDirtyFlags;
                mDirtyFlags = 0;
        }
        com.calnenix.android.zuwojia.model.HouseInfoEntity houseInfo = this.houseInfo;
        java.lang.String houseInfoPic = null;
        // At construction 0x4 & 0x5 = 0x4, and after setHouseInfo 0x1 & 0x5 = 0x1; both are
        // nonzero, so the URL is recomputed.
        if ((dirtyFlags & 0x5L) != 0) {

                // A null entity leaves houseInfoPic null, and that null is still passed to
                // resolveUrl.
                if (houseInfo != null) {
                    // read houseInfo.pic
                    houseInfoPic = houseInfo.pic;
                }

                // read ApiClient.resolveUrl(houseInfo.pic)
                houseInfoPic = ApiClient.resolveUrl(houseInfoPic);
        }
        if ((dirtyFlags & 0x5L) != 0) {
            // Uses the same mask as the read above, so the image is loaded only together with a
            // fresh URL.
            ViewBindingUtils.loadImage(this.picture, houseInfoPic, getDrawableFromResource(picture, R.drawable.ic_item_default));
        }
    }
    public static ZkHouseItemBinding bind(View view, android.databinding.DataBindingComponent bindingComponent) {
        if (!"layout/view_item_zk_house_0".equals(view.getTag())) {
          throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ZkHouseItemBinding(bindingComponent, view);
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

    public void invalidateAll() {
        synchronized(this) {
            // Uses bit 0x4 for a full invalidation, which is inside the 0x5 mask that drives the
            // image load.
            mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    public void setHouseInfo(HouseInfoEntity houseInfo) {
        this.houseInfo = houseInfo;
        synchronized(this) {
            // OR keeps a pending 0x4 from invalidateAll, so a constructor-time invalidation is not
            // lost.
            mDirtyFlags |= 0x1L;
        }
        // Notifies observers under id 5, the same id setVariable dispatches on.
        notifyPropertyChanged(5);
        super.requestRebind();
    }
    public void setListType(HouseListType listType) {
        // Stores the value without marking dirty or rebinding; executeBindings never reads
        // listType.
        this.listType = listType;
    }
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Only id 5 is accepted and cast to HouseInfoEntity, so any other object type throws
        // ClassCastException. Other ids return false.
        switch (variableId) {
            case 5:
                setHouseInfo((HouseInfoEntity) variable);
                return true;
            default:
                return false;
        }
    }
}
