/*
 * Shows a paged list of houses filtered by three conditions (district, rent and type), each picked
 * from a popup list anchored to the filter bar. DataHandler holds the option lists and the
 * selected index for each condition; it is bound to the layout and restored from the
 * saved-instance Bundle through Parceler. onCreateContent must assign dataHandler before onCreate
 * uses it. onCreate then refills the option lists from ConditionApi and sets up PullListHelper,
 * whose requestData builds a signed request from the current selections. Picking a popup row
 * updates the matching index, notifies bindings and refreshes the list. Some layout clicks open
 * the meet/collection screen, routing through login first when the user has no token.
 */
package com.calnenix.android.zuwojia.ui.house;

import android.content.Context;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.util.ArrayMap;
import android.support.v7.app.AppCompatActivity;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListPopupWindow;
import android.widget.PopupWindow;

import com.calnenix.android.zuwojia.ActivityHolder;
import com.calnenix.android.zuwojia.BaseDataHandler;
import com.calnenix.android.zuwojia.R;
import com.calnenix.android.zuwojia.api.ApiClient;
import com.calnenix.android.zuwojia.api.ConditionApi;
import com.calnenix.android.zuwojia.databinding.HouseSearchBinding;
import com.calnenix.android.zuwojia.databinding.SearchConditionHeaderBinding;
import com.calnenix.android.zuwojia.databinding.SearchConditionItemBinding;
import com.calnenix.android.zuwojia.databinding.ViewItemMeetCollectionBinding;
import com.calnenix.android.zuwojia.model.House;
import com.calnenix.android.zuwojia.model.UserEntity;
import com.calnenix.android.zuwojia.model.e.HouseListType;
import com.calnenix.android.zuwojia.ui.BaseBindingActivity;
import com.calnenix.android.zuwojia.ui.personal.LoginActivity;
import com.calnenix.android.zuwojia.util.DensityUtil;
import com.calnenix.android.zuwojia.util.PullListHelper;
import com.calnenix.android.zuwojia.util.SignUtil;

import java.io.Serializable;
import java.util.ArrayList;

import org.parceler.Parcel;
import org.parceler.Parcels;

public class HouseSearchActivity extends BaseBindingActivity {

    private final static String TAG = "HouseSearchActivity";
    /**
     * Request code used when openTab starts LoginActivity for a result.
     */
    private static final int REQUEST_CODE_LOGIN = 1001;

    private HouseSearchBinding binding;
    private DataHandler dataHandler;

    /**
     * pagedList drives loading and refreshing; pagedCallback is kept so requestData can read the
     * next page index and its page callback.
     */
    private PullListHelper pagedList;
    private PullListHelper.PagedLoader<House> pagedCallback;
    /**
     * Holds the one open condition popup so showPopup and onDestroy can dismiss it.
     */
    private ListPopupWindow popupWindow;


    @Override
    protected void onCreateContent(ViewGroup parent, Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(getLayoutInflater(), R.layout.activity_house_search, parent, true);

        // Restores the handler from the Bundle when present, else starts fresh; it is also kept in
        // the field that getUiConfig reads.
        binding.setDataHandler(dataHandler = DataHandler.create(savedInstanceState));
        binding.setClickHandler(new HouseSearchClickHandler(this));
    }

