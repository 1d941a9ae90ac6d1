/*
 * Binds the tenant-facing house detail layout. The constructor maps a 60-slot view array into
 * public view fields and five private clickable views, then schedules a first rebind. A click
 * handler given through setHouse or setVariable raises dirty bit 2. On the next rebind,
 * executeBindings wraps that handler in five small listener objects, each forwarding clicks on one
 * view to one handler method. The listener objects are created once and rebound on each pass, and
 * a null handler detaches them all; a second handler kept by setHandler only takes part through
 * observed field changes, which set bit 1 and touch no view.
 */
package com.calnenix.android.zuwojia.databinding;

import android.databinding.DataBindingComponent;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.calnenix.android.zuwojia.R;
import com.calnenix.android.zuwojia.ui.house.HouseDetailTenantActivity.HouseDetailDataHandler;
import com.calnenix.android.zuwojia.ui.house.HouseDetailTenantActivity.TenantClickHandler;
import com.calnenix.android.zuwojia.view.FixedViewPager;
import com.calnenix.android.zuwojia.view.RentDeviceGridView;

public class HouseDetailTenantActivityBinding extends android.databinding.ViewDataBinding {

    private static final IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    public final FixedViewPager viewPager;
    /**
     * These three layouts, rlChat and tvAddress have no entry in sViewsWithIds and are taken from
     * slots 1 to 5; they receive the click listeners in executeBindings.
     */
    private final RelativeLayout rlMap;
    private final RelativeLayout rlShare;
    private final RelativeLayout rlFavorite;

    public final ImageView ivArrow;
    public final ImageView ivLocation;
    public final ImageView ivSexLimit;

    public final TextView tvHouseVillage;
    public final TextView tvIndicator;
    public final TextView tvRestDay;
    public final TextView tvRent;
    public final TextView tvStore;
    public final TextView tvTagPloidy;
    public final LinearLayout llHouseInfo;
    public final LinearLayout llRestDayPrice;

    public final LinearLayout meetMessageLayout;
    public final LinearLayout llHouseDetails;
    public final TextView tvAllSelf;
    public final ImageView ivFee;
    public final LinearLayout llAllSelf;
    public final ImageView ivRentInclude;
    public final RentDeviceGridView gvRentInclude;
    // 设施
    public final RentDeviceGridView gvDeviceInclude;
    public final ImageView ivDeviceInclude;
    public final LinearLayout llNoDevice;
    public final ImageView ivDevice;
    public final TextView tvDevice;

    // 其他信息
    public final ImageView ivOtherMessage;
    public final LinearLayout llOtherMessage;

    public final TextView tvContactName;
    public final TextView tvPhone;
    public final TextView tvMeetTime;
    public final TextView tvMeetMessage;

    public final RelativeLayout rlReward;
    public final TextView tvReward;
    // 备注
    public final RelativeLayout rlRemark;
    public final TextView tvRemarkTitle;
    public final TextView tvRemark;
    public final RelativeLayout rlSigned;
    public final TextView tvSigned;
    public final ImageView ivSigned;
    public final TextView tvSignedState;
    public final View isHasNewSigned;
    // 制定账单
    public final RelativeLayout rlMakeBill;
    public final TextView tvMakeBill;
    public final ImageView ivMakeBill;
    public final View viewMakeBillState;
    public final TextView tvMakeBillState;
    public final RelativeLayout rlRentBill;
    public final TextView tvRentBill;
    public final ImageView ivRentBill;
    public final View viewRentBillState;
    public final TextView tvRentBillState;
    // 过往账单
    public final RelativeLayout rlPastBill;
    public final TextView tvPastBill;

    public final TextView tvAddress;

    // 底部栏
    public final LinearLayout llBottom;
    private final RelativeLayout rlChat;
    private TenantClickHandler house;
    private HouseDetailDataHandler handler;
    /**
     * Cached listener instances, created on the first rebind that has a house handler and reused
     * afterwards, so each later pass only repoints them.
     */
    private CallClickListener clickListenerA;
    private MessageClickListener clickListenerB;
    private ShareClickListener clickListenerC;
    private MapClickListener clickListenerD;
    private FavoriteClickListener clickListenerE;
    /**
     * Bit value 1 marks a change on the handler's field 0, value 2 a new house handler and value 4
     * a full invalidation; the initial -1 is replaced by invalidateAll in the constructor.
     */
    private long dirtyFlags = -1L;
    public final ScrollView svRoot;

    public final RelativeLayout rootLayout;

