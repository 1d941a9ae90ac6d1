/*
 * Runs a house search screen: a list of houses filled by a ListBuilder loader, plus district, rent
 * and type filter popups whose choices live in a DataHandler bound to the layout. setupContent
 * inflates the binding and creates the DataHandler, restoring it from the saved Bundle when one
 * exists. onCreate then relies on both being set once super.onCreate returns, because getUiConfig
 * and the list setup read them. A filter tap opens a ListPopupWindow backed by a ConditionAdapter;
 * picking a row stores its index in the DataHandler, notifies bindings and refreshes the list.
 * onSaveInstanceState writes the DataHandler back so the filters survive recreation.
 */
package com.calnenix.android.zuwojia.ui.house;

import android.content.Context;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Parcelable;
import android.os.SystemClock;
import android.support.annotation.NonNull;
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

import com.calnenix.android.zuwojia.BaseClickHandler;
import com.calnenix.android.zuwojia.BaseDataHandler;
import com.calnenix.android.zuwojia.R;
import com.calnenix.android.zuwojia.api.RequestListResult;
import com.calnenix.android.zuwojia.databinding.ActivityHouseSearchBinding;
import com.calnenix.android.zuwojia.databinding.ViewItemBinding;
import com.calnenix.android.zuwojia.databinding.ViewItemMeetCollectionBinding;
import com.calnenix.android.zuwojia.databinding.ViewItemSearchConditionBinding;
import com.calnenix.android.zuwojia.model.House;
import com.calnenix.android.zuwojia.model.User;
import com.calnenix.android.zuwojia.model.enums.HouseListType;
import com.calnenix.android.zuwojia.ui.BaseActivity;
import com.calnenix.android.zuwojia.ui.login.LoginActivity;
import com.calnenix.android.zuwojia.util.DisplayUtil;
import com.calnenix.android.zuwojia.util.ListBuilder;

import java.io.Serializable;
import java.util.ArrayList;

import org.parceler.Parcel;
import org.parceler.Parcels;

import retrofit.Callback;
import retrofit.client.Header;
import retrofit.client.Response;

public class HouseSearchActivity1 extends BaseActivity {
    private static final String TAG = "HouseSearchActivity1";
    /**
     * Request code passed to startActivityForResult when SearchClickHandler sends the user to
     * LoginActivity.
     */
    private static final int REQUEST_LOGIN = 1001;
    private ActivityHouseSearchBinding binding;
    private DataHandler dataHandler;
    /**
     * At most one filter popup is kept; it is dismissed before a new one replaces it and again in
     * onDestroy.
     */
    private ListPopupWindow popupWindow;

    private ListBuilder listHelper;
    private ListBuilder.ListLoaderAdapter<House> listCallback;

    @Override
    protected void setupContent(ViewGroup superview, Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(getLayoutInflater(), R.layout.activity_house_search, superview, true);
        // Gives the restored handler when the Bundle holds one, otherwise a fresh handler with
        // empty lists.
        dataHandler = DataHandler.create(savedInstanceState);
        binding.setDataHandler(dataHandler);
        binding.setClickHandler(new SearchClickHandler(this));
    }