    @Override
    protected BaseDataHandler.UIConfig getUiConfig() {
        // Throws if called before onCreateContent has set dataHandler.
        return dataHandler.uiConfig.get();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Relies on super.onCreate having already run onCreateContent, since getUiConfig reads
        // dataHandler.
        getUiConfig().setTitle("搜索列表");

        // A restored handler already carries lists from the parcel, so clearing before addAll
        // avoids duplicate entries. The restored selected indices are kept and then index into the
        // refreshed lists.
        dataHandler.districtList.clear();
        dataHandler.rentList.clear();
        dataHandler.typeList.clear();
        dataHandler.districtList.addAll(ConditionApi.getDistrictConditions());
        dataHandler.rentList.addAll(ConditionApi.getRentConditions());
        dataHandler.typeList.addAll(ConditionApi.getTypeConditions());

        pagedList = PullListHelper.forActivity(this)
                .bindListView(binding.houseList)
                .create(pagedCallback = new PullListHelper.PagedLoader<House>() {

                    @Override
                    protected void requestData() {
                        // Page index comes from the loader, so refresh and load-more share this
                        // one request path.
                        int page = pagedCallback.nextPageIndex();
                        // The rent argument is the selected range's nameAsParamter, for example
                        // "1000,2000" for SearchCondition(1000, 2000). An out-of-range
                        // selectedRent throws here.
                        String rent = dataHandler.rentList.get(dataHandler.selectedRent).nameAsParamter;

                        // District is sent as the condition's numeric value, not its name.
                        int district = dataHandler.districtList.get(dataHandler.selectedDistrict).value;
                        String token = userModel.getToken();
                        // Timestamp in whole seconds, passed both to the request and to
                        // SignUtil.sign.
                        long timestamp = System.currentTimeMillis() / 1000L;
                        // The map mirrors the request arguments so the signature covers the values
                        // actually sent. Any argument changed in listHouses must also change here.
                        // The type is sent as the raw selectedType, so the first type entry goes
                        // out as -1.
                        ArrayMap<String, String> pms = new ArrayMap<>();
                        pms.put("district", district + "");
                        pms.put("rent", rent);
                        pms.put("type", dataHandler.selectedType + "");
                        pms.put("page", page + "");
                        // Page size 15 appears in both the signed map and the call; keep them
                        // equal.
                        pms.put("page_size", "15");
                        pms.put("token", token);
                        ApiClient.getRestService()
                                .listHouses(district,
                                        rent,
                                        dataHandler.selectedType,
                                        page,
                                        15, token, timestamp, SignUtil.sign(pms, timestamp), pagedCallback.pageCallback());
                    }

                    @Override
                    protected void bindViewHolder(@NonNull House item, @NonNull ViewDataBinding viewBinding, int position) {
                        ViewItemMeetCollectionBinding itemBinding = (ViewItemMeetCollectionBinding) viewBinding;
                        itemBinding.setHouse(item);
                        itemBinding.setListType(HouseListType.SEARCH);
                    }

                    @Override
                    protected ViewDataBinding createViewHolder(int position, ViewGroup parent) {
                        // Reuses the collection item layout but hides its action button, which
                        // search results do not use.
                        ViewItemMeetCollectionBinding itemBinding = DataBindingUtil.inflate(HouseSearchActivity.this.getLayoutInflater(), R.layout.view_item_meet_collectioin, parent, false);
                        itemBinding.actionButton.setVisibility(View.GONE);
                        return itemBinding;
                    }

                })
                .init();
        // Restores paging state from the Bundle before the first refresh.
        pagedList.withState(savedInstanceState);
        pagedList.refresh();

        bindItemClick();
    }

    @Override
    public void onWindowFocusChanged(boolean visible) {
        super.onWindowFocusChanged(visible);
        // Runs on both gaining and losing window focus, since the visible flag is not checked.
        pagedList.refresh();
    }

