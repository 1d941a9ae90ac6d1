/*
 * Lists the house contracts for the logged-in user's token in pages, always requesting tab type
 * -1, and opens SignedContractActivity for a tapped row. onCreateContent inflates the layout and
 * restores or creates the DataHandler whose uiConfig backs the title bar. initViews then builds a
 * PagedLoader and a PullListHelper and starts the first refresh. Each page request sends a seconds
 * timestamp with a signature over its parameters and hands the loader's callback to listContract.
 * bindItem fills each row. A local broadcast announcing a voided contract refreshes the list, and
 * the search icon opens HouseContractSearchActivity.
 */
package com.calnenix.android.zuwojia.ui.bill;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.util.ArrayMap;
import android.view.View;
import android.view.ViewGroup;

import com.calnenix.android.zuwojia.BaseClickHandler;
import com.calnenix.android.zuwojia.BaseDataHandler;
import com.calnenix.android.zuwojia.R;
import com.calnenix.android.zuwojia.api.ApiClient;
import com.calnenix.android.zuwojia.databinding.ActivityHouseContractManageBinding;
import com.calnenix.android.zuwojia.databinding.ContractSearchItemBinding;
import com.calnenix.android.zuwojia.model.ContractListBean;
import com.calnenix.android.zuwojia.model.auth.UserDao;
import com.calnenix.android.zuwojia.ui.BaseBindingActivity;
import com.calnenix.android.zuwojia.ui.signed.SignedContractActivity;
import com.calnenix.android.zuwojia.util.PullListHelper;
import com.calnenix.android.zuwojia.util.PullListHelper.PagedLoader;
import com.calnenix.android.zuwojia.util.SignUtil;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.parceler.Parcel;
import org.parceler.Parcels;

import retrofit.Callback;

/**
 * 合同管理
 */
public class HouseContractManageActivity extends BaseBindingActivity {
    private ActivityHouseContractManageBinding binding;
    private DataHandler dataHandler;
    /**
     * pageLoader owns the list view; pageCallback supplies requests and rows to it and is read
     * back from inside its own requestData.
     */
    private PullListHelper pageLoader;
    private PagedLoader pageCallback;
    /**
     * Kept so onDestroy can unregister the same instance it registered.
     */
    private UnsignReceiver unsignReceiver;


    @Override
    protected void onCreateContent(ViewGroup container, Bundle savedInstanestate) {
        binding = DataBindingUtil.inflate(this.getLayoutInflater(), R.layout.activity_house_contract_manage, container, true);
        // Must run before initViews, because getUiConfig dereferences dataHandler.uiConfig.
        dataHandler = DataHandler.create(savedInstanestate);
        binding.setHandler(new ContractManageHandler(this));
        initViews(savedInstanestate);

        //合同作废 广播
        registerUnsignReceiver();
    }

    private void initViews(Bundle savedInstanestate) {

        // These settings go into the object held by dataHandler.uiConfig, which is the state the
        // DataHandler parcel wrapper carries.
        getUiConfig().setTitle("合同管理");
        getUiConfig().setShowRightButton2(true);
        setRightIcon2(R.drawable.search_icon);

        // requestData reads the page number back from this field, so the builder must be assigned
        // here before PullListHelper calls requestData.
        pageCallback = new PagedLoader<ContractListBean>() {
            @Override
            protected void requestData() {
                // The token is read on every page request, so a user change between pages is
                // picked up on the next request.
                String token = UserDao.getInstance(HouseContractManageActivity.this).getCurrentUser().token;
                int page = pageCallback.nextPageIndex();

                // Seconds, not milliseconds; for example 12,345 ms becomes 12. The same value is
                // both sent and signed.
                long timestamp = System.currentTimeMillis() / 1000;
                //参与签名的请求参数
                ArrayMap<String,String> params = new ArrayMap<>();
                // This map mirrors the listContract arguments below: tab type -1, the page, page
                // size 15 and the token, all as strings. The null arguments have no entry. Change
                // an argument and its entry together so the signature and the request describe the
                // same values.
                params.put("tab_type", "-1");
                params.put("page",""+page);
                params.put("page_size","15");
                params.put("token",""+token);

                // The loader provides the callback that receives this page's response.
                Callback callback = pageCallback.pageCallback();
                ApiClient.getRestService().listContract(
                        null,
                        null,
                        -1,
                        null,
                        page,
                        15,
                        token,
                        timestamp,
                        SignUtil.sign(params,timestamp),
                        callback);

            }

            @Override
            protected void bindViewHolder(ContractListBean contractListBean, ViewDataBinding viewItemHouseBinding, int position) {
                // The cast holds because createViewHolder below always inflates a
                // ContractSearchItemBinding.
                ContractSearchItemBinding binding = (ContractSearchItemBinding)viewItemHouseBinding;
                HouseContractManageActivity.this.bindItem(binding, contractListBean, position);
            }

            @Override
            protected ViewDataBinding createViewHolder(int position, ViewGroup mList) {
                // attachToRoot is false, so the list, not the inflater, adds the row to its
                // parent.
                return (ContractSearchItemBinding)DataBindingUtil.inflate(HouseContractManageActivity.this.getLayoutInflater(), R.layout.view_item_contract_search, mList, false);
            }
        };

        // refreshLayout serves as the empty view, listView shows the rows, and pageCallback
        // supplies both requests and row bindings.
        pageLoader = PullListHelper.forActivity(this)
                .setEmptyView(binding.refreshLayout)
                .bindListView(binding.listView)
                .create(pageCallback)
                .init();

        // Passes the creation bundle, which is null on a fresh start.
        pageLoader.withState(savedInstanestate);


        // Starts the first load; the same call is reused by the void-contract receiver.
        refreshList();
    }


