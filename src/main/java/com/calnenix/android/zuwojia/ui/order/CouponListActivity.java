/*
 * Shows the signed-in user's coupons in a paged pull-to-refresh list. onCreateContent restores or
 * creates the DataHandler, binds the layout and then calls initView, which sets the title and
 * empty view and builds a PullListHelper whose loader fetches pages through loadCouponPage and
 * draws each row with bindCouponItem. The DataHandler has to be in place before initView, because
 * getUiConfig reads its uiConfig. A row is shown as expired by comparing its end time with the
 * server time from the loader's last response.
 */
package com.calnenix.android.zuwojia.ui.order;

import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.os.Bundle;
import android.support.v4.util.ArrayMap;
import android.view.ViewGroup;

import com.calnenix.android.zuwojia.BaseDataHandler;
import com.calnenix.android.zuwojia.R;
import com.calnenix.android.zuwojia.api.ApiClient;
import com.calnenix.android.zuwojia.databinding.ActivityCouponListBinding;
import com.calnenix.android.zuwojia.databinding.ViewCouponItemBinding;
import com.calnenix.android.zuwojia.model.CouponModel;
import com.calnenix.android.zuwojia.model.UserEntity;
import com.calnenix.android.zuwojia.model.auth.UserDao;
import com.calnenix.android.zuwojia.ui.BaseBindingActivity;
import com.calnenix.android.zuwojia.util.FormatUtil;
import com.calnenix.android.zuwojia.util.PullListHelper;
import com.calnenix.android.zuwojia.util.SignUtil;

import org.parceler.Parcel;
import org.parceler.Parcels;

import retrofit.Callback;

public class CouponListActivity extends BaseBindingActivity {
    private ActivityCouponListBinding binding;
    /**
     * Drives the list view and empty view; initView creates it and starts the first load.
     */
    private PullListHelper listController;
    private DataHandler dataHandler;

    private PullListHelper.PagedLoader listAdapter;

    /**
     * Needs dataHandler already set, since getUiConfig reads dataHandler.uiConfig.
     */
    private void initView(Bundle savedInstanceState) {
        getUiConfig().setTitle("我的优惠");

        binding.layoutEmpty.noDataImage.setImageResource(R.mipmap.icon_no_house);
        binding.layoutEmpty.emptyText.setText("你当前没有优惠券");

        // The loader is kept in listAdapter so bindCouponItem can read server_time from its last
        // response and loadCouponPage can ask it for the next page and its callback.
        listController = PullListHelper.forActivity(CouponListActivity.this)
                .bindListView(binding.listView)
                .setEmptyView(binding.container)
                .create(listAdapter = new PullListHelper.PagedLoader<CouponModel>() {
                    @Override
                    protected void requestData() {
                        // Every page request, first or later, goes through loadCouponPage.
                        loadCouponPage();
                    }

                    @Override
                    protected ViewDataBinding createViewHolder(int viewType, ViewGroup parent) {
                        return (ViewCouponItemBinding) DataBindingUtil.inflate(getLayoutInflater(), R.layout.view_coupon_item, parent, false);
                    }

                    @Override
                    protected void bindViewHolder(final CouponModel item, ViewDataBinding holder, int position) {
                        final ViewCouponItemBinding itemBinding = (ViewCouponItemBinding) holder;
                        bindCouponItem(itemBinding, item);
                    }
                })
                .init();

        // The saved state is handed to the helper before the refresh that starts loading.
        listController.withState(savedInstanceState);
        listController.refresh();
    }