    @Override
    protected BaseDataHandler.UIConfig getUiConfig() {
        // Reads dataHandler, so it must not be called before setupContent has run.
        return dataHandler.uiConfig.get();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getUiConfig().setTitle("搜索列表");

        // listCallback is assigned inside the builder call so that the anonymous loadData can
        // reach the adapter's own beginLoad and callback.
        listHelper = ListBuilder.with(this).listView(binding.listView).adapter(listCallback = new ListBuilder.ListLoaderAdapter<House>() {
            @Override
            protected void loadData() {
                // 延时一秒后填充 20 条示例房源
                listCallback.beginLoad();
                // The callback is taken on the main thread before the worker starts, and the
                // worker thread only captures that reference.
                final Callback callback = listCallback.getCallback();
                new Thread(){
                    @Override
                    public void run() {
                        SystemClock.sleep(1000);
                        // Posting through a Handler on the main Looper makes callback.success run
                        // on the UI thread, where the list may be updated.
                        Handler h = new Handler(Looper.getMainLooper());
                        h.post(new Runnable() {
                            @Override
                            public void run() {

                                // The result is one full page: page 1, pageSize 20 and totalCount
                                // 20 describe the 20 houses added below.
                                RequestListResult<House> result = new RequestListResult<House>();
                                result.code = 0;
                                result.data = new ArrayList<House>();
                                result.page = 1;
                                result.pageSize = 20;
                                result.totalCount = 20;

                                for (int i = 0; i<20; i++) {
                                    House collection = new House();
                                    collection.id = i;
                                    collection.village = i+"village";
                                    result.data.add(collection);
                                }
                                // callback.success takes a Response as well, so a 200 response
                                // with an empty header list and no body is built.
                                Response response = new Response("", 200, "", new ArrayList<Header>(), null);
                                callback.success(result, response);
                            }
                        });
                    }
                }.start();
            }

            @Override
            protected void bindItem(@NonNull House data, @NonNull ViewDataBinding binding, int position) {
                ViewItemMeetCollectionBinding buin = ((ViewItemMeetCollectionBinding)binding);
                buin.setHouse(data);
                // Every row is bound with the SEARCH list type.
                final HouseListType type = HouseListType.SEARCH;
                buin.setType(type);
            }

            @Override
            protected ViewDataBinding createBinding(int position, ViewGroup parent) {

                ViewItemMeetCollectionBinding binding = DataBindingUtil.inflate(getLayoutInflater(), R.layout.view_item_meet_collectioin, parent, false);
                // The action area of each row is hidden, so rows show only the house details.
                binding.actionLayout.setVisibility(View.GONE);
                return binding;
            }
        }).build();
        // State is restored before refresh so the first load starts from the restored list state.
        listHelper.restoreState(savedInstanceState);
        listHelper.refresh();

        bindItemClick();
    }

    @Override
    protected void onReload(boolean empty) {
        super.onReload(empty);
        // A reload reruns the same loader from the start.
        listHelper.refresh();
    }

