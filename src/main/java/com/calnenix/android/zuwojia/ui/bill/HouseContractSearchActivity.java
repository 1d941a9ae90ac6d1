/*
 * Searches the house contracts visible to the logged-in user's token, either by keyword or by a
 * status tab, and lists the matches in pages. The list stays hidden until a non-empty trimmed
 * keyword is typed or confirmed, or one of SearchClickHandler's tab methods runs. Each of these
 * sets tabType and calls loadContracts, which builds a fresh PagedLoader and PullListHelper and
 * refreshes. requestData reads the shared tabType and keyword fields when it runs and sends the
 * keyword only for tab 0. Rows are filled as on the manage screen, a tap opens
 * SignedContractActivity, and a local void-contract broadcast refreshes whichever list is loaded.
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
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.calnenix.android.zuwojia.BaseClickHandler;
import com.calnenix.android.zuwojia.BaseDataHandler;
import com.calnenix.android.zuwojia.R;
import com.calnenix.android.zuwojia.api.ApiClient;
import com.calnenix.android.zuwojia.databinding.ActivityHouseContractSearchBinding;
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

public class HouseContractSearchActivity extends BaseBindingActivity {

    private ActivityHouseContractSearchBinding binding;
    private DataHandler dataHandler;
    private PullListHelper pageLoader;
    private PagedLoader pageCallback;
    /**
     * The creation bundle is kept so every loadContracts call can hand it to withState. It is null
     * on a fresh start.
     */
    private Bundle savedState;
    /**
     * tabType is -1 until the first search or tab click. Every shown caller of loadContracts sets
     * it to a value from 0 to 4 first.
     */
    private int tabType=-1;
    /**
     * Trimmed search text, updated on each text change and read later by onEditorDone and
     * requestData.
     */
    private String keyword="";
    private UnsignReceiver unsignReceiver;

    @Override
    protected void onCreateContent(ViewGroup container, Bundle savedInstanestate) {
        binding = DataBindingUtil.inflate(this.getLayoutInflater(), R.layout.activity_house_contract_search, container, true);
        // Must run before setupViews, because getUiConfig dereferences dataHandler.uiConfig.
        dataHandler = DataHandler.create(savedInstanestate);
        binding.setHandler(new SearchClickHandler(this));
        savedState = savedInstanestate;
        setupViews();
        //合同作废 广播
        registerUnsignReceiver();
    }


    @Override
    protected BaseDataHandler.UIConfig getUiConfig() {
        return dataHandler.uiConfig.get();
    }

    private void setupViews() {
        getUiConfig().setShowRightButton3(true);
        // Sets the title slot to the cancel label with icon 0; tapping right button 3 closes the
        // screen.
        setTitleWithIcon("取消",0);
        getUiConfig().setShowEditText(true);
        showKeyboard();
        // No list is shown until a search or tab selection triggers loadContracts.
        binding.listView.setVisibility(View.GONE);

    }

    //输入变化时执行
    @Override
    protected void onAfterTextChanged(Editable editable) {
        // Surrounding spaces are dropped, so "  ab " becomes "ab" and a box of only spaces counts
        // as empty.
        keyword = editable.toString().trim();
        // An empty keyword hides the list and shows refreshLayout, which is the list's empty view.
        if (TextUtils.isEmpty(keyword)){
            binding.listView.setVisibility(View.GONE);
            binding.refreshLayout.setVisibility(View.VISIBLE);
        }else {
            binding.refreshLayout.setVisibility(View.GONE);
            // Typing always switches to tab 0 so the keyword is sent. Each non-empty change starts
            // a new load.
            tabType=0;
            loadContracts();
        }
    }


    //点击取消关闭页面
    @Override
    protected void onClickRightButton3() {
        finish();
    }

    @Override
    protected void onEditorDone() {
        // Uses the keyword stored by the last text change rather than reading the box again.
        if (TextUtils.isEmpty(keyword)){
            binding.listView.setVisibility(View.GONE);
            binding.refreshLayout.setVisibility(View.VISIBLE);
        }else {
            binding.refreshLayout.setVisibility(View.GONE);
            tabType=0;
            loadContracts();
        }
    }

    private void loadContracts() {
        binding.listView.setVisibility(View.VISIBLE);
        // A new loader replaces pageCallback on every call. The requestData inside reads
        // pageCallback, so it uses the newest loader's page index and callback.
        pageCallback = new PagedLoader<ContractListBean>() {
            @Override
            protected void requestData() {
                //只有关键字搜索时带上关键字
                String s_keyword="";
                // Only tab 0 sends the keyword. With keyword "ab" on tab 2, both the request and
                // the signed map carry "".
                if (tabType==0){
                    s_keyword= keyword;
                }
                String token = UserDao.getInstance(HouseContractSearchActivity.this).getCurrentUser().token;
                int page = pageCallback.nextPageIndex();

                // Seconds since the epoch; 12,345 ms becomes 12. This same value is sent and
                // signed.
                long timestamp = System.currentTimeMillis() / 1000;
                // The signed map repeats tab type, keyword, page, page size 15 and token from the
                // listContract call below. Keep the two in step when changing either.
                ArrayMap<String,String> params = new ArrayMap<>();
                params.put("tab_type", ""+tabType);
                params.put("keyword",s_keyword);
                params.put("page",""+page);
                params.put("page_size","15");
                params.put("token",""+token);


                Callback callback = pageCallback.pageCallback();
                ApiClient.getRestService().listContract(
                        null,
                        null,
                        tabType,
                        s_keyword,
                        page,
                        15,
                        token,
                        timestamp,
                        SignUtil.sign(params,timestamp),
                        callback);

            }
            @Override
            protected void bindViewHolder(ContractListBean contractListBean, ViewDataBinding viewItemHouseBinding, int position) {
                // The cast holds because createViewHolder below inflates only
                // ContractSearchItemBinding rows.
                ContractSearchItemBinding binding = (ContractSearchItemBinding)viewItemHouseBinding;
                HouseContractSearchActivity.this.bindItem(binding, contractListBean, position);
            }

            @Override
            protected ViewDataBinding createViewHolder(int position, ViewGroup mList) {
                return (ContractSearchItemBinding)DataBindingUtil.inflate(HouseContractSearchActivity.this.getLayoutInflater(), R.layout.view_item_contract_search, mList, false);
            }
        };

        // A new helper is built on each load, and it rebinds listView with refreshLayout as the
        // empty view.
        pageLoader = PullListHelper.forActivity(this)
                .setEmptyView(binding.refreshLayout)
                .bindListView(binding.listView)
                .create(pageCallback)
                .init();

        // Reuses the bundle from onCreateContent on every load, not just the first.
        pageLoader.withState(savedState);


        // pageLoader is assigned just above, so this refresh always runs.
        refreshList();
    }


    private void bindItem(ContractSearchItemBinding binding, ContractListBean item , int position){

        // Null items are skipped: no text, colours or click listener are set.
        if(item !=null) {

            String village = item.house.village;

            int floor_number = item.house.floor_number;
            String room_number = item.house.room_number;
            String real_name = item.tenant.real_name;
            int contract_state = item.contract.contract_state;

            // Multiplying by 1000L keeps the arithmetic in long, so 86,400 seconds becomes
            // 86,400,000 ms.
            long startTime = item.contract.rent_start_date *1000L;
            long endTime = item.contract.rent_end_date *1000L ;
            // Default locale and time zone. The range text joins two yyyy/MM/dd values with "-".
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd");
            String start = sdf.format(new Date(startTime));
            String end = sdf.format(new Date(endTime));
            // A room of "0" is blanked, giving "A 3号楼 " for village "A" and floor 3.
            room_number  = (room_number.equals("0"))?"":room_number;
            binding.detailedAddress.setText( village + " "+ floor_number + "号楼 " + room_number );
            binding.tenantsName.setText(real_name);
            binding.timeLimit.setText(start + "-" + end);
            // Icon and colours are reset on every bind so greyed text or a relet icon from an
            // earlier item does not linger.
            binding.reletIcon.setVisibility(View.GONE);

            binding.detailedAddress.setTextColor(getResources().getColor(R.color.houst_list_title));
            binding.state.setTextColor(getResources().getColor(R.color.houst_list_title));
            binding.name.setTextColor(getResources().getColor(R.color.color_787878));
            binding.tenantsName.setTextColor(getResources().getColor(R.color.color_787878));
            binding.time.setTextColor( getResources( ).getColor(R.color.color_787878) );
            binding.timeLimit.setTextColor(getResources().getColor(R.color.color_787878));


            // Green dot for states 0 and 1, red for 2, grey for 3 and 4. Other values set no label
            // or dot.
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
                // State 4 additionally greys all six text views, overriding the defaults set
                // above.
                binding.state.setText("失效");
                binding.state.setCompoundDrawablesWithIntrinsicBounds(getResources( ).getDrawable(R.drawable.dot_grey), null, null, null);
                binding.detailedAddress.setTextColor( getResources( ).getColor(R.color.houst_assistant_sub_title) );
                binding.state.setTextColor( getResources( ).getColor(R.color.houst_assistant_sub_title) );
                binding.name.setTextColor( getResources( ).getColor(R.color.houst_assistant_sub_title) );
                binding.tenantsName.setTextColor( getResources( ).getColor(R.color.houst_assistant_sub_title) );
                binding.time.setTextColor( getResources( ).getColor(R.color.houst_assistant_sub_title) );
                binding.timeLimit.setTextColor(getResources().getColor(R.color.houst_assistant_sub_title));

            }

            // Null and "" both count as empty, so only a present origin id shows the relet icon.
            if(!android.text.TextUtils.isEmpty(item.contract.origin_contract_id)){
                binding.reletIcon.setVisibility(View.VISIBLE);
            }

            setItemClickListener(binding, item, position);
        }

    }


    private void setItemClickListener(final ContractSearchItemBinding binding,final ContractListBean item, final int pos) {
        // Each bind replaces the listener, so the captured item is always the one the row now
        // shows.
        binding.getRoot().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                    Intent intent = new Intent(HouseContractSearchActivity.this, SignedContractActivity.class);
                    intent.putExtra("EXTRA_CONTRACT_ID",item.contract.id);
                    // State 0 adds EXTRA_CONTRACT_STATE 1; every other state sends only the
                    // contract id.
                    if (item.contract.contract_state==0){
                        intent.putExtra("EXTRA_CONTRACT_STATE",1);
                    }
                    startActivity(intent);

            }
        });
    }

    public class SearchClickHandler extends BaseClickHandler {

        public SearchClickHandler(AppCompatActivity activity) {
            super(activity);
        }

        /**
         * Each tab method sets tabType and reloads. Only tab 0 sends the current keyword; tabs 1–4
         * send an empty keyword.
         */
        public void onTab0Click(View v) {
            tabType=0;
            loadContracts();
        }
        public void onTab1Click(View v) {
            tabType=1;
            loadContracts();
        }
        public void onTab2Click(View v) {
            tabType=2;
            loadContracts();
        }
        public void onTab3Click(View v) {
            tabType=3;
            loadContracts();
        }
        public void onTab4Click(View v) {
            tabType=4;
            loadContracts();
        }
    }


    private void registerUnsignReceiver() {

        unsignReceiver = new UnsignReceiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("ACTION_UNSIGN_HOUSE_CONTRACT");
        // Registered with LocalBroadcastManager, so only broadcasts sent inside this app process
        // arrive.
        LocalBroadcastManager.getInstance(this).registerReceiver(unsignReceiver, intentFilter);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The check skips unregistering when registration never happened.
        if(unsignReceiver != null) {

            LocalBroadcastManager.getInstance(this).unregisterReceiver(unsignReceiver);
        }
    }

    public void refreshList() {
        // pageLoader stays null until the first loadContracts, so a void broadcast before any
        // search does nothing.
        if(pageLoader != null) {

            pageLoader.refresh();
        }
    }

    class UnsignReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // Only this action triggers a refresh, matching the filter registered above.
            if("ACTION_UNSIGN_HOUSE_CONTRACT".equals(intent.getAction())) {

                refreshList();
            }
        }
    }

    @Parcel
    public static class DataHandler extends BaseDataHandler {

        /**
         * Restores the handler from SAVED_STATE_DATA_HANDLER when the bundle has one. Otherwise it
         * creates a new DataHandler, so callers never get null.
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
