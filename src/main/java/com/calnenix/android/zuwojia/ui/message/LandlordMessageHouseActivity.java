package com.calnenix.android.zuwojia.ui.message;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.util.ArrayMap;
import android.view.View;
import android.view.ViewGroup;

import com.google.zxing.DisplayUtil;
import com.calnenix.android.zuwojia.BaseDataHandler;
import com.calnenix.android.zuwojia.R;
import com.calnenix.android.zuwojia.api.ApiClient;
import com.calnenix.android.zuwojia.api.RequestResult;
import com.calnenix.android.zuwojia.databinding.ListActivityBinding;
import com.calnenix.android.zuwojia.databinding.MessageHouseItemBinding;
import com.calnenix.android.zuwojia.model.MessageHouseBean;
import com.calnenix.android.zuwojia.model.MessageLandlordItemBean;
import com.calnenix.android.zuwojia.model.auth.UserDao;
import com.calnenix.android.zuwojia.ui.BaseBindingActivity;
import com.calnenix.android.zuwojia.ui.house.calc.HouseContractHelper;
import com.calnenix.android.zuwojia.ui.house.common.MessagePusher;
import com.calnenix.android.zuwojia.util.CommonUtils;
import com.calnenix.android.zuwojia.util.DateUtils;
import com.calnenix.android.zuwojia.util.PullListHelper;
import com.calnenix.android.zuwojia.util.SignUtil;
import com.calnenix.android.zuwojia.util.ToastUtils2;
import com.calnenix.android.zuwojia.util.AnimUtils;

import java.util.ArrayList;

import org.parceler.Parcel;
import org.parceler.Parcels;