    private void bindItem(ContractSearchItemBinding binding, ContractListBean item , int position){

        // A null item leaves the row untouched and sets no click listener.
        if(item !=null) {

            String village = item.house.village;
            int floor_number = item.house.floor_number;
            String room_number = item.house.room_number;
            String real_name = item.tenant.real_name;
            int contract_state = item.contract.contract_state;
            // The dates are multiplied by 1000L, so the product is computed as a long. A seconds
            // value of 86,400 becomes 86,400,000 ms without int overflow.
            long startTime = item.contract.rent_start_date *1000L;
            long endTime = item.contract.rent_end_date *1000L ;
            // The formatter uses the default locale and time zone. Further down, the range reads
            // as yyyy/MM/dd-yyyy/MM/dd.
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd");
            String start = sdf.format(new Date(startTime));
            String end = sdf.format(new Date(endTime));
            // A room number of "0" is dropped, so village "A" on floor 3 reads "A 3号楼 " with a
            // trailing space.
            room_number  = (room_number.equals("0"))?"":room_number;
            binding.detailedAddress.setText( village + " "+ floor_number + "号楼 " + room_number );
            binding.tenantsName.setText(real_name);
            binding.timeLimit.setText(start + "-" + end);
            // The relet icon and all text colours are reset on every bind. Without this, a binding
            // bound again would keep the grey colours or icon from an earlier item.
            binding.reletIcon.setVisibility(View.GONE);
            binding.detailedAddress.setTextColor(getResources().getColor(R.color.houst_list_title));
            binding.state.setTextColor(getResources().getColor(R.color.houst_list_title));
            binding.name.setTextColor(getResources().getColor(R.color.color_787878));
            binding.tenantsName.setTextColor(getResources().getColor(R.color.color_787878));
            binding.time.setTextColor( getResources( ).getColor(R.color.color_787878) );
            binding.timeLimit.setTextColor(getResources().getColor(R.color.color_787878));

            // States 0 and 1 get a green dot, 2 a red dot, and 3 and 4 a grey dot. Values outside
            // 0–4 set no label or dot.
            if(contract_state == 0){
                binding.state.setText("签约中");
                binding.state.setCompoundDrawablesWithIntrinsicBounds(getResources( ).getDrawable(R.drawable.dot_green), null, null, null);
            }else if(contract_state == 1){
                binding.state.setText("已签约");
                binding.state.setCompoundDrawablesWithIntrinsicBounds(getResources( ).getDrawable(R.drawable.dot_green), null, null, null);
            }else if(contract_state == 2){
                binding.state.setText("将过期");
                binding.state.setCompoundDrawablesWithIntrinsicBounds(getResources( ).getDrawable(R.drawable.dot_red), null, null, null);
            }else if(contract_state == 3){
                binding.state.setText("过期");
                binding.state.setCompoundDrawablesWithIntrinsicBounds(getResources( ).getDrawable(R.drawable.dot_grey), null, null, null);
            }else if(contract_state == 4){
                // State 4 also greys every text view with the sub-title colour, overriding the
                // defaults set above.
                binding.state.setText("失效");
                binding.state.setCompoundDrawablesWithIntrinsicBounds(getResources( ).getDrawable(R.drawable.dot_grey), null, null, null);
                binding.detailedAddress.setTextColor( getResources( ).getColor(R.color.houst_assistant_sub_title) );
                binding.state.setTextColor( getResources( ).getColor(R.color.houst_assistant_sub_title) );
                binding.name.setTextColor( getResources( ).getColor(R.color.houst_assistant_sub_title) );
                binding.tenantsName.setTextColor( getResources( ).getColor(R.color.houst_assistant_sub_title) );
                binding.time.setTextColor( getResources( ).getColor(R.color.houst_assistant_sub_title) );
                binding.timeLimit.setTextColor(getResources().getColor(R.color.houst_assistant_sub_title));
            }

            // TextUtils.isEmpty treats both null and "" as empty, so only a real origin contract
            // id shows the relet icon.
            if(!android.text.TextUtils.isEmpty(item.contract.origin_contract_id)){
                binding.reletIcon.setVisibility(View.VISIBLE);
            }

            setItemClickListener(binding, item, position);
        }

    }