    public HouseDetailTenantActivityBinding(DataBindingComponent bindingComponent, View view) {
        // One observable slot, handled as localFieldId 0 in onFieldChange.
        super(bindingComponent, view, 1);
        // 60 is one more than the highest slot, 59, which holds llBottom.
        Object[] views = mapBindings(bindingComponent, view, 60, sIncludes, sViewsWithIds);
        this.gvDeviceInclude = (RentDeviceGridView) views[32];
        this.gvRentInclude = (RentDeviceGridView) views[27];
        this.isHasNewSigned = (View) views[46];
        this.ivArrow = (ImageView) views[16];
        this.ivDevice = (ImageView) views[30];
        this.ivDeviceInclude = (ImageView) views[28];
        this.ivFee = (ImageView) views[25];
        this.ivLocation = (ImageView) views[15];
        this.ivMakeBill = (ImageView) views[49];
        this.ivOtherMessage = (ImageView) views[33];
        this.ivRentBill = (ImageView) views[54];
        this.ivRentInclude = (ImageView) views[23];
        this.ivSexLimit = (ImageView) views[8];
        this.ivSigned = (ImageView) views[44];
        this.llAllSelf = (LinearLayout) views[24];
        this.llBottom = (LinearLayout) views[59];
        this.llHouseDetails = (LinearLayout) views[22];
        this.llHouseInfo = (LinearLayout) views[18];
        this.llNoDevice = (LinearLayout) views[29];
        this.llOtherMessage = (LinearLayout) views[34];
        this.llRestDayPrice = (LinearLayout) views[11];
        this.rlMap = (RelativeLayout) views[1];
        // Of all mapped views, only the root and slots 1 to 5 get their tag cleared; these five
        // are the views executeBindings attaches listeners to.
        this.rlMap.setTag(null);
        this.rlShare = (RelativeLayout) views[2];
        this.rlShare.setTag(null);
        this.rlFavorite = (RelativeLayout) views[3];
        this.rlFavorite.setTag(null);
        this.rlChat = (RelativeLayout) views[4];
        this.rlChat.setTag(null);
        this.meetMessageLayout = (LinearLayout) views[19];
        this.rootLayout = (RelativeLayout) views[0];
        this.rootLayout.setTag(null);
        this.rlMakeBill = (RelativeLayout) views[47];
        this.rlPastBill = (RelativeLayout) views[57];
        this.rlRemark = (RelativeLayout) views[39];
        this.rlRentBill = (RelativeLayout) views[52];
        this.rlReward = (RelativeLayout) views[37];
        this.rlSigned = (RelativeLayout) views[42];
        this.svRoot = (ScrollView) views[6];
        this.tvAllSelf = (TextView) views[26];
        this.tvAddress = (TextView) views[5];
        this.tvAddress.setTag(null);
        this.tvContactName = (TextView) views[35];
        this.tvDevice = (TextView) views[31];
        this.tvHouseVillage = (TextView) views[17];
        this.tvIndicator = (TextView) views[10];
        this.tvMakeBill = (TextView) views[48];
        this.tvMakeBillState = (TextView) views[51];
        this.tvMeetMessage = (TextView) views[21];
        this.tvMeetTime = (TextView) views[20];
        this.tvPastBill = (TextView) views[58];
        this.tvPhone = (TextView) views[36];
        this.tvRemark = (TextView) views[41];
        this.tvRemarkTitle = (TextView) views[40];
        this.tvRent = (TextView) views[13];
        this.tvRentBill = (TextView) views[53];
        this.tvRentBillState = (TextView) views[56];
        this.tvRestDay = (TextView) views[12];
        this.tvReward = (TextView) views[38];
        this.tvSigned = (TextView) views[43];
        this.tvSignedState = (TextView) views[45];
        this.tvStore = (TextView) views[14];
        this.tvTagPloidy = (TextView) views[9];
        this.viewMakeBillState = (View) views[50];
        viewPager = (FixedViewPager) views[7];
        viewRentBillState = (View) views[55];
        // setRootTag ties this binding to the root view; invalidateAll then sets bit value 4 and
        // schedules the first executeBindings.
        setRootTag(view);
        invalidateAll();
    }