    private void bindItemClick() {
        binding.houseList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                Intent intent = new Intent();
                intent.setClass(HouseSearchActivity.this, HouseDetailActivity.class);
                // The clicked row's House goes to HouseDetailActivity under EXTRA_OBJECT_HOUSE.
                intent.putExtra("EXTRA_OBJECT_HOUSE", (House) adapterView.getAdapter().getItem(position));
                startActivity(intent);
            }
        });
    }

    @Override
    protected void onDestroy() {
        // Dismissing before destruction keeps the popup window from outliving its activity.
        if (popupWindow != null) {
            popupWindow.dismiss();
        }
        super.onDestroy();
        pagedList.release();
    }

    @Override
    public void onSaveInstanceState(Bundle bundle) {
        super.onSaveInstanceState(bundle);
        // This guards against a save before onCreateContent has assigned dataHandler.
        if (dataHandler != null) {
            dataHandler.save(bundle);
        }
    }

    /**
     * Backs a condition popup. conditionType 0, 1 or 2 selects district, rent or type, which
     * decides both which selection is highlighted and which index a click updates.
     */
    private class SearchConditionAdapter extends BaseAdapter {

        public final int conditionType;
        private final ArrayList<SearchCondition> conditions;

        private SearchConditionAdapter(int type, ArrayList<SearchCondition> conditions) {
            this.conditionType = type;
            this.conditions = conditions;
        }

        @Override
        public int getCount() {
            return conditions.size();
        }

        @Override
        public Object getItem(int position) {
            return getCondition(position);
        }

        public SearchCondition getCondition(int position) {
            return conditions.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Every row reports id 0; clicks are resolved by position.
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            SearchConditionItemBinding binding;
            LayoutInflater inflater = (LayoutInflater) parent.getContext()
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View view;
            // Fresh rows store their binding as the view tag, so recycled rows can rebind without
            // inflating again.
            if (convertView == null) {
                binding = DataBindingUtil.inflate(inflater, R.layout.view_item_search_condition, parent, false);
                view = binding.getRoot();
                view.setTag(binding);
            } else {
                binding = (SearchConditionItemBinding) convertView.getTag();
                view = convertView;
            }
            bindView(binding, position);
            return view;
        }

        /**
         * A row is highlighted when its condition equals the current selection. equals compares
         * only value, rentFrom and rentTo. Type looks up selectedType + 1, so the default -1
         * highlights row 0.
         */
        private void bindView(SearchConditionItemBinding binding, int position) {
            binding.setCondition(getCondition(position));

            SearchCondition selected = null;
            switch (conditionType) {
                case 0:
                    selected = dataHandler.districtList.get(dataHandler.selectedDistrict);
                    break;
                case 1:
                    selected = dataHandler.rentList.get(dataHandler.selectedRent);
                    break;
                case 2:
                    selected = dataHandler.typeList.get(dataHandler.selectedType + 1);
                    break;
            }
            binding.setSelected(getCondition(position).equals(selected));
        }

        private void bindHeader(SearchConditionHeaderBinding binding, int position) {

        }
    }

    @Parcel
    public static class DataHandler extends BaseDataHandler {

        public ArrayList<SearchCondition> districtList = new ArrayList<>();

        public ArrayList<SearchCondition> rentList = new ArrayList<>();

        public ArrayList<SearchCondition> typeList = new ArrayList<>();
        /**
         * Both default to 0, the first entry of their list.
         */
        public int selectedDistrict;
        public int selectedRent;
        // stored one below its index in typeList
        public int selectedType = -1;

        /**
         * Falls back to a new handler when there is no Bundle or unwrapping yields null.
         */
        public static DataHandler create(Bundle savedInstanceState) {
            DataHandler dataHander = null;
            if (savedInstanceState != null) {
                dataHander = (DataHandler) Parcels.unwrap(
                        savedInstanceState.getParcelable("SAVED_STATE_DATA_HANDLER"));
            }
            if (dataHander == null) {
                dataHander = new DataHandler();
            }
            return dataHander;
        }

        /**
         * Each accessor returns the selected entry's display name; it throws when the list is
         * empty or the index is out of range.
         */
        public String district() {
            return districtList.get(selectedDistrict).name;
        }

        public String type() {
            // Adds 1 to undo the offset in selectedType.
            return typeList.get(selectedType + 1).name;
        }

        public String rent() {
            return rentList.get(selectedRent).name;
        }
    }

    private void reloadList() {
        // Guards clicks that arrive before onCreate has built pagedList.
        if (pagedList != null) {
            pagedList.refresh();
        }
    }

    private void showDistrictPopup() {
        showPopup(new SearchConditionAdapter(0, dataHandler.districtList));
    }

    private void showRentPopup() {
        showPopup(new SearchConditionAdapter(1, dataHandler.rentList));
    }

    private void showTypePopup() {
        showPopup(new SearchConditionAdapter(2, dataHandler.typeList));
    }

    private void showPopup(final SearchConditionAdapter adapter) {
        // Only one popup is kept open; any previous one is closed first.
        if (popupWindow != null) {
            popupWindow.dismiss();
        }
        popupWindow = new ListPopupWindow(this);
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        popupWindow.setAdapter(adapter);
        popupWindow.setAnchorView(binding.filterBar);

        DisplayMetrics metrics = DensityUtil.getDisplayMetrics(this);
        // The popup spans the full screen width.
        popupWindow.setContentWidth(metrics.widthPixels);

        // Height is 50dp per row plus a 0dp header, capped at 70% of screen height. If 50dp is
        // 100px, 6 rows give 600px, well under the 1344px cap on a 1920px screen.
        float itemHeight = DensityUtil.dp2px(this, 50);
        float headerHeight = DensityUtil.dp2px(this, 0);
        float contentHeight = adapter.getCount() * itemHeight + headerHeight;

        popupWindow.setHeight((int) Math.min(metrics.heightPixels * 0.7, contentHeight));

        // A modal popup takes input focus while open.
        popupWindow.setModal(true);
        popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
        popupWindow.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Maps the clicked row back to the handler; type subtracts 1 to keep the offset
                // that bindView and type() add back.
                switch (adapter.conditionType) {
                    case 0:
                        dataHandler.selectedDistrict = position;
                        break;
                    case 1:
                        dataHandler.selectedRent = position;
                        break;
                    case 2:
                        dataHandler.selectedType = position - 1;
                        break;
                }
                // Lets bound views re-read the handler's values; the adapter is then notified so
                // the highlight moves.
                dataHandler.notifyChange();
                adapter.notifyDataSetChanged();
                // Reloads with the new filter before closing the popup.
                reloadList();
                popupWindow.dismiss();
            }
        });

        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
            }
        });

        popupWindow.show();
    }

    /**
     * Receives the layout's click callbacks. The constructor casts the host to
     * HouseSearchActivity, so any other host throws ClassCastException.
     */
    public static class HouseSearchClickHandler extends ActivityHolder {

        private HouseSearchActivity activity;

        public HouseSearchClickHandler(AppCompatActivity hostActivity) {
            super(hostActivity);
            activity = (HouseSearchActivity) hostActivity;
        }

        public void onClickPlaceholder(View v) {

        }


        public void onClickPlaceholderSecondary(View v) {

        }

        public void onClickCollection(View v) {
            openTab(MeetAndCollectionActivity.TabPosition.Collection);
        }

        public void onClickMeet(View v) {
            openTab(MeetAndCollectionActivity.TabPosition.Meet);
        }

        /**
         * Logged in means a non-null user that also has a token.
         */
        private boolean isLoggedIn() {
            UserEntity user = activity.userModel.getCurrentUser();
            return user != null && user.token != null;
        }

        /**
         * Without a login, LoginActivity is started for a result and the tab is not opened.
         * Otherwise the tab enum is passed as EXTRA_MEET_OR_COLLECTION, which
         * MeetAndCollectionActivity reads.
         */
        private void openTab(MeetAndCollectionActivity.TabPosition position) {
            if (!isLoggedIn()) {
                Intent intent = new Intent(activity, LoginActivity.class);
                activity.startActivityForResult(intent, REQUEST_CODE_LOGIN);
            } else {
                Intent intent = new Intent(activity, MeetAndCollectionActivity.class);
                intent.putExtra("EXTRA_MEET_OR_COLLECTION", position);
                activity.startActivity(intent);
            }

        }


        public void onClickDistrict(View v) {
            activity.showDistrictPopup();
        }

        public void onClickRent(View v) {
            activity.showRentPopup();
        }

        public void onClickType(View v) {
            activity.showTypePopup();
        }
    }

    /**
     * Serializable so the parcel wrapper can store it with writeSerializable. District and type
     * entries use value and name; rent entries use the range constructor.
     */
    public static class SearchCondition implements Serializable {
        public int value;

        public int rentFrom;
        public int rentTo;

        public String name;
        public String nameAsParamter;

        public SearchCondition() {
        }

        public SearchCondition(int value, String name) {
            this.value = value;
            this.name = name;
        }

        /**
         * Builds a label and a request parameter from a range. (0,1000) gives "1000 元以下" and
         * "0,1000"; (3000,0) gives "3000 元以上" and "3000"; (1000,2000) gives "1000-2000 元" and
         * "1000,2000". A -1 at either end replaces only the name with "不限租金"; (-1,-1) keeps the
         * parameter "-1,-1".
         */
        public SearchCondition(int rentFrom, int rentTo) {
            this.rentFrom = rentFrom;
            this.rentTo = rentTo;

            if (rentFrom == 0) {
                name = rentTo + " 元以下";
                nameAsParamter = "0," + rentTo;
            } else if (rentTo == 0) {
                name = rentFrom + " 元以上";
                nameAsParamter = rentFrom + "";
            } else {
                name = rentFrom + "-" + rentTo + " 元";
                nameAsParamter = rentFrom + "," + rentTo;
            }
            if (rentFrom == -1 || rentTo == -1) {
                name = "不限租金";
            }
        }

        public String getParameter() {
            // With no range set, this returns the value, so value 5 gives "5"; otherwise it
            // returns a parenthesised pair such as "(1000,2000)".
            return rentFrom == 0 && rentTo == 0 ? String.valueOf(value) : "(" + rentFrom + "," + rentTo + ")";
        }

        /**
         * Ignores name and nameAsParamter, so entries that differ only in label compare equal.
         */
        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (o == null || getClass() != o.getClass()) return false;

            SearchCondition that = (SearchCondition) o;

            return value == that.value && rentFrom == that.rentFrom && rentTo == that.rentTo;
        }

        @Override
        public int hashCode() {
            // Combines the same three fields as equals, so equal conditions hash alike.
            int result = value;
            result = 31 * result + rentFrom;
            result = 31 * result + rentTo;
            return result;
        }
    }

}
