/*
 * Shows a paged list of contracts for the room and contract id taken from the launching Intent,
 * and opens SignedContractActivity for a tapped row. onCreateContent inflates the layout, creates
 * or restores the DataHandler, then calls initList. initList sets the title and builds a
 * PullListHelper around a PagedLoader. The loader's requestData signs a page request and sends it
 * through ApiClient with the loader's own callback, and bindViewHolder formats each
 * ContractListBean through bindItem. The DataHandler holds the uiConfig that supplies the screen
 * title and can be restored from the saved-state Bundle.
 */
package com.calnenix.android.zuwojia.ui.bill;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.os.Bundle;
import android.support.v4.util.ArrayMap;
import android.view.View;
import android.view.ViewGroup;

import com.calnenix.android.zuwojia.BaseDataHandler;
import com.calnenix.android.zuwojia.R;
import com.calnenix.android.zuwojia.api.ApiClient;
import com.calnenix.android.zuwojia.databinding.ContractSearchItemBinding;
import com.calnenix.android.zuwojia.databinding.HouseContractListActivityBinding;
import com.calnenix.android.zuwojia.model.ContractListBean;
import com.calnenix.android.zuwojia.model.UserEntity;
import com.calnenix.android.zuwojia.model.auth.UserDao;
import com.calnenix.android.zuwojia.ui.BaseBindingActivity;
import com.calnenix.android.zuwojia.ui.signed.SignedContractActivity;
import com.calnenix.android.zuwojia.util.FormatUtil;
import com.calnenix.android.zuwojia.util.PullListHelper;
import com.calnenix.android.zuwojia.util.SignUtil;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.parceler.Parcel;
import org.parceler.Parcels;

public class HouseContractListActivity extends BaseBindingActivity {

    private HouseContractListActivityBinding contractListBinding;
    /**
     * Drives the paged list. It is created in initList, so it is null until then, which
     * refreshList guards against.
     */
    private PullListHelper listLoader;
    /**
     * The PagedLoader given to listLoader. requestData reads its next page index and its callback.
     */
    private PullListHelper.PagedLoader adapter;

    /**
     * Assigned in onCreateContent before initList runs, and dereferenced by getUiConfig.
     */
    private DataHandler dataHandler;

    /**
     * Sets the title, then wires up the paged list. This must run after dataHandler is assigned,
     * because the title is set through getUiConfig().
     */
    private void initList(Bundle savedInstanceState) {
        getUiConfig().setTitle("合同列表");

        // Either extra may be missing. In that case null is put into the signed map and also
        // passed to listContract.
        final String room_id = getIntent().getStringExtra("EXTRA_ROOM_ID");
        final String contract_id = getIntent().getStringExtra("CONTRACT_ID");
        listLoader = PullListHelper.forActivity(this)
                .setEmptyView(contractListBinding.tvNoData)
                .bindListView(contractListBinding.listView)
                .create(adapter = new PullListHelper.PagedLoader<ContractListBean>() {
                    @Override
                    protected ViewDataBinding createViewHolder(int viewType, ViewGroup viewGroup) {
                        return (ContractSearchItemBinding) DataBindingUtil.inflate(getLayoutInflater(), R.layout.view_item_contract_search, viewGroup, false);
                    }

                    @Override
                    protected void requestData() {
                        UserEntity user = UserDao.getInstance(HouseContractListActivity.this).getCurrentUser();
                        String token = user == null ? null : user.token;

                        // The page number comes from the loader's own paging state, not from this
                        // activity.
                        int page = adapter.nextPageIndex();
                        // Seconds since the epoch. The same value is passed both to SignUtil.sign
                        // and to the request, so it is computed once.
                        long timeStamp = System.currentTimeMillis() / 1000;

                        // request parameters, signed together with the timestamp
                        ArrayMap arrayMap = new ArrayMap();
                        arrayMap.put("current_contract_id", contract_id);
                        arrayMap.put("room_id", room_id);
                        arrayMap.put("page", page + "");
                        arrayMap.put("page_size", 15 + "");
                        arrayMap.put("token", token + "");

                        // The response goes to the loader's callback rather than being handled
                        // here.
                        retrofit.Callback callback = adapter.pageCallback();
                        ApiClient.getRestService().listContract(contract_id, room_id, page, 15, token, timeStamp, SignUtil.sign(arrayMap, timeStamp), callback);
                    }

                    @Override
                    protected void bindViewHolder(ContractListBean item, ViewDataBinding viewHolder, final int position) {
                        ContractSearchItemBinding binding = (ContractSearchItemBinding) viewHolder;
                        bindItem(binding, item, position);
                    }
                })
                .init();

        // Saved paging state is applied before the first refresh is started.
        listLoader.withState(savedInstanceState);
        refreshList();
    }

