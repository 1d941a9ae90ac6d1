/*
 * Binds a house list item layout, in which only the picture view is driven by data. setHouseInfo
 * stores the entity, sets dirty bit 0x1, raises property 5 and requests a rebind. executeBindings
 * later reads the entity's pic, passes it through ApiClient.resolveUrl and loads the result into
 * picture, with ic_item_default as the fallback drawable. invalidateAll sets 0x4, which the same
 * 0x5 mask also matches, so a full invalidation reloads the image too. setListType only stores its
 * value and schedules nothing.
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

public class HouseItemBinding extends android.databinding.ViewDataBinding {

    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        // Slot 1, the picture, is not in this table. The constructor clears its tag after mapping,
        // as it does for the root at slot 0.
        sViewsWithIds.put(R.id.tvDays, 2);
        sViewsWithIds.put(R.id.tvName, 3);
        sViewsWithIds.put(R.id.tvHouseType, 4);
        sViewsWithIds.put(R.id.tvRent, 5);
        sViewsWithIds.put(R.id.tvSex, 6);
        sViewsWithIds.put(R.id.tvRentType, 7);
        sViewsWithIds.put(R.id.vInfoLine, 8);
        sViewsWithIds.put(R.id.llInfo, 9);
        sViewsWithIds.put(R.id.ivInfo, 10);
        sViewsWithIds.put(R.id.tvInfo, 11);
        sViewsWithIds.put(R.id.tvHouseDeal, 12);
        sViewsWithIds.put(R.id.tvTagPloidy, 13);
        sViewsWithIds.put(R.id.ivTimeOut, 14);
        sViewsWithIds.put(R.id.vUnreadPoint, 15);
    }
    // views
    public final ImageView picture;
    public final ImageView infoIcon;
    public final ImageView timeOutIcon;
    public final LinearLayout infoLayout;
    private final RelativeLayout rootLayout;
    public final TextView days;
    public final TextView houseDeal;
    public final TextView houseType;
    public final TextView info;
    public final TextView name;
    public final TextView rent;
    public final TextView rentType;
    public final TextView sex;
    public final TextView tagPloidy;
    public final View infoLine;
    public final View unreadPoint;
    // variables
    private HouseInfoEntity houseInfo;
    private HouseListType listType;

    /**
     * Bit 0x1 means houseInfo changed, and 0x4 is the full invalidation that invalidateAll sets.
     */
    private long mDirtyFlags = -1L;

    public HouseItemBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // 16 slots cover indexes 0 to 15, the highest id slot being the unread point.
        final Object[] bindings = mapBindings(bindingComponent, root, 16, sIncludes, sViewsWithIds);
        this.picture = (ImageView) bindings[1];
        this.picture.setTag(null);
        this.infoIcon = (ImageView) bindings[10];
        this.timeOutIcon = (ImageView) bindings[14];
        this.infoLayout = (LinearLayout) bindings[9];
        this.rootLayout = (RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.days = (TextView) bindings[2];
        this.houseDeal = (TextView) bindings[12];
        this.houseType = (TextView) bindings[4];
        this.info = (TextView) bindings[11];
        this.name = (TextView) bindings[3];
        this.rent = (TextView) bindings[5];
        this.rentType = (TextView) bindings[7];
        this.sex = (TextView) bindings[6];
        this.tagPloidy = (TextView) bindings[13];
        this.infoLine = (View) bindings[8];
        this.unreadPoint = (View) bindings[15];
        setRootTag(root);
        // rebind dirty flags
        invalidateAll();
    }
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Taking and zeroing the flags under the lock means a setHouseInfo call made during this
        // pass sets 0x1 again and schedules another rebind instead of being lost.
        synchronized(this) {
                dirtyFlags = mDirtyFlags;
                mDirtyFlags = 0;
        }
        // Reads the field once, so both uses below see the same entity even if the setter runs
        // meanwhile.
        com.calnenix.android.zuwojia.model.HouseInfoEntity houseInfo = this.houseInfo;
        java.lang.String houseInfoPic = null;
        // Right after construction the flags are 0x4, and 0x4 & 0x5 = 0x4, so the image loads.
        // After only setHouseInfo they are 0x1, and 0x1 & 0x5 = 0x1, which also loads.
        if ((dirtyFlags & 0x5L) != 0) {

                // With a null entity houseInfoPic stays null, and resolveUrl is still called with
                // that null.
                if (houseInfo != null) {
                    // read houseInfo.pic
                    houseInfoPic = houseInfo.pic;
                }

                // read ApiClient.resolveUrl(houseInfo.pic)
                houseInfoPic = ApiClient.resolveUrl(houseInfoPic);
        }
        if ((dirtyFlags & 0x5L) != 0) {
            // Runs on the same condition as the read above, so the image is set only when the URL
            // was just recomputed.
            ViewBindingUtils.loadImage(this.picture, houseInfoPic, getDrawableFromResource(picture, R.drawable.ic_item_default));
        }
    }
    public static HouseItemBinding bind(View view, android.databinding.DataBindingComponent bindingComponent) {
        if (!"layout/view_item_house_0".equals(view.getTag())) {
          throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new HouseItemBinding(bindingComponent, view);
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
            // A full invalidation uses its own bit 0x4, which still lies inside the 0x5 mask
            // tested in executeBindings.
            mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    /**
     * Main way to supply data: it stores the entity, marks bit 0x1, notifies observers of property
     * 5 and asks for a rebind, which later reloads the picture.
     */
    public void setHouseInfo(HouseInfoEntity houseInfo) {
        this.houseInfo = houseInfo;
        synchronized(this) {
            // OR keeps an invalidation that invalidateAll may already have queued.
            mDirtyFlags |= 0x1L;
        }
        // The property id 5 is the same id that setVariable dispatches on.
        notifyPropertyChanged(5);
        super.requestRebind();
    }
    public void setListType(HouseListType listType) {
        // Only the field is set: no dirty bit and no rebind, and executeBindings never reads it.
        this.listType = listType;
    }
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Only id 5 is accepted, and it is cast to HouseInfoEntity, so any other object type
        // throws ClassCastException. listType cannot be set through this path.
        switch (variableId) {
            case 5:
                setHouseInfo((HouseInfoEntity) variable);
                return true;
            default:
                return false;
        }
    }
}
