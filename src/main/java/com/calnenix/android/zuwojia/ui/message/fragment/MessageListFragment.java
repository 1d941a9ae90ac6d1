/*
 * Lists a landlord's houses of one publish type, one row each with the house name and its unread
 * message count; tapping a row opens LandlordMessageHouseActivity for that house. publishType
 * comes from the arguments set by newInstance, and is both sent with each page request and passed
 * on to the opened screen. PullListHelper drives the paging and reaches loadHouses through the
 * loader's requestData hook. A local ACTION_UPDATE_MESSAGE broadcast refreshes the list so the
 * counts are fetched again. onDestroyView undoes what onCreateView sets up: the receiver and the
 * helper.
 */
package com.calnenix.android.zuwojia.ui.message.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.util.ArrayMap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.calnenix.android.zuwojia.BaseFragment;
import com.calnenix.android.zuwojia.R;
import com.calnenix.android.zuwojia.api.ApiClient;
import com.calnenix.android.zuwojia.databinding.ListActivityBinding;
import com.calnenix.android.zuwojia.databinding.MessageSystemHeaderBinding;
import com.calnenix.android.zuwojia.model.MessageLandlordItemBean;
import com.calnenix.android.zuwojia.model.auth.UserDao;
import com.calnenix.android.zuwojia.ui.BaseBindingActivity;
import com.calnenix.android.zuwojia.ui.message.LandlordMessageHouseActivity;
import com.calnenix.android.zuwojia.util.PullListHelper;
import com.calnenix.android.zuwojia.util.SignUtil;

/**
 * 房东消息小助手：房东的房源列表，每行是房源名和未读消息数，点击进入该房源的消息
 */
public class MessageListFragment extends BaseFragment {

    private ListActivityBinding binding;
    /**
     * Kept so the broadcast receiver can refresh the list and onDestroyView can release it.
     */
    private PullListHelper listHelper;
    /**
     * Assigned inside the create(...) call in onCreateView; loadHouses reads it, so it must not
     * run before then.
     */
    private PullListHelper.PagedLoader<MessageLandlordItemBean> loader;
    private BroadcastReceiver updateReceiver;
    /**
     * Read from the arguments in onCreateView. It is used in the request, in its signature and in
     * the extras for the house screen.
     */
    private int publishType;

    public static MessageListFragment newInstance(int publishType) {
        MessageListFragment fragment = new MessageListFragment();
        Bundle bundle = new Bundle();
        // The same key is read back in onCreateView and reused as the extra name for
        // LandlordMessageHouseActivity.
        bundle.putInt("EXTRA_PUBLISH_TYPE", publishType);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Without arguments the publish type falls back to 0.
        publishType = getArguments() == null ? 0 : getArguments().getInt("EXTRA_PUBLISH_TYPE");
        // Inflated with attachToRoot false, because the fragment returns the view for the
        // framework to attach.
        binding = DataBindingUtil.inflate(inflater, R.layout.activity_list, container, false);
        binding.layoutDelete.setVisibility(View.GONE);
        binding.layoutEmpty.emptyText.setText("当前没有消息");
        // The host activity must be a BaseBindingActivity, or this cast throws ClassCastException.
        listHelper = PullListHelper.forActivity((BaseBindingActivity) getActivity())
                .setEmptyView(binding.frameLayout)
                .bindListView(binding.listView)
                .create(loader = new PullListHelper.PagedLoader<MessageLandlordItemBean>() {
                    @Override
                    protected void requestData() {
                        loadHouses();
                    }

                    @Override
                    protected ViewDataBinding createViewHolder(int position, ViewGroup parent) {
                        // House rows reuse the system-message header layout, which has an icon, a
                        // name and an unread badge.
                        return DataBindingUtil.inflate(getActivity().getLayoutInflater(), R.layout.message_system_header, parent, false);
                    }

                    @Override
                    protected void bindViewHolder(MessageLandlordItemBean item, ViewDataBinding viewHolder, int position) {
                        bindItem((MessageSystemHeaderBinding) viewHolder, item);
                    }
                })
                .init();
        // The helper receives the saved state before the refresh below.
        listHelper.withState(savedInstanceState);
        // Unlike the tenant screen, the first page goes through the helper's refresh.
        listHelper.refresh();

        // 房源消息页关闭时（ACTION_UPDATE_MESSAGE）刷新未读数
        updateReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // The list is reloaded through the helper so each house's unread count is fetched
                // again.
                listHelper.refresh();
            }
        };
        LocalBroadcastManager.getInstance(getActivity()).registerReceiver(updateReceiver, new IntentFilter("ACTION_UPDATE_MESSAGE"));
        return binding.getRoot();
    }

    @Override
    public void onDestroyView() {
        // Pairs with the registration in onCreateView. A new view registers a new receiver, so the
        // old one must go here or both would refresh.
        LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(updateReceiver);
        listHelper.release();
        super.onDestroyView();
    }

    private void bindItem(MessageSystemHeaderBinding itemBinding, final MessageLandlordItemBean item) {
        // A null item leaves the row's views as they are.
        if (item == null) {
            return;
        }
        itemBinding.imageHouse.setImageResource(R.mipmap.icon_message_house);
        itemBinding.tvName.setText(item.village);
        // Example: number 5 shows "5条未读" and the badge "5". Number 0 empties the text and hides
        // the badge.
        itemBinding.tvContent.setText(item.number > 0 ? item.number + "条未读" : "");
        itemBinding.vUnreadPoint.setVisibility(item.number > 0 ? View.VISIBLE : View.GONE);
        itemBinding.vUnreadPoint.setText(String.valueOf(item.number));
        itemBinding.getRoot().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), LandlordMessageHouseActivity.class);
                // putExtra only accepts this object if the bean is Serializable or Parcelable.
                intent.putExtra("EXTRA_BEAN", item);
                intent.putExtra("EXTRA_PUBLISH_TYPE", publishType);
                startActivity(intent);
            }
        });
    }

    /**
     * 请求一页房源（按发布类型）及其未读消息数
     */
    private void loadHouses() {
        String token = UserDao.getInstance(getActivity()).getToken();
        // The loader decides the page; the same value is both signed and sent.
        int page = loader.nextPageIndex();
        ArrayMap<String, String> params = new ArrayMap<>();
        params.put("token", token);
        params.put("page", page + "");
        // publish_type is signed here and also passed as its own argument; the two must agree.
        params.put("publish_type", publishType + "");
        long timestamp = System.currentTimeMillis() / 1000;
        // Marked as loading before the request; the reply goes to loader.pageCallback.
        loader.setLoading(true);
        ApiClient.getRestService().getMessageHouseList(token, timestamp, SignUtil.sign(params, timestamp), page, publishType,
                loader.pageCallback());
    }
}