    private void setItemClickListener(final ContractSearchItemBinding binding, final ContractListBean item, final int pos) {
        // Replaces any previous listener on this root, so a rebound row opens the item it
        // currently shows.
        binding.getRoot().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(HouseContractManageActivity.this, SignedContractActivity.class);
                intent.putExtra("EXTRA_CONTRACT_ID",item.contract.id);
                // Only state 0 adds EXTRA_CONTRACT_STATE with value 1; every other state sends the
                // contract id alone.
                if (item.contract.contract_state==0){
                    intent.putExtra("EXTRA_CONTRACT_STATE",1);
                }
                startActivity(intent);
            }
        });
    }

    private void registerUnsignReceiver() {

        unsignReceiver = new UnsignReceiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("ACTION_UNSIGN_HOUSE_CONTRACT");
        // LocalBroadcastManager delivers only broadcasts sent inside this app process.
        LocalBroadcastManager.getInstance(this).registerReceiver(unsignReceiver, intentFilter);
    }

    class UnsignReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // The filter already limits the action; this check keeps the refresh tied to that one
            // action.
            if("ACTION_UNSIGN_HOUSE_CONTRACT".equals(intent.getAction())) {

                refreshList();
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The check skips unregistering when onCreateContent never reached registration.
        if(unsignReceiver != null) {

            LocalBroadcastManager.getInstance(this).unregisterReceiver(unsignReceiver);
        }
    }

    public class ContractManageHandler extends BaseClickHandler{

        /**
         * Holds the activity passed to the constructor alongside the base handler's own reference.
         */
        HouseContractManageActivity activity;

        public ContractManageHandler(HouseContractManageActivity activity) {
            super(activity);
            this.activity = activity;
        }

    }

    public void refreshList() {
        // The check makes the call a no-op until initViews has assigned pageLoader.
        if(pageLoader != null) {

            pageLoader.refresh();
        }
    }

    @Override
    protected void onClickRightButton2() {
        // Opens the search screen with no extras; it keeps its own keyword and tab state.
        startActivity(new Intent(HouseContractManageActivity.this,HouseContractSearchActivity.class));
    }

    @Override
    protected BaseDataHandler.UIConfig getUiConfig() {
        // Valid only after onCreateContent has assigned dataHandler.
        return dataHandler.uiConfig.get();
    }

    @Parcel
    public static class DataHandler extends BaseDataHandler{

        /**
         * Restores the handler stored under SAVED_STATE_DATA_HANDLER when a bundle exists. A null
         * bundle or a null unwrap result yields a fresh DataHandler, so the result is never null.
         */
        public static DataHandler create(Bundle savedStateData) {
            DataHandler dataHandler = null;
            if(savedStateData != null) {
                Parcelable parcelable = savedStateData.getParcelable("SAVED_STATE_DATA_HANDLER");
                dataHandler = Parcels.unwrap(parcelable);
            }
            if(dataHandler == null) {
                dataHandler = new DataHandler();
            }
            return dataHandler;
        }
    }
    
}