    public static HouseDetailTenantActivityBinding bind(View view, DataBindingComponent bindingComponent) {
        // A view tagged for another layout, or untagged, makes this throw with the tag in the
        // message.
        if ("layout/activity_house_detail_tenant_0".equals(view.getTag())) {
            return new HouseDetailTenantActivityBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }

    private boolean onChangeHandler(HouseDetailDataHandler object, int fieldId) {
        switch (fieldId) {
            case 0:
                synchronized (this) {
                    // Only field 0 counts; bit value 1 alone does not meet mask 6 in
                    // executeBindings, so such a change does not rewire any listener.
                    this.dirtyFlags |= 1;
                }
                return true;
            default:
                return false;
        }
    }

    /**
     * Stores the handler, raises bit value 2, announces property id 2 to registered property
     * callbacks and requests a rebind, so the listeners are rebuilt on the next pass.
     */
    public void setHouse(TenantClickHandler house) {
        this.house = house;
        synchronized (this) {
            this.dirtyFlags |= 2;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    /**
     * Stored only; no dirty bit or rebind follows, and executeBindings does not read this field.
     */
    public void setHandler(HouseDetailDataHandler handler) {
        this.handler = handler;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onChangeHandler((HouseDetailDataHandler) object, fieldId);
            default:
                return false;
        }
    }

    @Override
    protected void executeBindings() {
        // Local copy of the bits so the rest of the pass runs outside the lock.
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        // The listeners default to null, so a pass without a house handler passes null to every
        // setOnClickListener and removes the earlier listeners.
        ShareClickListener shareClickListener = null;
        CallClickListener callClickListener = null;
        MessageClickListener messageClickListener = null;
        MapClickListener mapClickListener = null;
        FavoriteClickListener favoriteClickListener = null;
        TenantClickHandler tenantClickHandler = this.house;
        // Mask 6 covers value 2 (new house) and value 4 (full invalidation). Example: after the
        // constructor and setHouse(h) the bits are 4 | 2 = 6, so all five listeners are bound to
        // h; after only a handler field change they are 1, and 1 & 6 = 0 skips this step.
        if ((dirtyFlags & 6) != 0 && tenantClickHandler != null) {
            if (this.clickListenerA == null) {
                this.clickListenerA = new CallClickListener();
            }
            // bind returns the cached listener itself here, because tenantClickHandler was checked
            // non-null.
            callClickListener = this.clickListenerA.bind(tenantClickHandler);
            if (this.clickListenerB == null) {
                this.clickListenerB = new MessageClickListener();
            }
            messageClickListener = this.clickListenerB.bind(tenantClickHandler);
            if (this.clickListenerC == null) {
                this.clickListenerC = new ShareClickListener();
            }
            shareClickListener = this.clickListenerC.bind(tenantClickHandler);
            if (this.clickListenerD == null) {
                this.clickListenerD = new MapClickListener();
            }
            mapClickListener = this.clickListenerD.bind(tenantClickHandler);
            if (this.clickListenerE == null) {
                this.clickListenerE = new FavoriteClickListener();
            }
            favoriteClickListener = this.clickListenerE.bind(tenantClickHandler);
        }
        // Uses the same mask even when the handler is null, so in that case the five views lose
        // their listeners.
        if ((dirtyFlags & 6) != 0) {
            // Clicks map as follows: the map area calls openMap, the share area toggleFeeExpand,
            // the favorite area toggleDeviceExpand, the chat area toggleDetailExpand and the
            // address text onAppointmentClick, each receiving the clicked view.
            this.rlMap.setOnClickListener(mapClickListener);
            this.rlShare.setOnClickListener(shareClickListener);
            this.rlFavorite.setOnClickListener(favoriteClickListener);
            this.rlChat.setOnClickListener(callClickListener);
            this.tvAddress.setOnClickListener(messageClickListener);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.dirtyFlags != 0;
        }
    }

    /**
     * Value 4 wipes any other pending bits, yet executeBindings still rewires every listener
     * because 4 & 6 is non-zero.
     */
    public void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 4;
        }
        requestRebind();
    }

    /**
     * Forwards a click to toggleDetailExpand; executeBindings attaches it to rlChat.
     */
    public static class CallClickListener implements View.OnClickListener {
        private TenantClickHandler house;

        /**
         * Repointing one instance lets it serve every rebind; a null handler returns null, so no
         * listener gets attached.
         */
        public CallClickListener bind(TenantClickHandler clickHandler) {
            this.house = clickHandler;
            return clickHandler == null ? null : this;
        }

        @Override
        public void onClick(View view) {
            // Relies on bind having received a non-null handler, which holds whenever
            // executeBindings attaches this listener.
            this.house.toggleDetailExpand(view);
        }
    }

    /**
     * Forwards a click to toggleDeviceExpand; executeBindings attaches it to rlFavorite.
     */
    public static class FavoriteClickListener implements View.OnClickListener {
        private TenantClickHandler house;

        public FavoriteClickListener bind(TenantClickHandler clickHandler) {
            this.house = clickHandler;
            return clickHandler == null ? null : this;
        }

        @Override
        public void onClick(View view) {
            this.house.toggleDeviceExpand(view);
        }
    }

    /**
     * Forwards a click to openMap; executeBindings attaches it to rlMap.
     */
    public static class MapClickListener implements View.OnClickListener {
        private TenantClickHandler house;

        public MapClickListener bind(TenantClickHandler clickHandler) {
            this.house = clickHandler;
            return clickHandler == null ? null : this;
        }

        @Override
        public void onClick(View view) {
            this.house.openMap(view);
        }
    }

    /**
     * Forwards a click to onAppointmentClick; executeBindings attaches it to tvAddress.
     */
    public static class MessageClickListener implements View.OnClickListener {
        private TenantClickHandler house;