    /**
     * Background and icon come from two checks: used_status 0 gives the enabled background and any
     * other value the disabled one; then, once the loader exists, the coupon counts as expired
     * when end_time is not after server_time. Example: end_time 1000 and server_time 1200 give
     * -200, so the row gets the disabled background and the expired icon even when used_status is
     * 0.
     */
    private void bindCouponItem(final ViewCouponItemBinding itemBinding, CouponModel item) {
        if (item != null) {
            if (item.getUsed_status() == 0)
                itemBinding.llContent.setBackgroundResource(R.drawable.coupon_list_enable);
            else
                itemBinding.llContent.setBackgroundResource(R.drawable.coupon_list_unable);
            itemBinding.tvName.setText(item.getCoupon_name());
            // end_time is scaled by 1000 only for formatting; the expiry check below uses it
            // unscaled against server_time.
            itemBinding.tvRemark.setText("有效期至 " + FormatUtil.formatDate(item.getEnd_time() * 1000L));
            itemBinding.tvMoney.setText(item.getDiscount_amount());
            if (listAdapter != null) {
                // Zero counts as expired as well, so a coupon ending exactly at server time is
                // shown as past.
                long time = item.getEnd_time() - listAdapter.getLastResponse().server_time;
                if (time <= 0L) {
                    itemBinding.llContent.setBackgroundResource(R.drawable.coupon_list_unable);
                    itemBinding.ivStatus.setImageDrawable(getResources().getDrawable(R.drawable.coupon_past));
                } else {
                    // For a coupon still in date, no icon when used_status is 0, otherwise the
                    // used icon.
                    itemBinding.ivStatus.setImageDrawable(item.getUsed_status() == 0 ? null : getResources().getDrawable(R.drawable.coupon_use));
                }
            }
        }
    }

    /**
     * Builds one signed coupon-list request. The values in pms are signed with the timestamp, so
     * they must match the arguments passed to couponList: list type 0, bill id 0, the page, a page
     * size of 10 and the token.
     */
    private void loadCouponPage() {
        ArrayMap<String, String> pms = new ArrayMap<>();

        UserEntity userEntity = UserDao.getInstance(this).getCurrentUser();
        // token stays null when no user is signed in; it is still put in the map and sent.
        String token = null;
        if (userEntity != null) {
            token = userEntity.token;
        }

        // Seconds since the epoch, passed both as an argument and to the signature.
        long timestamp = System.currentTimeMillis() / 1000L;
        int page = 1;
        Callback handler = null;
        // page stays 1 and the callback null only when dataHandler is null; otherwise the loader
        // supplies the next page index and the callback that takes the result.
        if (dataHandler != null) {
            page = listAdapter.nextPageIndex();
            handler = listAdapter.pageCallback();
        }
        pms.put("list_type", 0 + "");
        pms.put("bill_id", 0 + "");
        pms.put("page", page + "");
        pms.put("page_size", 10 + "");
        pms.put("token", token);
        ApiClient.getRestService().couponList(0, 0 + "", page, 10, token, timestamp, SignUtil.sign(pms, timestamp), handler);
    }

    @Override
    protected void onCreateContent(ViewGroup contentLayout, Bundle savedInstanceState) {
        binding = (ActivityCouponListBinding) DataBindingUtil.inflate(getLayoutInflater(), R.layout.activity_coupon_list, contentLayout, true);
        // Must come before initView, which reads uiConfig through getUiConfig.
        dataHandler = DataHandler.create(savedInstanceState);
        binding.setDataHandler(dataHandler);
        binding.setPresenter(new ActivityHolder(this));
        initView(savedInstanceState);
    }

    @Override
    protected BaseDataHandler.UIConfig getUiConfig() {
        // Valid only once onCreateContent has set dataHandler.
        return dataHandler.uiConfig.get();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Parcel
    public static class DataHandler extends BaseDataHandler {
        /**
         * Reads the wrapper stored under SAVED_STATE_DATA_HANDLER; with no bundle, or when unwrap
         * yields null, a new handler is built, so the result is never null.
         */
        public static DataHandler create(Bundle savedInstanceState) {
            DataHandler handler = null;
            if (savedInstanceState != null)
                handler = Parcels.unwrap(savedInstanceState.getParcelable("SAVED_STATE_DATA_HANDLER"));
            if (handler == null)
                handler = new DataHandler();
            return handler;
        }
    }

    public static class ActivityHolder extends com.calnenix.android.zuwojia.ActivityHolder {
        private CouponListActivity activity;

        public ActivityHolder(CouponListActivity activity) {
            super(activity);
            // Keeps the activity typed as CouponListActivity alongside what the superclass holds.
            this.activity = activity;
        }
    }
}
