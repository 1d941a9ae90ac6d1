/*
 * Shows one of two tabs of the signed-in user's houses as a paged, pull-to-refresh list: houses
 * they asked to view (the MyPublic tab) or houses they saved as favourites. The tab value is
 * stored in the arguments by newInstance and read back in onCreate. onCreateView then builds the
 * list and calls onVisible, which shows either a login prompt or the list and loads the first page
 * when the list is empty. Each row is styled by bindItem from the house status and the
 * viewing-request status. Taps open the detail screen, the viewing-request message screen, the
 * phone dialler or a similar-house search. A long press offers to cancel the viewing request or
 * remove the favourite, then reloads the list. Local broadcasts for login success and refresh run
 * onVisible or onFirstShow again.
 */
package com.calnenix.android.zuwojia.ui.house.fragment;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.util.ArrayMap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.blankj.utilcode.util.ToastUtils;
import com.calnenix.android.zuwojia.BaseFragment;
import com.calnenix.android.zuwojia.R;
import com.calnenix.android.zuwojia.api.ApiClient;
import com.calnenix.android.zuwojia.api.RequestResult;
import com.calnenix.android.zuwojia.databinding.FragmentMyHouseListBinding;
import com.calnenix.android.zuwojia.databinding.HouseItemBinding;
import com.calnenix.android.zuwojia.model.CityDistrictEntity;
import com.calnenix.android.zuwojia.model.HouseInfoEntity;
import com.calnenix.android.zuwojia.model.UserEntity;
import com.calnenix.android.zuwojia.model.auth.UserDao;
import com.calnenix.android.zuwojia.model.e.HouseListType;
import com.calnenix.android.zuwojia.ui.BaseBindingActivity;
import com.calnenix.android.zuwojia.ui.HouseMainActivity;
import com.calnenix.android.zuwojia.ui.house.HouseDetailTenantActivity;
import com.calnenix.android.zuwojia.ui.house.MeetMessageActivity;
import com.calnenix.android.zuwojia.ui.personal.LoginActivity;
import com.calnenix.android.zuwojia.util.CommonUtils;
import com.calnenix.android.zuwojia.util.DialogUtils;
import com.calnenix.android.zuwojia.util.PullListHelper;
import com.calnenix.android.zuwojia.util.SignUtil;
import com.calnenix.android.zuwojia.util.ToastUtils2;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class MyHouseListFragment extends BaseFragment {
    private FragmentMyHouseListBinding binding;
    private PullListHelper listHelper;
    /**
     * Assigned inside the create(...) call in setupList. requestData and onVisible both read it,
     * so setupList must run before the first onVisible.
     */
    private PullListHelper.PagedLoader listAdapter;
    /**
     * Holds a MyHouseMainFragment.TabPosition value. It stays 0 when there are no arguments. Every
     * check compares it only with MyPublic, so any other value behaves as the favourites tab.
     */
    private int tabPosition;
    private HouseActionReceiver receiver;
    /**
     * One matrix is shared by all rows. bindItem sets its saturation to 1 for normal rows and to 0
     * for greyed rows, then builds a new filter each time; grayFilter keeps only the most recent
     * filter.
     */
    private ColorMatrix colorMatrix=new ColorMatrix();
    private ColorMatrixColorFilter grayFilter;

    /**
     * Keeping the tab in the arguments means it is read again when the system recreates the
     * fragment. onCreate reads the same "EXTRA_BEAN" key.
     */
    public static MyHouseListFragment newInstance(MyHouseMainFragment.TabPosition position) {
        MyHouseListFragment fragment = new MyHouseListFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("EXTRA_BEAN", position.getValue());
        fragment.setArguments(bundle);
        return fragment;
    }

    private void setupList(Bundle savedState) {
        binding.emptyLayout.noDataImage.setImageResource(R.mipmap.icon_message);
        String emptyText;
        // The empty text reads "you have no houses you asked to view" on the MyPublic tab, and
        // "you have no favourite houses" on any other tab.
        if (tabPosition == MyHouseMainFragment.TabPosition.MyPublic.getValue()) {
            emptyText = "你还没有约看过的房源";
        } else {
            emptyText = "你还没有收藏过的房源";
        }
        binding.emptyLayout.emptyText.setText(emptyText);
        // The host activity is cast to BaseBindingActivity, so this fragment only works inside
        // one. frameContainer is the view used as the empty view.
        listHelper = PullListHelper.forActivity((BaseBindingActivity) getActivity())
                .bindListView(binding.listView)
                .setEmptyView(binding.frameContainer)
                .create(listAdapter = new PullListHelper.PagedLoader<HouseInfoEntity>() {
                    @Override
                    protected ViewDataBinding createViewHolder(int position, ViewGroup parent) {
                        return DataBindingUtil.inflate(getActivity().getLayoutInflater(), R.layout.view_item_house, parent, false);
                    }

                    @Override
                    protected void requestData() {
                        // The same page number goes into the signed map and into the positional
                        // arguments, so the signature covers the page that is actually requested.
                        int page = listAdapter.nextPageIndex();
                        String token = UserDao.getInstance(getActivity()).getToken();
                        // The map holds the values that are also passed positionally to
                        // listHouses: similar 0, the token, seven empty filters, the page, page
                        // size 15 and tabs. Any argument added to the call must also be added
                        // here, or the signed values will differ from those sent.
                        ArrayMap<String, String> rawParam = new ArrayMap<>();
                        rawParam.put("similar","0");
                        rawParam.put("token", token);
                        rawParam.put("city_code", "");
                        rawParam.put("district_code", "");
                        rawParam.put("street_code", "");
                        rawParam.put("min_rent",  "");
                        rawParam.put("max_rent", "");
                        rawParam.put("lease_type", "");
                        rawParam.put("sex_limit", "");
                        rawParam.put("page", page + "");
                        rawParam.put("page_size", "15");
                        // Time is in whole seconds. The same value is passed to SignUtil.sign and
                        // to the request.
                        long time = System.currentTimeMillis() / 1000;
                        Callback callback = listAdapter.pageCallback();
                        // The two branches differ only in the tab code: 1 on the MyPublic tab, 2
                        // otherwise. It appears both in the map and as the fourth argument.
                        if (tabPosition == MyHouseMainFragment.TabPosition.MyPublic.getValue()) {
                            rawParam.put("tabs", "1");
                            ApiClient.getRestService().listHouses(SignUtil.sign(rawParam, time), token, time, 1,0,
                                    "", "", "",
                                    "",  "", "",
                                    "", page, 15, callback);
                        } else {
                            rawParam.put("tabs", "2");
                            ApiClient.getRestService().listHouses(SignUtil.sign(rawParam, time), token, time, 2,0,
                                    "", "", "",
                                    "",  "", "",
                                    "", page, 15, callback);
                        }
                    }

                    @Override
                    protected void bindViewHolder(final HouseInfoEntity item, ViewDataBinding holder, final int position) {
                        // The cast relies on view_item_house, inflated in createViewHolder,
                        // producing a HouseItemBinding.
                        final HouseItemBinding itemBinding = (HouseItemBinding) holder;
                        itemBinding.setHouseInfo(item);
                        itemBinding.setListType(HouseListType.SEARCH);
                        bindItem(itemBinding, item, position);

                    }

                }).init();
        listHelper.withState(savedState);
    }

    /**
     * Each property that a later branch may change is first set to its default here. This way a
     * holder bound earlier to a greyed or relabelled house does not carry that style over to the
     * next item. A null item leaves the row unchanged.
     */
    private void bindItem(final HouseItemBinding itemBinding, final HouseInfoEntity item, final int position) {
        if (item != null) {
            itemBinding.name.setText(item.village);

            String str;
            // A lease_type of 0 is labelled whole-flat (整租); any other value is labelled shared
            // (合租).
            if (item.lease_type == 0) {
                str = "整租";
            } else {
                str = "合租";
            }
            // Example: district_name "Nanshan", model "2室" and lease_type 1 give "Nanshan 2室(合租)",
            // and rent "2000" gives "¥ 2000/月".
            itemBinding.houseType.setText(item.district_name+" "+item.model +"("+ str +")");
            itemBinding.rent.setText("¥ "+item.rent+"/月");

            itemBinding.houseDeal.setBackground(getResources().getDrawable(R.drawable.sl_btn_corner5_disable2));
            itemBinding.houseDeal.setTextColor(getResources().getColor(R.color.red_main));
            itemBinding.name.setTextColor(getResources().getColor(R.color.houst_list_title));
            itemBinding.houseType.setTextColor(getResources().getColor(R.color.houst_list_subTitle));
            itemBinding.rent.setTextColor(getResources().getColor(R.color.red_main));
            itemBinding.sex.setTextColor(getResources().getColor(R.color.gray_divider));
            // A saturation of 1 restores full colour, undoing a grey filter left from an earlier
            // bind.
            colorMatrix.setSaturation(1F);
            grayFilter=new ColorMatrixColorFilter(colorMatrix);
            itemBinding.picture.setColorFilter(grayFilter);
            // A sex_limit of 0 shows a red women-only tag (限女) and 1 shows a blue men-only tag
            // (限男). Any other value hides the tag.
            if(item.sex_limit == 0){
                itemBinding.sex.setVisibility(View.VISIBLE);
                itemBinding.sex.setText("限女");
                itemBinding.sex.setBackgroundResource(R.drawable.sl_btn_corner10_red2);
                itemBinding.sex.setTextColor(getResources().getColor(R.color.color_EE4C4C));
            }else if(item.sex_limit == 1){
                itemBinding.sex.setVisibility(View.VISIBLE);
                itemBinding.sex.setText("限男");
                itemBinding.sex.setBackgroundResource(R.drawable.sl_btn_corner10_blue2);
                itemBinding.sex.setTextColor(getResources().getColor(R.color.color_0D7EBB));
            }else{
                itemBinding.sex.setVisibility(View.GONE);
            }

            //信息图标
            itemBinding.infoIcon.setVisibility(View.VISIBLE);
            itemBinding.infoLine.setVisibility(View.VISIBLE);

            // Status 0 and status 2 share the button text find-similar (找相似) and the days label
            // expired (已过期); only the info text differs.
            if(item.status == 0 || item.status == 2){//过期 0 || 失效 2
                if(item.status == 0){
                    itemBinding.info.setText("房源已过期");
                    itemBinding.houseDeal.setBackground(getResources().getDrawable(R.drawable.sl_btn_corner5_disable2));
                    itemBinding.houseDeal.setTextColor(getResources().getColor(R.color.red_main));
                }else{
                    itemBinding.info.setText("房源已失效");
                    itemBinding.houseDeal.setBackground(getResources().getDrawable(R.drawable.sl_btn_corner5_disable2));
                    itemBinding.houseDeal.setTextColor(getResources().getColor(R.color.red_main));
                }
                itemBinding.houseDeal.setText("找相似");
                itemBinding.days.setText("已过期");

                // Expired or invalid listings with more than one unit (stock_quantity above 1)
                // skip the grey-out and keep their full colour.
                if(item.stock_quantity <= 1){
                    //房源置灰
                    itemBinding.name.setTextColor(getResources().getColor(R.color.gray_divider));
                    itemBinding.houseType.setTextColor(getResources().getColor(R.color.gray_divider));
                    itemBinding.rent.setTextColor(getResources().getColor(R.color.gray_divider));
                    itemBinding.sex.setTextColor(getResources().getColor(R.color.gray_divider));
                    itemBinding.sex.setBackground(getResources().getDrawable(R.drawable.sl_btn_corner5_disable));
                    // A saturation of 0 turns the picture fully greyscale.
                    colorMatrix.setSaturation(0F);
                    grayFilter=new ColorMatrixColorFilter(colorMatrix);
                    itemBinding.picture.setColorFilter(grayFilter);
                }
            }else{
                // Active houses show the days left instead, e.g. remainder_days 5 gives "剩余5天".
                itemBinding.days.setText("剩余"+ String.valueOf(item.remainder_days)+"天");
                // Each meet_status sets the info line and the button label that setItemListeners
                // acts on. Status 0 means not yet requested, 1 waiting for the landlord, 2
                // accepted and 3 refused.
                if(item.meet_status == 0){//未约看 0
                    itemBinding.info.setText("您还没有约看");
                    itemBinding.houseDeal.setText("约看房");
                }else if(item.meet_status == 1){//约看中 1
                    itemBinding.info.setText("房东未回应");
                    // While a request is waiting, allow_meet chooses between request-again (再约一次)
                    // in the normal style and awaiting-approval (待同意) in the disable3 style.
                    if(item.allow_meet){
                        itemBinding.houseDeal.setText("再约一次");
                        itemBinding.houseDeal.setBackground(getResources().getDrawable(R.drawable.sl_btn_corner5_disable2));
                        itemBinding.houseDeal.setTextColor(getResources().getColor(R.color.red_main));
                    }else{
                        itemBinding.houseDeal.setText("待同意");
                        itemBinding.houseDeal.setBackground(getResources().getDrawable(R.drawable.sl_btn_corner5_disable3));
                        itemBinding.houseDeal.setTextColor(getResources().getColor(R.color.houst_assistant_sub_title));
                    }
                }else if(item.meet_status == 2){//同意看 2
                    itemBinding.info.setText("房东同意看房");
                    itemBinding.houseDeal.setText("联系房东");
                }else if(item.meet_status == 3) {//拒绝 3
                    itemBinding.info.setText("房东拒绝看房");
                    itemBinding.houseDeal.setText("找相似");
                }

            }

            // When more than one unit is left, a count tag is shown, e.g. stock_quantity 3 gives
            // "剩余 3套". rentType is hidden in both branches.
            if(item.stock_quantity > 1) {
                itemBinding.tagPloidy.setVisibility(View.VISIBLE);
                itemBinding.tagPloidy.setText("剩余 "+ String.valueOf(item.stock_quantity) +"套");
                itemBinding.rentType.setVisibility(View.GONE);
            }else{
                itemBinding.tagPloidy.setVisibility(View.GONE);
                itemBinding.rentType.setVisibility(View.GONE);
            }

            // Listeners are attached again on every bind, so the closures capture the item
            // currently shown in this row.
            setItemListeners(itemBinding, item, position);

        }
    }

    /**
     * 找相似房源
     * @param item
     */
    private void searchSimilar(HouseInfoEntity item) {

        // A rent written as a range is split on "-": "1500-2000" gives min "1500" and max "2000".
        // A single value such as "1800" gives min "1800" and an empty max.
        String minRent = item.rent;
        String maxRent = "";

        if (minRent.contains("-")) {
            String[] rents = item.rent.split("-");
            minRent = rents[0];
            maxRent = rents[1];
        }

        // street_code is carried in the entity's placeCode field.
        CityDistrictEntity entity = new CityDistrictEntity();
        entity.cityCode = item.city_code;
        entity.districtCode = item.district_code;
        entity.placeCode = item.street_code;

        Intent similarIntent = new Intent();
        similarIntent.setAction("SIMILAR_HOUSE_ACTION");
        similarIntent.putExtra("SIMILAR_HOUSE_CITYDISTRICTENTITY", entity);
        similarIntent.putExtra("SIMILAR_HOUSE_MINRENT", minRent);
        similarIntent.putExtra("SIMILAR_HOUSE_MAXRENT", maxRent);
        similarIntent.putExtra("SIMILAR_HOUSE_SEX_LIMIT", item.sex_limit);
        similarIntent.putExtra("SIMILAR_HOUSE_LEASE_TYPE", item.lease_type);
        // Delivered at once, so the house list takes the filters before the tab switch below
        // makes it load; a queued broadcast would come while that load runs and be dropped.
        LocalBroadcastManager.getInstance(getActivity()).sendBroadcastSync(similarIntent);

        ((HouseMainActivity) getActivity()).showHouseListTab();
    }

    /**
     * The meeting id is passed under "EXTRA_BEAN" and the house id under "EXTRA_HOUSE_ID".
     */
    private void openMeetMessage(String houseId, String meetId) {
        Intent i = new Intent(getActivity(), MeetMessageActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("EXTRA_HOUSE_ID", houseId);
        bundle.putString("EXTRA_BEAN", meetId);
        i.putExtras(bundle);
        startActivity(i);
    }

    private void setItemListeners(final HouseItemBinding itemBinding, final HouseInfoEntity item, final int position) {
        itemBinding.getRoot().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A row tap on status 2 or status 0 only shows a toast, deleted (已删除) or taken
                // down (已下架). Any other status opens the tenant detail screen with the house id
                // and the village.
                if(item.status == 2){//房源已删除 2
                    ToastUtils2.showToast("该房源已删除");
                }else if(item.status == 0){//房源已下架 0
                    ToastUtils2.showToast("该房源已下架");
                }else{
                    Intent intent = new Intent(getContext(), HouseDetailTenantActivity.class);
                    intent.putExtra("EXTRA_HOUSE_ID", item.house_id); //房源id
                    intent.putExtra("EXTRA_LOCATION", item.village); //小区
                    intent.putExtra("EXTRA_BEAN", 1);
                    startActivity(intent);
                }
            }
        });

        // 长按删除
        itemBinding.getRoot().setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                showDeleteDialog(item);
                // Returning true consumes the long press, so the row's click listener does not
                // also fire.
                return true;
            }
        });

        itemBinding.houseDeal.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The checks follow the same order as the labels in bindItem. A house with status
                // 0 or 2 always goes to the similar search, whatever its meet_status. For requests
                // not yet sent or still waiting, two or more earlier requests show a toast
                // refusing another request. Otherwise the message screen opens only when
                // allow_meet is true, so an awaiting-approval row does nothing.
                if(item.status == 2 || item.status == 0) {//房源已删除 || 过期
                    searchSimilar(item);
                }else if(item.meet_status == 0 || item.meet_status == 1){//未约看 0 || 约看中 1
                    if(item.meet_count >= 2){
                       ToastUtils.showShort("已多次约看该房源，不可再重复约看");
                    } else if(item.allow_meet){
                       openMeetMessage(item.house_id,item.meet_id);
                    }
                }else if(item.meet_status == 2){//同意看 2
                    // Accepted requests dial rent_phone through DialogUtils.
                    DialogUtils.dialPhone(getActivity(), item.rent_phone);
                }else if(item.meet_status == 3) {//拒绝 3
                    searchSimilar(item);
                }
            }
        });

    }

    private void showDeleteDialog(HouseInfoEntity item) {
        if (item != null) {
            //委托待客时,第二次约看时长按删除提示不可再约看的文案
            String dialogString;
            // The stronger warning, that after deleting the user can never ask to view this house
            // again, appears only on the MyPublic tab and only when meet_count is exactly 2.
            // Everything else asks a plain "delete?".
            if (tabPosition == MyHouseMainFragment.TabPosition.MyPublic.getValue() && item.meet_count == 2) {
                dialogString = "删除后将不可再约看该房源";
            } else {
                dialogString = "是否删除?";
            }
            View contentView = View.inflate(getHouseActivity(), R.layout.view_dialog_batch_release3, null);
            TextView tvTitle = (TextView) contentView.findViewById(R.id.tvContent);
            TextView tvCancel = (TextView) contentView.findViewById(R.id.tvCancel);
            TextView tvConfirm = (TextView) contentView.findViewById(R.id.tvConfirm);
            tvTitle.setText(dialogString);
            final Dialog dialog = new Dialog(getHouseActivity());
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(contentView);
            Window window = dialog.getWindow();
            WindowManager.LayoutParams dl = window.getAttributes();
            window.setBackgroundDrawableResource(R.drawable.shape_corner10_white);
            // The dialog is 70% of the display width, e.g. 756 px on a 1080 px wide screen. Its
            // height wraps the content.
            dl.width = (int) (getHouseActivity().getWindowManager().getDefaultDisplay().getWidth() * 0.7);
            dl.height = WindowManager.LayoutParams.WRAP_CONTENT;
            window.setAttributes(dl);
            // Touches outside the dialog do not close it, so it closes only through the cancel or
            // confirm button.
            dialog.setCanceledOnTouchOutside(false);
            dialog.show();

            tvCancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });

            // Confirming cancels the viewing request on the MyPublic tab and removes the favourite
            // on the other tab. The dialog is dismissed first in both cases.
            tvConfirm.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    if (tabPosition == MyHouseMainFragment.TabPosition.MyPublic.getValue()) {
                        cancelMeet(item);
                    } else {
                        removeFromCollection(item);
                    }
                }
            });
        }
    }

    /**
     * 删除我委托待客的房源
     * @param item
     */
    private void cancelMeet(HouseInfoEntity item) {
        // The loading indicator is turned on before the request and turned off in both success and
        // failure. The token stays null when no user is stored.
        if (item != null) {
            getHouseActivity().getUiConfig().setShowLoading(true);
            UserEntity currentUser = UserDao.getInstance(getActivity()).getCurrentUser();
            String token = null;
            if (currentUser != null) {
                token = currentUser.token;
            }
            ArrayMap<String, String> rawParam = new ArrayMap<>();
            // These map entries repeat the meet_id, type 2 and token passed to handleMeetByTenant,
            // which keeps the signature consistent with the call.
            rawParam.put("meet_id", item.meet_id + "");
            rawParam.put("type", "2");
            rawParam.put("token", token);
            long time = System.currentTimeMillis() / 1000;
            ApiClient.getRestService().handleMeetByTenant(item.meet_id, 2, token, time, SignUtil.sign(rawParam, time), new Callback<RequestResult<?>>() {
                @Override
                public void success(RequestResult<?> result, Response response) {
                    getHouseActivity().getUiConfig().setShowLoading(false);
                    // The server message is shown, and the list reloaded through onFirstShow, only
                    // when ApiClient.handleResponse returns false.
                    if (!ApiClient.handleResponse(getActivity(), result)) {
                        ToastUtils2.showToast(result.message);
                        onFirstShow();
                    }
                }

                @Override
                public void failure(RetrofitError error) {
                    getHouseActivity().getUiConfig().setShowLoading(false);
                    ApiClient.showRetrofitError(getActivity(), error);
                }
            });
        }
    }

    /**
     * 删除收藏
     * @param item
     */
    private void removeFromCollection(HouseInfoEntity item) {
        // Removing a favourite sends house_id with op_type 0 in both the signed map and the call.
        // Unlike cancelMeet, no loading indicator is shown.
        if (item != null) {
            ArrayMap<String, String> rawParam = new ArrayMap<>();
            UserEntity currentUser = UserDao.getInstance(getActivity()).getCurrentUser();
            String token = null;
            if (currentUser != null) {
                token = currentUser.token;
            }
            long time = System.currentTimeMillis() / 1000;
            rawParam.put("token", token);
            rawParam.put("house_id", item.house_id);
            rawParam.put("op_type", "0");
            ApiClient.getRestService().houseOperateCollect(item.house_id, 0, token, time, SignUtil.sign(rawParam, time), new Callback<RequestResult<?>>() {
                @Override
                public void success(RequestResult<?> result, Response response) {
                    if (!ApiClient.handleResponse(getActivity(), result)) {
                        ToastUtils2.showToast(result.message);
                        onFirstShow();
                    }
                }

                @Override
                public void failure(RetrofitError error) {
                    ApiClient.showRetrofitError(getActivity(), error);
                }
            });
        }
    }
    /**
     * Registered in every onCreateView and removed in onDestroyView, so each view lifetime holds
     * exactly one registration.
     */
    private void registerReceivers() {
        receiver = new HouseActionReceiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("ACTION_LOGIN_SUCCESS");
        intentFilter.addAction("ACTION_REFRESH_HOUSE");
        LocalBroadcastManager.getInstance(getActivity()).registerReceiver(receiver, intentFilter);
    }

    private HouseMainActivity getHouseActivity() {
        return (HouseMainActivity) getActivity();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            tabPosition = getArguments().getInt("EXTRA_BEAN");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The order matters. The binding must exist before setupList uses it, setupList must
        // create listAdapter before onVisible reads it, and initialized must be true before
        // onVisible's guard.
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_my_house_list, container, false);
        registerReceivers();
        setupList(savedInstanceState);
        initialized = true;
        onVisible();
        return binding.getRoot();
    }

    @Override
    public void onVisible() {
        super.onVisible();
        // initialized and visible come from BaseFragment. Nothing happens until both are true.
        if (initialized && visible) {
            UserEntity currentUser = UserDao.getInstance(getActivity()).getCurrentUser();
            // With no stored user, the visitor layout and its login button are shown. The
            // ACTION_LOGIN_SUCCESS broadcast later calls onVisible again, which switches to the
            // content.
            if (currentUser == null) {
                binding.layoutVisitor.setVisibility(View.VISIBLE);
                binding.layoutContent.setVisibility(View.GONE);
                binding.btnLogin.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        startActivity(new Intent(getActivity(), LoginActivity.class));
                    }
                });
            } else {
                binding.layoutVisitor.setVisibility(View.GONE);
                binding.layoutContent.setVisibility(View.VISIBLE);

                // The list loads only when it is empty, so returning to the tab keeps the items
                // already shown.
                if (CommonUtils.isEmpty(listAdapter.getItems())) {
                    onFirstShow();
                }
            }
        }
    }

    @Override
    public void onFirstShow() {
        // Does nothing until setupList has built listHelper. Deleting a row and the refresh
        // broadcast both reload through here.
        if (listHelper != null) {
            listHelper.refresh();
        }
    }

    class HouseActionReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // An intent carries one action, so at most one of these two checks runs.
            if ("ACTION_LOGIN_SUCCESS".equals(intent.getAction())) {
                onVisible();
            }

            if ("ACTION_REFRESH_HOUSE".equals(intent.getAction())) {
                onFirstShow();
            }
        }
    }

    @Override
    public void onDestroyView() {
        // Any exception from unregistering is printed and swallowed, so super.onDestroyView still
        // runs.
        try {
            if (receiver != null) {
                LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(receiver);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        super.onDestroyView();
    }
}