        public MessageClickListener bind(TenantClickHandler clickHandler) {
            this.house = clickHandler;
            return clickHandler == null ? null : this;
        }

        @Override
        public void onClick(View view) {
            this.house.onAppointmentClick(view);
        }
    }

    /**
     * Forwards a click to toggleFeeExpand; executeBindings attaches it to rlShare.
     */
    public static class ShareClickListener implements View.OnClickListener {
        private TenantClickHandler house;

        public ShareClickListener bind(TenantClickHandler clickHandler) {
            this.house = clickHandler;
            return clickHandler == null ? null : this;
        }

        @Override
        public void onClick(View view) {
            this.house.toggleFeeExpand(view);
        }
    }

    static {
        // Maps view ids to slots 6 to 59, leaving slots 0 to 5 (the root and the five clickable
        // views) without an id entry. Although this block follows the constructor in the source,
        // it runs when the class loads, before any constructor reads the map.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.svRoot, 6);
        sViewsWithIds.put(R.id.viewPager, 7);
        sViewsWithIds.put(R.id.ivSexLimit, 8);
        sViewsWithIds.put(R.id.tvTagPloidy, 9);
        sViewsWithIds.put(R.id.tvIndicator, 10);
        sViewsWithIds.put(R.id.llRestDayPrice, 11);
        sViewsWithIds.put(R.id.tvRestDay, 12);
        sViewsWithIds.put(R.id.tvRent, 13);
        sViewsWithIds.put(R.id.tvStore, 14);
        sViewsWithIds.put(R.id.ivLocation, 15);
        sViewsWithIds.put(R.id.ivArrow, 16);
        sViewsWithIds.put(R.id.tvHouseVillage, 17);
        sViewsWithIds.put(R.id.llHouseInfo, 18);
        sViewsWithIds.put(R.id.meetMessageLayout, 19);
        sViewsWithIds.put(R.id.tvMeetTime, 20);
        sViewsWithIds.put(R.id.tvMeetMessage, 21);
        sViewsWithIds.put(R.id.llHouseDetails, 22);
        sViewsWithIds.put(R.id.ivRentInclude, 23);
        sViewsWithIds.put(R.id.llAllSelf, 24);
        sViewsWithIds.put(R.id.ivFee, 25);
        sViewsWithIds.put(R.id.tvAllSelf, 26);
        sViewsWithIds.put(R.id.gvRentInclude, 27);
        sViewsWithIds.put(R.id.ivDeviceInclude, 28);
        sViewsWithIds.put(R.id.llNoDevice, 29);
        sViewsWithIds.put(R.id.ivDevice, 30);
        sViewsWithIds.put(R.id.tvDevice, 31);
        sViewsWithIds.put(R.id.gvDeviceInclude, 32);
        sViewsWithIds.put(R.id.ivOtherMessage, 33);
        sViewsWithIds.put(R.id.llOtherMessage, 34);
        sViewsWithIds.put(R.id.tvContactName, 35);
        sViewsWithIds.put(R.id.tvPhone, 36);
        sViewsWithIds.put(R.id.rlReward, 37);
        sViewsWithIds.put(R.id.tvReward, 38);
        sViewsWithIds.put(R.id.rlRemark, 39);
        sViewsWithIds.put(R.id.tvRemarkTitle, 40);
        sViewsWithIds.put(R.id.tvRemark, 41);
        sViewsWithIds.put(R.id.rlSigned, 42);
        sViewsWithIds.put(R.id.tvSigned, 43);
        sViewsWithIds.put(R.id.ivSigned, 44);
        sViewsWithIds.put(R.id.tvSignedState, 45);
        sViewsWithIds.put(R.id.isHasNewSigned, 46);
        sViewsWithIds.put(R.id.rlMakeBill, 47);
        sViewsWithIds.put(R.id.tvMakeBill, 48);
        sViewsWithIds.put(R.id.ivMakeBill, 49);
        sViewsWithIds.put(R.id.viewMakeBillState, 50);
        sViewsWithIds.put(R.id.tvMakeBillState, 51);
        sViewsWithIds.put(R.id.rlRentBill, 52);
        sViewsWithIds.put(R.id.tvRentBill, 53);
        sViewsWithIds.put(R.id.ivRentBill, 54);
        sViewsWithIds.put(R.id.viewRentBillState, 55);
        sViewsWithIds.put(R.id.tvRentBillState, 56);
        sViewsWithIds.put(R.id.rlPastBill, 57);
        sViewsWithIds.put(R.id.tvPastBill, 58);
        sViewsWithIds.put(R.id.llBottom, 59);
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Id 2 is the same property id setHouse announces; any other id is refused with false and
        // changes nothing.
        switch (variableId) {
            case 2:
                setHouse((TenantClickHandler) variable);
                return true;
            default:
                return false;
        }
    }
}
