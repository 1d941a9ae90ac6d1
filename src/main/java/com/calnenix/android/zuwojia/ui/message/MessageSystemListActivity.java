/*
 * Lists system messages page by page through PullListHelper and opens MessageSystemDetailsActivity
 * for a tapped row. initView builds a PagedLoader whose requestData calls loadMessagePage and
 * whose rows are filled by bindItem. It then attaches the loader to the list and empty views,
 * applies saved list state and asks the list to load more. bindItem records unread message ids,
 * and onDestroy broadcasts their count locally if any were seen.
 */
package com.calnenix.android.zuwojia.ui.message;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.util.ArrayMap;
import android.view.View;
import android.view.ViewGroup;

import com.calnenix.android.zuwojia.BaseDataHandler;
import com.calnenix.android.zuwojia.R;
import com.calnenix.android.zuwojia.ViewBindingUtils;
import com.calnenix.android.zuwojia.api.ApiClient;
import com.calnenix.android.zuwojia.databinding.ListActivityBinding;
import com.calnenix.android.zuwojia.databinding.MessageSystemItemBinding;
import com.calnenix.android.zuwojia.model.MessageSystemItemBean;
import com.calnenix.android.zuwojia.model.UserEntity;
import com.calnenix.android.zuwojia.model.auth.UserDao;
import com.calnenix.android.zuwojia.util.CommonUtils;
import com.calnenix.android.zuwojia.util.DateUtils;
import com.calnenix.android.zuwojia.util.PullListHelper;
import com.calnenix.android.zuwojia.util.SignUtil;

import java.util.ArrayList;

import org.parceler.Parcel;
import org.parceler.Parcels;

import retrofit.Callback;

/**
 * 类 <b>MessageSystemListActivity</b> 系统消息列表<br>
 */
public class MessageSystemListActivity extends com.calnenix.android.zuwojia.ui.BaseBindingActivity {
    private ListActivityBinding binding;
    /**
     * Ids of messages with is_view 0 that have been bound to a row during this activity's life.
     * The contains check keeps duplicates out, so rebinding the same row does not inflate the
     * count.
     */
    private ArrayList<Long> readMessageIds = new ArrayList<>();
    private DataHandler dataHandler;
    private PullListHelper.PagedLoader<MessageSystemItemBean> adapter;
    private PullListHelper pagedList;