import retrofit.Callback;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class LandlordMessageHouseActivity extends BaseBindingActivity {

    private ListActivityBinding binding;

    @Override
    protected void onCreateContent(ViewGroup root, Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(getLayoutInflater(), R.layout.activity_list, root, true);
        dataHandler = DataHandler.create(savedInstanceState);
    }

    @Override
    protected BaseDataHandler.UIConfig getUiConfig() {
        return dataHandler.uiConfig.get();
    }

    private PullListHelper listLoader;

    private int publishType;

    private int deleteBarHeight;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setRightIcon2(R.mipmap.icon_delete_normal);
        getUiConfig().setShowRightButton2(true);

        Intent intent = getIntent();
        landlordItem = (MessageLandlordItemBean) intent.getSerializableExtra("EXTRA_BEAN");
        publishType = intent.getIntExtra("EXTRA_PUBLISH_TYPE", 0);
        getUiConfig().setTitle(landlordItem.village);
        loadList(savedInstanceState);
        deleteBarHeight = DisplayUtil.dip2px(this, 45);
        binding.tvDel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clickDeleteHouse(v);
            }
        });
    }

    @Override
    protected void onClickRightButton3() {
        getUiConfig().setShowRightButton2(true);
        getUiConfig().setShowRightButton3(false);
        selectionMode = false;
        selectedHouses.clear();
        pagedAdapter.notifyChanged();
        updateSelectionCount(0);
    }

    @Override
    protected void onClickRightButton2() {
        getUiConfig().setShowRightButton2(false);
        setTitleWithIcon("取消", 0);
        getUiConfig().setShowRightButton3(true);
        selectionMode = true;
        pagedAdapter.notifyChanged();
    }

    void bindHouseItem(final MessageHouseItemBinding binding, final MessageHouseBean house, final int position) {
        if (house == null) {
            return;
        }


        if (selectionMode) {
            binding.imageDelete.setVisibility(View.VISIBLE);
            if (selectedHouses.get(house.id) == null) {
                binding.imageDelete.setImageResource(R.mipmap.icon_single_select_normal);
            } else {
                binding.imageDelete.setImageResource(R.mipmap.icon_single_select_selected);
            }
        } else {
            binding.imageDelete.setVisibility(View.GONE);
        }



        if (house.is_view == 0) {
            if (!unreadIds.contains(house.id)) {
                unreadIds.add(house.id);
            }
            binding.vUnreadPoint.setVisibility(View.VISIBLE);
        } else {
            binding.vUnreadPoint.setVisibility(View.GONE);
        }

        binding.tvContent.setText(house.content);
        binding.tvTime.setText(DateUtils.formatDate(house.createTime * 1000L, DateUtils.MONTH_DAY_TIME_FORMAT));
        if (house.type < 3) {
            binding.tvType.setText(MessagePusher.messageTitles[house.type - 1]);
        } else {
            binding.tvType.setText("其他消息");
        }

        binding.getRoot().setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (selectedHouses.get(house.id) == null) {
                    selectedHouses.put(house.id, house);
                }
                onClickRightButton2();
                updateSelectionCount(selectedHouses.size());
                return true;
            }
        });
        binding.getRoot().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                boolean refresh = false;
                if (house.is_view == 0) {
                    house.is_view = 1;
                    pagedAdapter.getItems().set(position, house);
                    refresh = true;
                }
                if (selectionMode) {
                    if (selectedHouses.get(house.id) == null) {
                        selectedHouses.put(house.id, house);
                    } else {
                        selectedHouses.remove(house.id);
                    }
                    if (selectedHouses.size() == 0) {
                        onClickRightButton3();
                        if (refresh) {
                            pagedAdapter.notifyChanged();
                        }
                    } else {
                        pagedAdapter.notifyChanged();
                        updateSelectionCount(selectedHouses.size());
                    }
                } else {
                    if (refresh) {
                        pagedAdapter.notifyChanged();
                    }
                }
            }
        });
    }

    public void updateSelectionCount(int n) {
        if (n > 0) {
            binding.tvDel.setEnabled(true);
            binding.tvSelectNum.setText("已选中 " + n + " 项");
            if (!selectBarShown) {
                AnimUtils.translateYWithListener(binding.layoutDelete, 300, 0, null);
                selectBarShown = true;
            }
        } else {
            AnimUtils.translateYWithListener(binding.layoutDelete, 300, deleteBarHeight, null);
            selectBarShown = false;
        }
    }

    private MessageLandlordItemBean landlordItem;

    private ArrayMap<Long, MessageHouseBean> selectedHouses = new ArrayMap<>();

    private boolean selectBarShown;

    private ArrayList<Long> unreadIds = new ArrayList<>();

    @Override
    protected void onDestroy() {
        //  页面结束后，更新信息提示的未读数
        try {
            if (CommonUtils.sizeOf(unreadIds) > 0) {
                Intent intent = new Intent("ACTION_UPDATE_MESSAGE");
                intent.putExtra("EXTRA_MESSAGE_READ_COUNT", CommonUtils.sizeOf(unreadIds));
                LocalBroadcastManager.getInstance(LandlordMessageHouseActivity.this).sendBroadcast(intent);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onDestroy();
    }

    /**
     *  批量删除消息
     */
    public void clickDeleteHouse(View v) {
        binding.tvDel.setEnabled(false);
        getUiConfig().setShowLoading(true);

        ArrayMap<String, String> params = new ArrayMap<>();
        params.put("type", 2 + "");
        String messageIds = HouseContractHelper.joinIds(selectedHouses);

        params.put("message_id", messageIds);
        String token = UserDao.getInstance(this).getCurrentUser().token;
        params.put("token", token);
        long timestamp = System.currentTimeMillis()/1000;
        String apiSign = SignUtil.sign(params, timestamp);
        ApiClient.getRestService().changeMessageStatus(token, timestamp, apiSign, 2, messageIds)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new rx.Observer<RequestResult<?>>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        binding.tvDel.setEnabled(true);
                        ToastUtils2.showToast(throwable.getMessage());
                        getUiConfig().setShowLoading(false);
                    }

                    @Override
                    public void onNext(RequestResult<?> result) {
                        handleResult(result);
                    }

                    public void handleResult(RequestResult<?> result) {
                        binding.tvDel.setEnabled(true);
                        getUiConfig().setShowLoading(false);
                        if (ApiClient.handleResponse(LandlordMessageHouseActivity.this, result)) {
                            return;
                        }
                        ToastUtils2.showToast(result.message);
                        onClickRightButton3();
                        listLoader.refresh();
                    }
                });
    }


    private PullListHelper.PagedLoader<MessageHouseBean> pagedAdapter;

    private boolean selectionMode;

    private void loadList(Bundle savedInstanceState) {
        listLoader = PullListHelper.forActivity(this)
                .setEmptyView(binding.frameLayout)
                .bindListView(binding.listView)
                .create(pagedAdapter = new PullListHelper.PagedLoader<MessageHouseBean>() {

                    @Override
                    protected void requestData() {
                        loadMessagePage();
                    }

                    @Override
                    protected void bindViewHolder(MessageHouseBean messageHouseBean, ViewDataBinding viewBinding, int position) {
                        MessageHouseItemBinding binding = (MessageHouseItemBinding) viewBinding;
                        bindHouseItem(binding, messageHouseBean, position);
                    }

                    @Override
                    protected ViewDataBinding createViewHolder(int viewType, ViewGroup parent) {
                        return DataBindingUtil.inflate(getLayoutInflater(), R.layout.message_house_item, parent, false);
                    }
                })
                .init();
        listLoader.withState(savedInstanceState);
        listLoader.refresh();
    }

    void loadMessagePage() {
        pagedAdapter.setLoading(true);
        ArrayMap<String, String> params = new ArrayMap<>();
        int page = pagedAdapter.nextPageIndex();
        params.put("page", "" + page);
        params.put("page_size", "15");
        params.put("house_id", landlordItem.id + "");
        String token = UserDao.getInstance(this).getCurrentUser().token;
        params.put("token", token);
        long timestamp = System.currentTimeMillis()/1000;
        String apiSign = SignUtil.sign(params, timestamp);
        Callback callback = pagedAdapter.pageCallback();
        ApiClient.getRestService()
                .getMessageListByHouse(token, timestamp, apiSign, page, 15, landlordItem.id + "", callback);
    }

    private DataHandler dataHandler;

    @Parcel
    public static class DataHandler extends BaseDataHandler {
        public static DataHandler create(Bundle b) {
            DataHandler dataHandler = null;
            if (b != null) {
                dataHandler = Parcels.unwrap(b.getParcelable("SAVED_STATE_DATA_HANDLER"));
            }
            if (dataHandler == null) {
                dataHandler = new DataHandler();
            }
            return dataHandler;
        }
    }
}
