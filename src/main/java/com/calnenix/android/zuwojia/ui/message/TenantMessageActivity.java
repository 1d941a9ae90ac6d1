/*
 * Shows the tenant's messages as a paged list, with a fixed header row above it that opens the
 * system-message screen and shows that screen's unread count. onCreate builds the header and a
 * PagedLoader whose requestData hook calls loadMessages, then asks for the first page and the
 * header count. loadMessages takes the page index from the loader and hands the reply to
 * loader.pageCallback. A local ACTION_UPDATE_MESSAGE broadcast fetches the header count again.
 * Tapping an unread row calls markRead, which on success sets is_view and has the loader redraw.
 * onCreate reads binding and dataHandler right after super.onCreate, so onCreateContent must have
 * set them by then.
 */
package com.calnenix.android.zuwojia.ui.message;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.util.ArrayMap;
import android.view.View;
import android.view.ViewGroup;

import com.calnenix.android.zuwojia.BaseDataHandler;
import com.calnenix.android.zuwojia.R;
import com.calnenix.android.zuwojia.api.ApiClient;
import com.calnenix.android.zuwojia.api.RequestResult;
import com.calnenix.android.zuwojia.databinding.ListActivityBinding;
import com.calnenix.android.zuwojia.databinding.MessageHouseItemBinding;
import com.calnenix.android.zuwojia.databinding.MessageSystemHeaderBinding;
import com.calnenix.android.zuwojia.model.MessageHouseBean;
import com.calnenix.android.zuwojia.model.MessageNumberBean;
import com.calnenix.android.zuwojia.model.auth.UserDao;
import com.calnenix.android.zuwojia.ui.BaseBindingActivity;
import com.calnenix.android.zuwojia.ui.house.common.MessagePusher;
import com.calnenix.android.zuwojia.util.DateUtils;
import com.calnenix.android.zuwojia.util.PullListHelper;
import com.calnenix.android.zuwojia.util.SignUtil;

import org.parceler.Parcel;
import org.parceler.Parcels;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 租客消息：系统消息入口（未读数）和房源、账单消息列表
 */
public class TenantMessageActivity extends BaseBindingActivity {

    /**
     * Shared list layout; onCreate hides its delete controls and sets its empty text for this
     * screen.
     */
    private ListActivityBinding binding;
    /**
     * Kept as a field because loadMessageNumber's callback writes the unread badge into it after
     * the request returns.
     */
    private MessageSystemHeaderBinding headerBinding;
    private DataHandler dataHandler;
    /**
     * Holds the paging state used by loadMessages. It is created in onCreate, so loadMessages must
     * not run before that.
     */
    private PullListHelper.PagedLoader<MessageHouseBean> loader;
    /**
     * Kept so onDestroy can unregister the same receiver instance it registered.
     */
    private BroadcastReceiver updateReceiver;

    @Override
    protected void onCreateContent(ViewGroup parent, Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(getLayoutInflater(), R.layout.activity_list, parent, true);
        // Restores the handler from the saved bundle when one exists, otherwise makes a new one.
        dataHandler = DataHandler.create(savedInstanceState);
    }

