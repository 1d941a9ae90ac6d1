/*
 * Lists the signed-in user's collected houses in a paged pull-to-refresh list and lets the user
 * open or un-collect each one. loadList builds a PagedLoader whose requestData fetches one signed
 * page at a time and whose bind methods fill each row through bindHouseItem. A tap opens the
 * detail screen with request code 100, and onActivityResult drops that row locally if the house
 * came back un-collected. A long press confirms and sends an un-collect request, then reloads the
 * list. The UI config lives in SavedState, which onCreateContent must create before getUiConfig is
 * used.
 */
package com.calnenix.android.zuwojia.ui.personal;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.os.Bundle;
import android.support.v4.util.ArrayMap;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.calnenix.android.zuwojia.BaseDataHandler;
import com.calnenix.android.zuwojia.R;
import com.calnenix.android.zuwojia.api.ApiClient;
import com.calnenix.android.zuwojia.api.RequestResult;
import com.calnenix.android.zuwojia.databinding.HouseItemBinding;
import com.calnenix.android.zuwojia.databinding.MyCollectionBinding;
import com.calnenix.android.zuwojia.model.House;
import com.calnenix.android.zuwojia.model.auth.UserDao;
import com.calnenix.android.zuwojia.model.e.HouseListType;
import com.calnenix.android.zuwojia.ui.BaseBindingActivity;
import com.calnenix.android.zuwojia.ui.house.HouseDetailTenantActivity;
import com.calnenix.android.zuwojia.util.DialogUtils;
import com.calnenix.android.zuwojia.util.PullListHelper;
import com.calnenix.android.zuwojia.util.SignUtil;