    private void bindItemClick() {
        binding.listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent();
                intent.setClass(HouseSearchActivity1.this, HouseDetailActivity1.class);
                // The clicked House is looked up through the list's adapter and sent under the key
                // EXTRA_OBJECT_HOUSE.
                intent.putExtra("EXTRA_OBJECT_HOUSE", (House)parent.getAdapter().getItem(position));
                startActivity(intent);
            }
        });
    }

    @Override
    protected void onDestroy() {
        // The popup is dismissed first so its window does not outlive the activity.
        if (popupWindow != null) {
            popupWindow.dismiss();
        }
        super.onDestroy();
        listHelper.release();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // dataHandler is null only if setupContent never ran, and then there is nothing to save.
        if (dataHandler != null) {
            dataHandler.save(outState);
        }
    }


    private void refreshList() {
        // Guards against calls made before onCreate has built listHelper.
        if (listHelper != null) {
            listHelper.refresh();
        }
    }

    private void showDistrictPopup() {
        // The first ConditionAdapter argument picks the list: 0 is district, 1 is rent and 2 is
        // type, matching the switches in the click listener and bindCondition.
        showPopup(new ConditionAdapter(0, dataHandler.districtList));
    }

    private void showRentPopup() {
        showPopup(new ConditionAdapter(1, dataHandler.rentList));
    }

    private void showTypePopup() {
        showPopup(new ConditionAdapter(2, dataHandler.typeList));
    }

    private void showPopup(final ConditionAdapter adapter) {
        if (popupWindow != null) {
            popupWindow.dismiss();
        }

        popupWindow = new ListPopupWindow(this);
        ColorDrawable dr = new ColorDrawable(Color.WHITE);
        popupWindow.setBackgroundDrawable(dr);
        popupWindow.setAdapter(adapter);
        popupWindow.setAnchorView(binding.filterLayout);
        DisplayMetrics metrics = DisplayUtil.getDisplayMetrics(this);
        popupWindow.setContentWidth(metrics.widthPixels);

        // The popup is sized to its rows but capped at 70% of the screen height. Example: if dp2px
        // gives 150 for the 50 dp row and the screen is 1920 px tall, 4 rows give 600 px, while 10
        // rows give 1500 px, which is capped at 1344.
        float itemHeight = DisplayUtil.dp2px(this, 50);
        float paddingHeight = DisplayUtil.dp2px(this, 0);
        double height = metrics.heightPixels * 0.7;
        popupWindow.setHeight((int) Math.min(height, (adapter.getCount() * itemHeight) + paddingHeight));
        popupWindow.setModal(true);
        popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
        popupWindow.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                switch (adapter.type) {
                    case 0:
                        dataHandler.selectedDistrict = position;
                        break;
                    case 1:
                        dataHandler.selectedRent = position;
                        break;
                    case 2:
                        // selectedType 比 typeList 中的索引小 1
                        dataHandler.selectedType = position - 1;
                        break;
                }

                // notifyChange lets bound views re-read the DataHandler, and notifyDataSetChanged
                // redraws the check marks that bindCondition computes from the new index.
                dataHandler.notifyChange();
                adapter.notifyDataSetChanged();
                refreshList();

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
     * Receives the click callbacks of the bound layout. The constructor casts its argument to
     * HouseSearchActivity1, so it only works when created by that activity.
     */
    public static class SearchClickHandler extends BaseClickHandler {
        private HouseSearchActivity1 activity;

        public SearchClickHandler(AppCompatActivity activity) {
            super(activity);
            this.activity = (HouseSearchActivity1)activity;
        }

        public void onBlankClick(View v) {

        }

        public void onEmptyClick(View v) {

        }

        public void onCollectionClick(View v) {
            openMeetPage(MeetAndCollectionActivity1.TabPosition.Collection);
        }

        public void onMeetClick(View v) {
            openMeetPage(MeetAndCollectionActivity1.TabPosition.Meet);
        }

        private boolean isLoggedIn() {
            User user = activity.account.getUser();
            // A user counts as logged in only when one exists and isValidated returns true.
            return user != null && user.isValidated();
        }

        private void openMeetPage(MeetAndCollectionActivity1.TabPosition tabPosition) {
            // Without a login, the user is sent to LoginActivity for a result and the requested
            // tab is not opened.
            if (!isLoggedIn()) {
                Intent intent = new Intent(hostActivity, LoginActivity.class);
                hostActivity.startActivityForResult(intent, REQUEST_LOGIN);
            } else {
                Intent intent = new Intent(hostActivity, MeetAndCollectionActivity1.class);
                intent.putExtra("EXTRA_MEET_OR_COLLECTION", tabPosition);
                hostActivity.startActivity(intent);
            }
        }

        public void onDistrictClick(View view) {
            activity.showDistrictPopup();
        }

        public void onRentClick(View view) {
            activity.showRentPopup();
        }

        public void onTypeClick(View view) {
            activity.showTypePopup();
        }
    }


    /**
     * A non-static inner class because bindCondition reads the activity's dataHandler to find the
     * current selection.
     */
    private class ConditionAdapter extends BaseAdapter {
        // type 表示对应 dataHandler 中的 list，0： districtList，1： rentList，2: typeList
        public final int type;
        private final ArrayList<SearchCondition> conditions;

        private ConditionAdapter(int type, ArrayList<SearchCondition> conditions) {
            this.type = type;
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
            // Every item reports id 0.
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View v;
            LayoutInflater inflater = (LayoutInflater)parent.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // A new row is inflated only when there is no recycled view, and its binding is kept
            // in the view's tag so reused rows can be rebound without another inflate.
            if (convertView == null) {
                ViewItemSearchConditionBinding b = DataBindingUtil.inflate(inflater, R.layout.view_item_search_condition, parent, false);
                v = b.getRoot();
                v.setTag(b);
            } else {
                v = convertView;
            }
            ViewItemSearchConditionBinding binding = (ViewItemSearchConditionBinding)v.getTag();
            bindCondition(binding, position);
            return v;
        }

        private void bindItemView(ViewItemBinding bs, int position) {


        }

        private void bindCondition(ViewItemSearchConditionBinding binding, int position) {
            // Looks up the selected condition for this adapter's list and checks the row when its
            // condition is equal to it. Example: for type 2 with selectedType -1, typeList[0] is
            // the selected entry.
            SearchCondition selected = null;
            switch (type) {
                case 0:
                    selected = dataHandler.districtList.get(dataHandler.selectedDistrict);
                    break;
                case 1:
                    selected = dataHandler.rentList.get(dataHandler.selectedRent);
                    break;
                // selectedType 比 typeList 中的索引小 1
                case 2:
                    selected = dataHandler.typeList.get(dataHandler.selectedType+1);
                    break;
            }

            final SearchCondition condition = getCondition(position);
            // equals compares value, rentFrom and rentTo only, so two conditions with different
            // names but the same numbers both count as selected.
            boolean selectedFlag = condition.equals(selected);
            binding.setChecked(selectedFlag);
        }
    }

    /**
     * A filter option. It is Serializable so the Parcelable wrapper can write it with
     * writeSerializable. It is either a plain value with a name, or a rent range whose label and
     * parameter text are built in the range constructor.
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
         * Builds the label and parameter text from the bounds. Example: (0, 1500) gives "1500 元以下"
         * and "0,1500"; (3000, 0) gives "3000 元以上" and "3000"; (1500, 3000) gives "1500-3000 元"
         * and "1500,3000".
         */
        public SearchCondition(int from, int to) {
            rentFrom = from;
            rentTo = to;
            if (from == 0) {
                name = to + " 元以下";
                nameAsParamter = "0," + to;
            } else if (to == 0) {
                name = from + " 元以上";
                nameAsParamter = from + "";
            } else {
                name = from + "-" + to + " 元";
                nameAsParamter = from+","+to;
            }

            // A -1 bound replaces only the label; nameAsParamter keeps whatever the branch above
            // set, for example "-1,-1" for (-1, -1).
            if (from == -1 || to == -1) {
                name = "不限租金";
            }
        }

        /**
         *
         * @return 返回单个value或者区间
         */
        public String getParameter() {
            // Both bounds at 0 marks a plain value condition, which returns just value, for
            // example "3". Any other pair returns the range in parentheses, for example
            // "(1500,3000)".
            if (rentFrom == 0 && rentTo == 0) {
                return String.valueOf(value);
            }
            return "(" + rentFrom + "," + rentTo + ")";
        }

        @Override
        public boolean equals(Object o) {
            boolean result;
            if (this == o) {
                result = true;
            } else if (o == null || getClass() != o.getClass()) {
                result = false;
            } else {
                SearchCondition that = (SearchCondition) o;
                result = value == that.value &&
                        rentFrom == that.rentFrom &&
                        rentTo == that.rentTo;
            }
            return result;
        }

        @Override
        public int hashCode() {
            // Uses the same three fields as equals, so equal conditions hash alike. Example: value
            // 2 with both bounds 0 gives 2 × 31 × 31 = 1922.
            int result = value;
            result = 31 * result + rentFrom;
            result = 31 * result + rentTo;
            return result;
        }
    }
    /**
     * The fields are public so HouseSearchActivity1$DataHandler$$Parcelable can read and write
     * them directly in its fixed order.
     */
    @Parcel
    public static class DataHandler extends BaseDataHandler{

        public ArrayList<SearchCondition> districtList = new ArrayList<SearchCondition>();

        public ArrayList<SearchCondition> rentList = new ArrayList<SearchCondition>();

        public ArrayList<SearchCondition> typeList = new ArrayList<SearchCondition>();

        /**
         * The selected type is stored one below its typeList index, so the starting -1 points at
         * typeList[0].
         */
        public int selectedType = -1;

        public int selectedDistrict;
        public int selectedRent;

        /**
         * Falls back to a new handler when there is no Bundle, or when nothing under the key
         * unwraps to a handler.
         */
        public static DataHandler create(Bundle savedInstanceState) {
            DataHandler handler = null;
            if (savedInstanceState != null) {
                Parcelable parceler = savedInstanceState.getParcelable("SAVED_STATE_DATA_HANDLER");
                handler = Parcels.unwrap(parceler);
            }

            if (handler == null) {
                handler = new DataHandler();

            }
            return handler;
        }

        /**
         * Returns the label of the selected district; type() and rent() do the same for their
         * lists, with type() adding 1 to selectedType.
         */
        public String district() {
            return districtList.get(selectedDistrict).name;
        }

        public String type() {
            return typeList.get(selectedType+1).name;
        }

        public String rent() {
            return rentList.get(selectedRent).name;
        }
    }
}