    /**
     * Fills one row from a ContractListBean. A null bean leaves the row unchanged. house, tenant
     * and contract are dereferenced without null checks.
     */
    private void bindItem(ContractSearchItemBinding binding, final ContractListBean bean, final int position) {
        if (bean != null) {

            String soil_name = bean.house.village;
            int floor_number = bean.house.floor_number;


            // A room number of "0" is shown as blank. For example, village "X", floor 3 and room
            // "0" give "X 3号楼 ".
            String roomNumber = "0".equals(bean.house.room_number) ? "" : bean.house.room_number;
            String tenantsName = bean.tenant.real_name;
            int contract_state = bean.contract.contract_state;

            // The dates arrive in seconds. Multiplying by 1000L keeps the arithmetic in long, so
            // 1500000000 becomes 1500000000000 ms without int overflow.
            long startLong = bean.contract.rent_start_date * 1000L;
            long endLong = bean.contract.rent_end_date * 1000L;

            // Uses the device's default locale and time zone, so the same timestamps can print as
            // different days on different devices.
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd");
            String start = sdf.format(new Date(startLong));
            String end = sdf.format(new Date(endLong));
            binding.detailedAddress.setText(soil_name+" "+floor_number + "号楼 " + roomNumber);
            // The view named time shows the tenant's name, and the view named state shows the
            // start-end date range.
            binding.time.setText(tenantsName);
            binding.state.setText(start + "-" + end);

            // The icon and all text colours are reset to a baseline first, because only some
            // branches below change them. Each bind therefore starts from the same state, whatever
            // the binding showed before.
            binding.reletIcon.setVisibility(View.GONE);

            binding.detailedAddress.setTextColor(getResources().getColor(R.color.houst_list_title));
            binding.tenantsName.setTextColor(getResources().getColor(R.color.houst_list_title));
            binding.name.setTextColor(getResources().getColor(R.color.color_787878));
            binding.time.setTextColor(getResources().getColor(R.color.color_787878));
            binding.timeLimit.setTextColor(getResources().getColor(R.color.color_787878));
            binding.state.setTextColor(getResources().getColor(R.color.color_787878));

            // States 0 to 4 set the status text and dot. Any other value leaves whatever text and
            // dot the view already had. Only state 4 also greys every text view.
            if (contract_state == 0) {
                binding.tenantsName.setText("签约中");
                binding.tenantsName.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.dot_green), null, null, null);
            } else if (contract_state == 1) {
                binding.tenantsName.setText("已签约");
                binding.tenantsName.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.dot_green), null, null, null);
            } else if (contract_state == 2) {
                binding.tenantsName.setText("将过期");
                binding.tenantsName.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.dot_red), null, null, null);
            } else if (contract_state == 3) {
                binding.tenantsName.setText("过期");
                binding.tenantsName.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.dot_grey), null, null, null);
            } else if (contract_state == 4) {
                binding.tenantsName.setText("失效");
                binding.tenantsName.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.dot_grey), null, null, null);

                binding.detailedAddress.setTextColor(getResources().getColor(R.color.houst_assistant_sub_title));
                binding.tenantsName.setTextColor(getResources().getColor(R.color.houst_assistant_sub_title));
                binding.name.setTextColor(getResources().getColor(R.color.houst_assistant_sub_title));
                binding.time.setTextColor(getResources().getColor(R.color.houst_assistant_sub_title));
                binding.timeLimit.setTextColor(getResources().getColor(R.color.houst_assistant_sub_title));
                binding.state.setTextColor(getResources().getColor(R.color.houst_assistant_sub_title));
            }

            // The relet icon is shown only when FormatUtil accepts the contract's
            // origin_contract_id.
            if (FormatUtil.isValidValue(bean.contract.origin_contract_id)) {
                binding.reletIcon.setVisibility(View.VISIBLE);
            }

            bindItemClick(binding, bean, position);
        }
    }

    private void bindItemClick(ContractSearchItemBinding binding, final ContractListBean bean, final int position) {
        binding.getRoot().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The detail screen receives only the contract id, under EXTRA_CONTRACT_ID.
                Intent intent = new Intent(HouseContractListActivity.this, SignedContractActivity.class);
                intent.putExtra("EXTRA_CONTRACT_ID", bean.contract.id);
                startActivity(intent);
            }
        });
    }

    /**
     * Starts a refresh of the list. The null check covers calls made before the loader exists.
     */
    private void refreshList() {
        if (listLoader != null) {
            listLoader.refresh();
        }
    }

    @Override
    protected void onCreateContent(ViewGroup parent, Bundle savedInstanceState) {
        // The attach flag is true, so the inflated layout is added to parent directly.
        contractListBinding = DataBindingUtil.inflate(getLayoutInflater(), R.layout.activity_house_contract_list, parent, true);
        // The handler must exist before initList, which reads the title config through
        // getUiConfig.
        contractListBinding.setHandler(dataHandler = DataHandler.create(savedInstanceState));
        initList(savedInstanceState);
    }

    @Override
    protected BaseDataHandler.UIConfig getUiConfig() {
        // Throws NullPointerException if called before onCreateContent, or if a restored handler
        // carries a null uiConfig.
        return dataHandler.uiConfig.get();
    }

    /**
     * Marked for Parceler so that Parcels.unwrap can rebuild it from the saved Bundle. create
     * returns the handler found under SAVED_STATE_DATA_HANDLER, or a new one when the Bundle is
     * null or yields nothing.
     */
    @Parcel
    public static class DataHandler extends BaseDataHandler {

        public static DataHandler create(Bundle savedInstanceState) {
            DataHandler dataHandler = null;
            if (savedInstanceState != null) {
                dataHandler = Parcels.unwrap(savedInstanceState.getParcelable("SAVED_STATE_DATA_HANDLER"));
            }
            return dataHandler == null ? new DataHandler() : dataHandler;
        }
    }
}