    @Override
    protected BaseDataHandler.UIConfig getUiConfig() {
        // Depends on dataHandler, so it only works once onCreateContent has run.
        return dataHandler.uiConfig.get();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getUiConfig().setTitle("消息");
        // This screen has no delete mode, so the selection bar, counter and delete button are all
        // hidden.
        binding.layoutDelete.setVisibility(View.GONE);
        binding.tvSelectNum.setVisibility(View.GONE);
        binding.tvDel.setVisibility(View.GONE);
        binding.layoutEmpty.emptyText.setText("当前没有消息");

        // 系统消息入口，列表的表头
        headerBinding = DataBindingUtil.inflate(getLayoutInflater(), R.layout.message_system_header, binding.listView, false);
        headerBinding.imageHouse.setImageResource(R.mipmap.icon_message);
        headerBinding.tvName.setText("系统消息");
        headerBinding.getRoot().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(TenantMessageActivity.this, MessageSystemListActivity.class));
            }
        });
        // Added before bindListView, so the header sits above the paged rows.
        binding.listView.addHeaderView(headerBinding.getRoot());

        // requestData is the loader's hook for fetching a page; it routes to the same request that
        // onCreate sends for the first page.
        loader = new PullListHelper.PagedLoader<MessageHouseBean>() {
            @Override
            protected void requestData() {
                loadMessages();
            }

            @Override
            protected ViewDataBinding createViewHolder(int position, ViewGroup parent) {
                return DataBindingUtil.inflate(getLayoutInflater(), R.layout.message_house_item, parent, false);
            }

            @Override
            protected void bindViewHolder(MessageHouseBean item, ViewDataBinding viewHolder, int position) {
                // The cast matches createViewHolder, which always inflates message_house_item.
                bindItem((MessageHouseItemBinding) viewHolder, item);
            }
        };
        PullListHelper.forActivity(this)
                .setEmptyView(binding.frameLayout)
                .bindListView(binding.listView)
                .create(loader)
                .init();
        // The empty view starts hidden, so "当前没有消息" does not show before the first page has
        // arrived.
        binding.frameLayout.setVisibility(View.GONE);
        // The first page is requested directly rather than through a refresh. The header count is
        // fetched independently of it.
        loadMessages();
        loadMessageNumber();

        // 系统消息列表关闭时（ACTION_UPDATE_MESSAGE）刷新未读数
        updateReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                loadMessageNumber();
            }
        };
        // Registered with LocalBroadcastManager, so only broadcasts sent inside this app's process
        // reach it.
        LocalBroadcastManager.getInstance(this).registerReceiver(updateReceiver, new IntentFilter("ACTION_UPDATE_MESSAGE"));
    }

    @Override
    protected void onDestroy() {
        // Unregistered in onDestroy, pairing with the registration in onCreate, so the manager no
        // longer holds this activity's receiver.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(updateReceiver);
        super.onDestroy();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saves the data handler, which DataHandler.create reads back on the next creation.
        dataHandler.save(outState);
    }

    private void bindItem(final MessageHouseItemBinding itemBinding, final MessageHouseBean bean) {
        // A null item leaves the row's views as they are.
        if (bean == null) {
            return;
        }
        // Rows have no per-row delete here.
        itemBinding.imageDelete.setVisibility(View.GONE);
        // Types count from 1, as in the landlord's list: 1 house, 2 bill, 3 finance.
        boolean named = bean.type >= 1 && bean.type <= MessagePusher.messageTitles.length;
        // Only the length of messageTitles is checked, so messageIcons must be at least as long.
        // For example, type 2 uses index 1. Type 0, or a type above the titles length, gets the
        // house icon and "其他消息".
        itemBinding.imageType.setImageResource(named ? MessagePusher.messageIcons[bean.type - 1] : R.mipmap.icon_message_house);
        itemBinding.tvType.setText(named ? MessagePusher.messageTitles[bean.type - 1] : "其他消息");
        itemBinding.tvContent.setText(bean.content);
        // createTime is in seconds. Multiplying by 1000L makes it milliseconds and keeps the
        // arithmetic in long; 1,500,000,000 × 1000 would overflow an int.
        itemBinding.tvTime.setText(DateUtils.formatRelativeDate(bean.createTime * 1000L, DateUtils.MONTH_DAY_TIME_FORMAT));
        // is_view 0 means unread, which shows the red dot.
        itemBinding.vUnreadPoint.setVisibility(bean.is_view == 0 ? View.VISIBLE : View.GONE);
        itemBinding.getRoot().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The check runs at tap time. Until markRead's reply sets is_view to 1, each tap
                // sends another request.
                if (bean.is_view == 0) {
                    markRead(bean);
                }
            }
        });
    }

    /**
     * 请求一页消息（message_type -1：所有类型）
     */
    private void loadMessages() {
        String token = UserDao.getInstance(this).getToken();
        // The loader decides which page comes next; the same value is both signed and sent.
        int page = loader.nextPageIndex();
        // The time is in seconds. The same value is passed to the call and to SignUtil.sign, so
        // the request and its signature agree.
        long timestamp = System.currentTimeMillis() / 1000;
        ArrayMap<String, String> params = new ArrayMap<>();
        params.put("token", token);
        params.put("page", page + "");
        // The signed values must match the values sent: page, plus message_type -1 for all types,
        // which the call also receives as its -1 argument.
        params.put("message_type", "-1");
        // Marked as loading before the request goes out; the reply goes to loader.pageCallback.
        loader.setLoading(true);
        ApiClient.getRestService().getMessageListByUser(token, timestamp, SignUtil.sign(params, timestamp), page, -1,
                loader.pageCallback());
    }

    /**
     * 系统消息未读数
     */
    private void loadMessageNumber() {
        String token = UserDao.getInstance(this).getToken();
        ArrayMap<String, String> params = new ArrayMap<>();
        params.put("token", token);
        // client_type 0 is signed here and also passed as the first argument of getMessageNumber;
        // the two must agree.
        params.put("client_type", "0");
        long timestamp = System.currentTimeMillis() / 1000;
        ApiClient.getRestService().getMessageNumber(0, token, timestamp, SignUtil.sign(params, timestamp), new Callback<RequestResult<MessageNumberBean>>() {
            @Override
            public void success(RequestResult<MessageNumberBean> result, Response response) {
                // Stops when ApiClient.handleResponse returns true or the reply carries no data,
                // leaving the header as it was.
                if (ApiClient.handleResponse(TenantMessageActivity.this, result) || result.data == null) {
                    return;
                }
                int sysCount = result.data.getSysMessageNumber();
                // Example: a count of 3 shows the badge "3" and the text "3条未读". A count of 0
                // hides the badge and empties the text.
                headerBinding.vUnreadPoint.setVisibility(sysCount > 0 ? View.VISIBLE : View.GONE);
                headerBinding.vUnreadPoint.setText(String.valueOf(sysCount));
                headerBinding.tvContent.setText(sysCount > 0 ? sysCount + "条未读" : "");
            }

            @Override
            public void failure(RetrofitError error) {
            }
        });
    }

    /**
     * 标记一条消息已读
     */
    private void markRead(final MessageHouseBean bean) {
        String token = UserDao.getInstance(this).getToken();
        ArrayMap<String, String> params = new ArrayMap<>();
        // The signed type "1" and message_id must match the 1 and bean.id passed to
        // changeMessageStatus.
        params.put("type", "1");
        params.put("message_id", bean.id + "");
        params.put("token", token);
        long timestamp = System.currentTimeMillis() / 1000;
        // The request runs on the io scheduler. Results are delivered on the main thread, because
        // onNext changes the bean and redraws the list.
        ApiClient.getRestService().changeMessageStatus(token, timestamp, SignUtil.sign(params, timestamp), 1, bean.id + "")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new rx.Observer<RequestResult<?>>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onNext(RequestResult<?> result) {
                        if (ApiClient.handleResponse(TenantMessageActivity.this, result)) {
                            return;
                        }
                        // Changes the same bean the row was bound with; notifyChanged then redraws
                        // it without the dot.
                        bean.is_view = 1;
                        loader.notifyChanged();
                    }
                });
    }

    @Parcel
    public static class DataHandler extends BaseDataHandler {
        public static DataHandler create(Bundle savedInstanceState) {
            DataHandler dataHandler = null;
            if (savedInstanceState != null) {
                dataHandler = Parcels.unwrap(savedInstanceState.getParcelable("SAVED_STATE_DATA_HANDLER"));
            }
            // Without a saved bundle, or when nothing unwraps, a fresh handler is used.
            return dataHandler == null ? new DataHandler() : dataHandler;
        }
    }
}