    private void bindItem(MessageSystemItemBinding itemBinding, final MessageSystemItemBean bean, int pos) {
        if (bean == null) {
            return;
        }
        itemBinding.imageDelete.setVisibility(View.GONE);
        if (bean.is_view == 0 && !readMessageIds.contains(bean.id)) {
            readMessageIds.add(bean.id);
        }
        itemBinding.tvTime.setText(bean.title);
        // send_time is in seconds and is scaled to milliseconds for formatting, e.g. 90 becomes
        // 90,000.
        itemBinding.tvName.setText(DateUtils.formatRelativeDate(bean.send_time * 1000L, DateUtils.MONTH_DAY_TIME_FORMAT));
        ViewBindingUtils.loadImage(itemBinding.ivMessagePic, bean.cover, null);
        itemBinding.tvMessageDigest.setText(bean.subtitle);
        itemBinding.getRoot().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(MessageSystemListActivity.this, MessageSystemDetailsActivity.class);
                // The id is passed as a String because the details screen reads it with
                // getStringExtra.
                intent.putExtra("MESSAGE_SYSTEM_ID", "" + bean.id);
                startActivity(intent);
            }
        });
    }

    /**
     * 请求一页系统消息
     */
    private void loadMessagePage() {
        UserDao userDao = UserDao.getInstance(MessageSystemListActivity.this);
        // 获取当前登陆用户
        UserEntity currentUser = userDao.getCurrentUser();
        String token = currentUser == null ? null : currentUser.token;

        ArrayMap<String, String> params = new ArrayMap<>();
        // The loader supplies the page index, and the same value goes into both the signed params
        // and the request.
        int pageIndex = adapter.nextPageIndex();
        long now = System.currentTimeMillis() / 1000;

        params.put("client_type", "0");
        params.put("page", pageIndex + "");
        // The signed params repeat the values sent in the call: client type 0, this page, size 15
        // and the token. Changing one side without the other makes the signature cover values that
        // differ from the request.
        params.put("page_size", "15");
        params.put("token", token);
        // The loader's own callback receives the page, so results flow back into the list without
        // handling here.
        Callback requestCallback = adapter.pageCallback();
        ApiClient.getRestService().getArticleList(0, pageIndex, 15, token, now, SignUtil.sign(params, now),
                requestCallback);

    }

    private void reloadData() {
        // Guards against calls made before initView has created pagedList.
        if (pagedList != null) {
            pagedList.loadMore();
        }
    }

    /**
     * 初始化界面
     */
    public void initView(Bundle savedInstanceState) {
        //设置图标及无数据时的提示语
        binding
                .layoutEmpty.noDataImage.setImageResource(R.mipmap.icon_message);
        binding
                .layoutEmpty.emptyText.setText("当前没有可读的消息");

        // Every page request from the loader goes through loadMessagePage.
        adapter = new PullListHelper.PagedLoader<MessageSystemItemBean>() {
            @Override
            protected void requestData() {
                loadMessagePage();
            }

            @Override
            protected ViewDataBinding createViewHolder(int position, ViewGroup parent) {
                return DataBindingUtil.inflate(getLayoutInflater(), R.layout.message_system_item, parent, false);
            }

            @Override
            protected void bindViewHolder(MessageSystemItemBean bean, ViewDataBinding viewHolder, int pos) {
                MessageSystemItemBinding itemBinding = (MessageSystemItemBinding) viewHolder;
                bindItem(itemBinding, bean, pos);
            }
        };
        pagedList = PullListHelper.forActivity(this)
                .setEmptyView(binding.frameLayout)
                .bindListView(binding.listView)
                .create(adapter)
                .init();
        // Saved list state is applied before the first load is requested.
        pagedList.withState(savedInstanceState);
        reloadData();
    }

    @Override
    protected void onCreateContent(ViewGroup viewGroup, Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(getLayoutInflater(), R.layout.activity_list, viewGroup, true);
        dataHandler = DataHandler.create(savedInstanceState);
    }

    @Override
    protected BaseDataHandler.UIConfig getUiConfig() {
        return dataHandler.uiConfig.get();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getUiConfig().setTitle("系统消息");
        // 初始化界面
        initView(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        try {
            // Only a non-empty list of seen unread ids produces a broadcast, which carries type 0
            // and their count to local receivers. The try block keeps a failure here from skipping
            // super.onDestroy.
            if (CommonUtils.sizeOf(readMessageIds) > 0) {
                Intent notificationBroadcast = new Intent("ACTION_UPDATE_MESSAGE");
                notificationBroadcast.putExtra("EXTRA_TYPE", 0);
                notificationBroadcast.putExtra("EXTRA_MESSAGE_READ_COUNT", CommonUtils.sizeOf(readMessageIds));
                LocalBroadcastManager.getInstance(this).sendBroadcast(notificationBroadcast);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onDestroy();
    }

    @Parcel
    public static class DataHandler extends BaseDataHandler {
        /**
         * Returns the handler unwrapped from SAVED_STATE_DATA_HANDLER when a bundle holds one,
         * otherwise a new handler.
         */
        public static DataHandler create(Bundle savedInstanceState) {
            DataHandler handler = null;
            if (savedInstanceState != null) {
                handler = (DataHandler) Parcels.unwrap(savedInstanceState.getParcelable("SAVED_STATE_DATA_HANDLER"));
            }
            return handler == null ? new DataHandler() : handler;
        }
    }
}
