/*
 * Shows the signed-in user's orders in a paged pull-to-refresh list that can be filtered by
 * status, opened and deleted. onCreateContent restores or creates the DataHandler, then initView
 * sets the title, filter button and empty view and builds a PullListHelper whose loader fetches
 * pages through loadOrders and binds rows with bindOrderItem; createFilterPopup runs last.
 * statusFilter is the state the filter popup and loadOrders share: choosing an item stores its id
 * and refreshes, so the next request carries it. Tapping a row opens its detail page in
 * WebViewActivity, and a long press asks for confirmation before deleteOrder calls the server and
 * refreshes.
 */
package com.calnenix.android.zuwojia.ui.order;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.util.ArrayMap;
import android.view.View;
import android.view.ViewGroup;

import com.bumptech.glide.Glide;
import com.calnenix.android.zuwojia.BaseDataHandler;
import com.calnenix.android.zuwojia.R;
import com.calnenix.android.zuwojia.api.ApiClient;
import com.calnenix.android.zuwojia.api.RequestResult;
import com.calnenix.android.zuwojia.databinding.OrderItemBinding;
import com.calnenix.android.zuwojia.databinding.OrderListBinding;
import com.calnenix.android.zuwojia.model.OrderModel;
import com.calnenix.android.zuwojia.model.UserEntity;
import com.calnenix.android.zuwojia.model.auth.UserDao;
import com.calnenix.android.zuwojia.ui.BaseBindingActivity;
import com.calnenix.android.zuwojia.ui.order.filter.listener.OnFilterItemSelectedListener;
import com.calnenix.android.zuwojia.ui.order.filter.model.FilterItem;
import com.calnenix.android.zuwojia.ui.order.filter.popup.FilterPopupView;
import com.calnenix.android.zuwojia.ui.personal.WebViewActivity;
import com.calnenix.android.zuwojia.util.DialogUtils;
import com.calnenix.android.zuwojia.util.FormatUtil;
import com.calnenix.android.zuwojia.util.PullListHelper;
import com.calnenix.android.zuwojia.util.SignUtil;
import com.calnenix.android.zuwojia.util.ToastUtils2;

import java.util.ArrayList;