import org.parceler.Parcels;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class MyColletionActivity extends BaseBindingActivity {

    private PullListHelper.PagedLoader<House> adapter;
    private PullListHelper loader;
    /**
     * List view position of the last tapped row, read back in onActivityResult to find and remove
     * that row.
     */
    private int selectedPosition;

    private void loadList(Bundle instanceState) {
        this.adapter = new PullListHelper.PagedLoader<House>() {

            @Override
            protected ViewDataBinding createViewHolder(int viewType, ViewGroup parent) {
                HouseItemBinding binding = DataBindingUtil.inflate(getLayoutInflater(), R.layout.view_item_house, parent, false);
                return binding;
            }

            @Override
            protected void bindViewHolder(House data, ViewDataBinding binding, int position) {
                HouseItemBinding itemBinding = (HouseItemBinding) binding;
                itemBinding.setListType(HouseListType.SEARCH);
                bindHouseItem(itemBinding, data);
            }

            // Loading is flagged before the page index is taken so the loader knows a request is
            // in flight.
            @Override
            protected void requestData() {
                adapter.setLoading(true);
                int page = adapter.nextPageIndex();
                String token = UserDao.getInstance(MyColletionActivity.this).getToken();
                // The signed map must carry the same page, page size and token as the call
                // arguments, with the same seconds timestamp, or the signature will not match the
                // request.
                ArrayMap<String, String> pms = new ArrayMap<>();
                pms.put("page", page + "");
                pms.put("page_size", "15");
                pms.put("token", token);
                long time = System.currentTimeMillis() / 1000;
                ApiClient.getRestService().listCollectedHouses(page, 15, token, time, SignUtil.sign(pms, time),
                        adapter.pageCallback());
            }
        };
        this.loader = PullListHelper.forActivity(this)
                .bindListView(binding.listView)
                .create(adapter)
                .init();
        // Prior list state is applied before refresh so a recreated activity starts from what it
        // had.
        loader.withState(instanceState);
        loader.refresh();
    }

    private void bindHouseItem(HouseItemBinding itemBinding, House data) {
        if (data != null) {
            itemBinding.name.setText(data.village);

            // TextUtils.isEmpty also covers null, so a missing district name gives an empty
            // prefix, e.g. name "Downtown", type "2B", lease value 0 gives "Downtown 2B(整租)".
            String name = TextUtils.isEmpty(data.houseDistrict.name) ? "" : data.houseDistrict.name;
            String houseType = name + " " + data.houseType + "(" + ((data.leaseType.getValue()==0?"整租":"合租")) + ")";
            itemBinding.houseType.setText(houseType);
            itemBinding.rent.setText(data.rent + "");
            // Rent types other than 0, 1 or 2 set no text.
            if (data.rentType == 0) {
                itemBinding.rentType.setText("直租");
            } else if (data.rentType == 1) {
                itemBinding.rentType.setText("转租");
            } else if (data.rentType == 2) {
                itemBinding.rentType.setText("求室友");
            }

            // The tag is hidden first and only shown for sex limits 0 or 1, so any other value
            // leaves no tag.
            itemBinding.sex.setVisibility(View.GONE);
            if (data.sexLimit == 0) {
                itemBinding.sex.setVisibility(View.VISIBLE);
                itemBinding.sex.setText("限女");
                itemBinding.sex.setBackgroundResource(R.drawable.sl_btn_corner10_red);
                itemBinding.sex.setTextColor(getResources().getColor(R.color.red_main));
            } else if (data.sexLimit == 1) {
                itemBinding.sex.setVisibility(View.VISIBLE);
                itemBinding.sex.setText("限男");
                itemBinding.sex.setBackgroundResource(R.drawable.sl_btn_corner10_blue);
                itemBinding.sex.setTextColor(getResources().getColor(R.color.house_list_male));
            }

        }
    }

    private void confirmCancelCollection(final int position) {
        DialogUtils.showWarningDialog(this, "取消收藏", new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // adapter items are offset by one from list view positions
                int houseId = (int) adapter.getItems().get(position - 1).id;
                getUiConfig()
                        .setShowLoading(true);
                String token = UserDao.getInstance(MyColletionActivity.this).getToken();
                ArrayMap<String, String> pms = new ArrayMap<>();
                pms.put("house_id", houseId + "");
                // Operation type 0 goes both into the signed map and as the call argument; the two
                // must agree for the signature.
                pms.put("op_type", "0");
                pms.put("token", token);
                long time = System.currentTimeMillis() / 1000;
                ApiClient.getRestService().houseOperateCollect(houseId + "", 0, token, time, SignUtil.sign(pms, time), new Callback<RequestResult<?>>() {
                    @Override
                    public void success(RequestResult<?> result, Response response) {
                        getUiConfig().setShowLoading(false);
                        // The list is reloaded from the server only when handleResponse returns
                        // false, so the removed house disappears after a successful request.
                        if (!ApiClient.handleResponse(MyColletionActivity.this, result)) {
                            loader.refresh();
                        }
                    }

                    @Override
                    public void failure(RetrofitError error) {
                        // The loading indicator is cleared on both success and failure so it
                        // cannot stay on screen.
                        getUiConfig().setShowLoading(false);
                        ApiClient.showRetrofitError(MyColletionActivity.this, error);
                    }
                });
            }
        });
    }

    private void bindListClicks() {

        binding.listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                selectedPosition = position;
                // The item comes from the list view's own adapter, so the raw position is used
                // here without the offset.
                House house = (House) parent.getAdapter().getItem(position);
                Intent intent = new Intent(MyColletionActivity.this, HouseDetailTenantActivity.class);
                intent.putExtra("EXTRA_HOUSE_ID", house.id);
                intent.putExtra("EXTRA_LOCATION", house.village);
                startActivityForResult(intent, 100);
            }
        });
        binding.listView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {

                confirmCancelCollection(position);
                // Returning true consumes the long press so the normal click does not also fire.
                return true;
            }
        });
    }

    private MyCollectionBinding binding;

    @Override
    protected BaseDataHandler.UIConfig getUiConfig() {
        // Reads savedState, so this only works after onCreateContent has assigned it.
        return savedState.uiConfig.get()
                ;
    }

    public static class SavedState extends BaseDataHandler {

        /**
         * Rebuilds the state from the parcel stored under the saved-state key, falling back to a
         * fresh instance when there is no bundle or nothing was stored.
         */
        public static SavedState restore(Bundle savedInstanceState) {
            SavedState s = null;
            if (savedInstanceState != null) {
                s = Parcels.unwrap(savedInstanceState.getParcelable("SAVED_STATE_DATA_HANDLER"));
            }
            return s == null ? new SavedState() : s;
        }
    }

    private SavedState savedState;

    @Override
    protected void onCreateContent(ViewGroup rootLayout, Bundle savedInstanceState) {

        binding = DataBindingUtil.inflate(getLayoutInflater(), R.layout.activity_my_colletion, rootLayout, true);
        // savedState is set before the list loads, because the list and dialogs go through
        // getUiConfig, which reads it.
        savedState = SavedState.restore(savedInstanceState);
        binding.setListener(savedState);
        // The empty-collection message starts hidden.
        binding.tvNoCollection.setVisibility(View.GONE);

        loadList(savedInstanceState);
        bindListClicks();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Code 100 matches the request started from a row tap.
        if (requestCode == 100 && resultCode == RESULT_OK) {
            long houseId = data.getLongExtra("EXTRA_HOUSE_ID", 0);
            // The default of true means a missing extra is treated as still collected, so nothing
            // is removed.
            boolean isCollection = data.getBooleanExtra("EXTRA_IS_COLLECTION", true);
            if (!isCollection) {
                House house = (House) binding.listView.getAdapter().getItem(selectedPosition);
                // Comparing ids makes sure the row at the remembered position is still the house
                // that was opened.
                if (houseId == house.id) {
                    // List view positions are one ahead of adapter items here too, e.g. selected
                    // position 3 removes adapter item 2.
                    adapter.getItems().remove(selectedPosition - 1);
                    adapter.notifyChanged();
                }
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs after super.onCreate, relying on savedState having been assigned by then.
        getUiConfig()
                .setTitle("我的收藏");
    }
}