import org.parceler.Parcel;
import org.parceler.Parcels;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class OrderListActivity extends BaseBindingActivity {
    private OrderListBinding binding;
    private PullListHelper listController;
    private DataHandler dataHandler;

    /**
     * The paged loader; loadOrders asks it for the next page index and for the callback that
     * receives each page.
     */
    private PullListHelper.PagedLoader listAdapter;
    /**
     * Holds the id of the selected filter item. The default of 0 matches the "所有订单" item built in
     * createFilterPopup.
     */
    private int statusFilter = 0;

    private FilterPopupView filterPopup;

    /**
     * Requires dataHandler to be set, since getUiConfig reads it; the right button turned on here
     * is handled by onClickRightButton1.
     */
    private void initView(Bundle savedInstanceState) {
        getUiConfig().setTitle("订单");
        setRightIcon1(R.drawable.btn_order_filter);
        getUiConfig().setShowRightButton1(true);

        binding.layoutEmpty.noDataImage.setImageResource(R.mipmap.icon_no_bill);
        binding.layoutEmpty.emptyText.setText("暂无订单");

        listController = PullListHelper.forActivity(OrderListActivity.this)
                .bindListView(binding.listView)
                .setEmptyView(binding.contentFrame)
                .create(listAdapter = new PullListHelper.PagedLoader<OrderModel>() {
                    @Override
                    protected void requestData() {
                        // Each page request reads statusFilter at call time, so a refresh after a
                        // filter change loads the new status.
                        loadOrders();
                    }

                    @Override
                    protected ViewDataBinding createViewHolder(int viewType, ViewGroup parent) {
                        return (OrderItemBinding) DataBindingUtil.inflate(getLayoutInflater(), R.layout.view_order_item, parent, false);
                    }

                    @Override
                    protected void bindViewHolder(final OrderModel item, ViewDataBinding holder, int position) {
                        final OrderItemBinding itemBinding = (OrderItemBinding) holder;
                        // The order is set on the binding for the layout's own expressions, then
                        // bindOrderItem fills the views set in code.
                        itemBinding.setOrder(item);
                        bindOrderItem(itemBinding, item);

                        // Listeners are set again on every bind, so a reused row always acts on
                        // the order it now shows.
                        itemBinding.getRoot().setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                openDetail(item);
                            }
                        });

                        itemBinding.getRoot().setOnLongClickListener(new View.OnLongClickListener() {
                            @Override
                            public boolean onLongClick(View view) {
                                confirmDelete(item);
                                // Returning true consumes the long press, so the click listener
                                // does not also open the detail page.
                                return true;
                            }
                        });

                    }
                })
                .init();

        // The saved state reaches the helper before the refresh that starts loading.
        listController.withState(savedInstanceState);
        listController.refresh();
    }

    /**
     * Fills one row; updateTime is multiplied by 1000 before formatting. Status text is dark grey
     * except for status 2: there the switch replaces #424242 with #FF9100, while every other
     * status keeps the grey.
     */
    private void bindOrderItem(final OrderItemBinding itemBinding, OrderModel item) {
        if (item != null) {
            // Glide loads the provider logo into the icon and shows the placeholder until it
            // arrives.
            Glide.with(this).load(item.getProvider_logo()).placeholder(R.drawable.img_default_place_holder).into(itemBinding.icon);
            itemBinding.name.setText(item.getOrderTitle());
            itemBinding.money.setText("订单金额：￥" + item.getPrice());
            itemBinding.dateTime.setText(FormatUtil.formatDateTime(item.updateTime * 1000L));

            int color = Color.parseColor("#424242");
            switch (item.getStatus()) {
                case 2:
                    color = Color.parseColor("#FF9100");
                    break;
            }
            itemBinding.status.setText(item.getDisplayStatus());
            itemBinding.status.setTextColor(color);
        }
    }

    private void openDetail(OrderModel item) {
        // WebViewActivity receives the title and the order's detail URL as extras.
        Intent intent = new Intent(this, WebViewActivity.class);
        intent.putExtra("title", "订单详情");
        intent.putExtra("webViewUrl", item.getDetailUrl());
        startActivity(intent);
    }

    /**
     * The dialog is posted to the UI thread and skipped once the activity is finishing; only the
     * confirm button leads to deleteOrder, while cancel does nothing.
     */
    private void confirmDelete(final OrderModel item) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (!isFinishing() ) {
                    DialogUtils.showTipsDialog(OrderListActivity.this, null,
                            "确定删除此订单？", "取消", "删除", new DialogUtils.DialogActionListener() {
                                @Override
                                public void onCancel() {

                                }

                                @Override
                                public void onConfirm() {
                                    deleteOrder(item);
                                }

                                // Colours for the message text and the confirm button come from
                                // app resources.
                                @Override
                                public int getMessageColor() {
                                    return getResources().getColor(R.color.houst_list_title);
                                }

                                @Override
                                public int getConfirmColor() {
                                    return getResources().getColor(R.color.red_main);
                                }

                            });
                }
            }
        });


    }

    /**
     * Sends a signed delete for one order and does nothing when item is null. The signed map holds
     * token and order_id, matching the id and token passed to deleteOrders.
     */
    private void deleteOrder(OrderModel item) {
        if (item != null) {
            ArrayMap<String, String> pms = new ArrayMap<>();

            // In milliseconds; the same value goes to both the request and SignUtil.sign.
            long currentTimeMillis = System.currentTimeMillis();
            UserEntity userEntity = UserDao.getInstance(this).getCurrentUser();
            // token stays null when no user is signed in and is sent that way.
            String token = null;
            if (userEntity != null) {
                token = userEntity.token;
            }

            pms.put("token", token);
            pms.put("order_id", item.id + "");

            ApiClient.getRestService().deleteOrders(item.id,
                    token, currentTimeMillis, SignUtil.sign(pms, currentTimeMillis), new Callback() {
                        @Override
                        public void success(Object o, Response response) {
                            handleResult((RequestResult<?>) o, response);
                        }

                        @Override
                        public void failure(RetrofitError error) {
                            // Failures are reported through ApiClient and the list is left
                            // unchanged.
                            ApiClient.showRetrofitError(OrderListActivity.this, error);
                        }

                        private void handleResult(RequestResult<?> r, Response response) {

                            // Only when handleResponse returns false is the server message shown
                            // and the list refreshed.
                            if (!ApiClient.handleResponse(OrderListActivity.this, r)) {
                                ToastUtils2.showToast(r.message);
                                if (listController != null) {
                                    listController.refresh();
                                }
                            }
                        }
                    });

        }
    }

    /**
     * Builds the popup's items, each id being the status value loadOrders sends: 0, 4, 8 and 7,
     * added in that display order. Id 0 matches the default of statusFilter, so the initial list
     * and the first item agree.
     */
    private void createFilterPopup() {
        ArrayList<FilterItem> filterItems = new ArrayList<>();

        FilterItem itemAll = new FilterItem();
        itemAll.setId(0);
        itemAll.setName("所有订单");

        FilterItem itemComplete = new FilterItem();
        itemComplete.setId(4);
        itemComplete.setName("已完成");

        FilterItem itemCancel = new FilterItem();
        itemCancel.setId(8);
        itemCancel.setName("已取消");

        FilterItem itemRefund = new FilterItem();
        itemRefund.setId(7);
        itemRefund.setName("退款/退票");

        filterItems.add(itemAll);
        filterItems.add(itemComplete);
        filterItems.add(itemCancel);
        filterItems.add(itemRefund);

        filterPopup = new FilterPopupView(OrderListActivity.this);
        filterPopup.setData(filterItems);
        // The popup is anchored to the header view.
        filterPopup.setParentView(getHeaderView());
        filterPopup.setonItemClickListener(new OnFilterItemSelectedListener() {
            @Override
            public void onItemSelected(FilterItem item) {
                // The id is stored before the refresh, so the request the refresh triggers sends
                // the new status.
                statusFilter = item.getId();

                if (listController != null) {
                    listController.refresh();
                }

            }
        });
    }

    /**
     * Builds one signed order-list request. pms holds token, status and page, the same values
     * passed to orderList, so the signature covers them; the timestamp is in seconds.
     */
    private void loadOrders() {
        ArrayMap<String, String> pms = new ArrayMap<>();

        UserEntity userEntity = UserDao.getInstance(this).getCurrentUser();
        // token stays null when no user is signed in; it is still signed and sent.
        String token = null;
        if (userEntity != null) {
            token = userEntity.token;
        }

        long timestamp = System.currentTimeMillis() / 1000L;
        int page = 1;
        Callback handler = null;
        // page stays 1 and the callback null only when dataHandler is null; otherwise the loader
        // supplies both.
        if (dataHandler != null) {
            page = listAdapter.nextPageIndex();
            handler = listAdapter.pageCallback();
        }
        pms.put("token", token);
        pms.put("status", statusFilter + "");
        pms.put("page", page + "");
        ApiClient.getRestService().orderList(page, statusFilter, token, timestamp, SignUtil.sign(pms, timestamp), handler);

    }

    @Override
    protected void onCreateContent(ViewGroup contentLayout, Bundle savedInstanceState) {
        binding = (OrderListBinding) DataBindingUtil.inflate(getLayoutInflater(), R.layout.activity_order_list, contentLayout, true);
        // dataHandler must exist before initView reads uiConfig through getUiConfig.
        dataHandler = DataHandler.create(savedInstanceState);
        binding.setDataHandler(dataHandler);
        binding.setPresenter(new ActivityHolder(this));
        initView(savedInstanceState);
        // Built after initView, so the header view and list controller are set up before the popup
        // is created.
        createFilterPopup();
    }

    @Override
    protected BaseDataHandler.UIConfig getUiConfig() {
        // Valid only once onCreateContent has set dataHandler.
        return dataHandler.uiConfig.get();
    }

    @Override
    public void onClickRightButton1(View rightButton1) {
        // filterPopup stays null until createFilterPopup has run, and clicks before that are
        // ignored.
        if (filterPopup != null) {
            filterPopup.onClick(rightButton1);
        }
    }

    @Parcel
    public static class DataHandler extends BaseDataHandler {
        /**
         * Reads the wrapper saved under SAVED_STATE_DATA_HANDLER; with no bundle, or when unwrap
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
        private OrderListActivity activity;

        public ActivityHolder(OrderListActivity activity) {
            super(activity);
            // Keeps the activity typed as OrderListActivity alongside what the superclass holds.
            this.activity = activity;
        }
    }
}
