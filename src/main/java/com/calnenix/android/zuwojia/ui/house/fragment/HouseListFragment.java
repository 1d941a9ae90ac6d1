/*
 * Shows a paged list of houses under three filter tabs (area, rent, category) whose option pages
 * are shown in a ViewPager with an overlay. Opening a tab goes through showTab, which highlights
 * the tab and shows its page. Picking a value updates cityDistrict or a Condition field, restyles
 * the tab, hides the filters and refreshes the list. PullListHelper drives paging: its requestData
 * picks loadHouses or loadVisitorHouses by login state, and both build a signed request from the
 * same shared filter fields. The city comes from a background lookup handed back through
 * RefreshHandler, and local broadcasts can switch the city or load a similar-house query.
 */
package com.calnenix.android.zuwojia.ui.house.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.databinding.DataBindingUtil;
import android.databinding.ObservableField;
import android.databinding.ViewDataBinding;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.util.ArrayMap;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.calnenix.android.zuwojia.BaseDataHandler;
import com.calnenix.android.zuwojia.BaseFragment;
import com.calnenix.android.zuwojia.R;
import com.calnenix.android.zuwojia.api.ApiClient;
import com.calnenix.android.zuwojia.databinding.HouseListFragmentBinding;
import com.calnenix.android.zuwojia.databinding.ZkHouseItemBinding;
import com.calnenix.android.zuwojia.util.CommonUtils;
import com.calnenix.android.zuwojia.util.FormatUtil;
import com.calnenix.android.zuwojia.util.PrefsManager;
import com.calnenix.android.zuwojia.util.PullListHelper;
import com.calnenix.android.zuwojia.util.SignUtil;
import com.calnenix.android.zuwojia.model.CityDistrictEntity;
import com.calnenix.android.zuwojia.model.Condition;
import com.calnenix.android.zuwojia.model.District;
import com.calnenix.android.zuwojia.model.HouseInfoEntity;
import com.calnenix.android.zuwojia.model.UserEntity;
import com.calnenix.android.zuwojia.model.auth.UserDao;
import com.calnenix.android.zuwojia.model.e.HouseListType;
import com.calnenix.android.zuwojia.model.e.ItemType;
import com.calnenix.android.zuwojia.service.DistrictService;
import com.calnenix.android.zuwojia.ui.BaseBindingActivity;
import com.calnenix.android.zuwojia.ui.house.HouseDetailTenantActivity;
import com.calnenix.android.zuwojia.ui.house.adapter.DistrictTreeAdapter;
import com.calnenix.android.zuwojia.ui.house.adapter.ViewPagerAdapter;
import com.calnenix.android.zuwojia.ui.house.common.DistrictCache;
import com.calnenix.android.zuwojia.ui.house.common.MessagePusher;
import com.calnenix.android.zuwojia.ui.house.filter.SingleFilterView;
import com.calnenix.android.zuwojia.view.FilterPanel;

import java.util.ArrayList;
import java.util.List;

import org.parceler.Parcel;
import org.parceler.Parcels;

import retrofit.Callback;

public class HouseListFragment extends BaseFragment {
    private HouseListFragmentBinding binding;
    private DataHandler dataHandler;

    /**
     * The arguments Bundle is empty; no state passes through it.
     */
    public static HouseListFragment newInstance() {
        Bundle bundle = new Bundle();
        HouseListFragment fragment = new HouseListFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Binding presenter: the layout's click handlers call these methods, and each forwards to the
     * fragment, so opening and closing tabs always takes the same path.
     */
    public static class TabClickHandler {
        private HouseListFragment fragment;

        public TabClickHandler(HouseListFragment fragment) {
            this.fragment = fragment;
        }

        public void onAreaClick(View view) {
            fragment.showAreaTab();
        }

        public void onRentClick(View view) {
            fragment.showRentTab();
        }

        public void onCategoryClick(View view) {
            fragment.showCategoryTab();
        }

        /**
         * 隐藏筛选面板
         */
        public void onHideFilterClick(View view) {
            fragment.hideFilters();
        }
    }

    private TextView currentTabView; // 当前显示的tab

    /**
     * Maps a pager index to its tab button: 0 is area, 1 is rent, 2 is category; any other index
     * highlights nothing but still shows that page. It resets the previously opened tab first, so
     * a reopened tab ends highlighted, and returns the button for the caller to keep. Example:
     * showTab(1) after showTab(0) resets the area button, then colors the rent button red with an
     * up arrow.
     */
    private TextView showTab(int tabPosition) {
        TextView tabView = null;
        switch (tabPosition) {
            case 0:
                tabView = binding.districtButton;
                break;
            case 1:
                tabView = binding.rentButton;
                break;
            case 2:
                tabView = binding.typeButton;
                break;
        }
        resetTabText(currentTabView);

        if (tabView != null) {
            tabView.setTextColor(getResources().getColor(R.color.red_main));
            tabView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.btn_arrowup_on, 0);
        }
        // The bound DataHandler records which page is open; hideFilters sets it to -1 for none.
        if (binding.getDataHandler() != null)
            binding.getDataHandler().currentTab.set(tabPosition);
        binding.viewPager.setCurrentItem(tabPosition, false);
        binding.viewPager.setVisibility(View.VISIBLE);
        binding.overlayView.setVisibility(View.VISIBLE);
        // Passing true hides the empty-list view while the filter page covers the list.
        updateEmptyView(true);
        return tabView;
    }

    /**
     * Builds the paged loader bound to the list view and restores its paging state from
     * savedInstanceState. It then marks the fragment initialized and calls onVisible, so the first
     * page can load only once the loader exists.
     */
    private void setupPager(Bundle savedInstanceState) {
        // Empty View
        binding.emptyLayout.noDataImage.setImageResource(R.mipmap.icon_no_search_data);
        binding.emptyLayout.emptyText.setText("当前条件无匹配房源");

        pageLoader = PullListHelper.forActivity((BaseBindingActivity) getActivity())
                .bindListView(binding.listView)
                .setEmptyView(binding.fragmentContainer)
                .create(pageAdapter = new PullListHelper.PagedLoader<HouseInfoEntity>() {
                    @Override
                    protected ViewDataBinding createViewHolder(int viewType, ViewGroup parent) {
                        return (ZkHouseItemBinding) DataBindingUtil.inflate(HouseListFragment.this.getActivity().getLayoutInflater(),
                                R.layout.view_item_zk_house, parent, false);
                    }

                    // Called by PullListHelper for each page. A logged-in user gets the request
                    // that carries a token, and everyone else gets the visitor request; both read
                    // the same filter fields.
                    @Override
                    protected void requestData() {
                        if (UserDao.getInstance(HouseListFragment.this.getActivity()).isLoggedIn())
                            loadHouses();
                        else
                            loadVisitorHouses();
                    }

                    @Override
                    protected void bindViewHolder(final HouseInfoEntity item, ViewDataBinding holder, int position) {
                        ZkHouseItemBinding binding = (ZkHouseItemBinding) holder;
                        binding.setHouseInfo(item);
                        binding.setListType(HouseListType.SEARCH);

                        bindHouseItem(binding, item);

                        binding.getRoot().setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Intent intent = new Intent(HouseListFragment.this.getContext(), HouseDetailTenantActivity.class);
                                intent.putExtra("EXTRA_HOUSE_ID", item.house_id);
                                intent.putExtra("EXTRA_LOCATION", item.village);
                                intent.putExtra("EXTRA_BEAN", 0);
                                HouseListFragment.this.startActivity(intent);
                            }
                        });
                    }
                })
                .init();
        // Paging state is restored before onVisible decides whether a load is needed.
        pageLoader.withState(savedInstanceState);
        initialized = true;
        onVisible();
    }

    /**
     * 重置tab样式, 根据当前文字决定颜色
     */
    private void resetTabText(TextView v) {
        // A null view means no tab has been opened yet, so all three are reset instead. A tab
        // still showing one of the three placeholder labels returns to the subtitle color; any
        // other text is a chosen filter and stays red.
        if (v != null) {
            v.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.btn_arrowdown_off, 0);
            switch (v.getText().toString().trim()) {
                case "区域":
                case "租金":
                case "类别":
                    v.setTextColor(getResources().getColor(R.color.houst_list_subTitle));
                    break;
                default:
                    v.setTextColor(getResources().getColor(R.color.red_main));
                    break;
            }
        } else {
            resetTabTexts();
        }
    }

    /**
     * 房屋数据更换ui显示
     */
    private void bindHouseItem(ZkHouseItemBinding binding, HouseInfoEntity item) {
        // A null item leaves the row untouched. sex_limit 0 and 1 show the tag in red or blue
        // styles, and any other value hides it.
        if (item != null) {
            binding.days.setText("" + item.remainder_days + "");
            binding.name.setText(item.village);
            String districtName = !TextUtils.isEmpty(item.district_name) ? item.district_name : "";
            binding.houseType.setText(districtName + " " + item.model + "(" + (0 == item.lease_type ? "" : "") + ")");
            binding.rent.setText("" + item.rent + "");

            if (item.sex_limit == 0) {
                binding.sex.setVisibility(View.VISIBLE);
                binding.sex.setText("");
                binding.sex.setBackgroundResource(R.drawable.sl_btn_corner10_red2);
                binding.sex.setTextColor(getResources().getColor(R.color.color_EE4C4C));
            } else if (item.sex_limit == 1) {
                binding.sex.setVisibility(View.VISIBLE);
                binding.sex.setText("");
                binding.sex.setBackgroundResource(R.drawable.sl_btn_corner10_blue2);
                binding.sex.setTextColor(getResources().getColor(R.color.color_0D7EBB));
            } else {
                binding.sex.setVisibility(View.GONE);
            }

            // 小于2不显示总套数
            if (item.stock_quantity > 1) {
                binding.tagPloidy.setText("" + String.valueOf(item.stock_quantity) + "");
                binding.tagPloidy.setVisibility(View.VISIBLE);
            } else {
                binding.tagPloidy.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 设置tab的标题
     */
    private void setTabText(String txt, TextView view) {
        // Null or empty text gets the unselected subtitle color, while any other text marks a
        // chosen filter in red. Either way the arrow points down, because the panel is closing.
        view.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.btn_arrowdown_off, 0);
        if (TextUtils.isEmpty(txt))
            txt = "";
        if ("".equals(txt)) {
            switch (view.getId()) {
                case R.id.btnDistrict:
                    txt = "";
                    break;
                case R.id.btnRent:
                    txt = "";
                    break;
                case R.id.btnType:
                    txt = "";
                    break;
            }

            view.setText(txt);
            view.setTextColor(getResources().getColor(R.color.houst_list_subTitle));
        } else {
            view.setText(txt);
            view.setTextColor(getResources().getColor(R.color.red_main));
        }
    }

    /**
     * Handles the two local broadcasts. A city change clears the tab labels and reloads the city
     * tree. A similar-house request sets similarMode to 1 and replaces the city, rent, lease and
     * sex filters from the intent extras before refreshing.
     */
    class CityDistrictReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if ("CITY_DISTRICT_CHANGED".equals(action)) {
                similarMode = 0;
                resetTabTexts();
                loadCityDistrict();
            } else if ("SIMILAR_HOUSE_ACTION".equals(action)) {
                similarMode = 1;
                resetTabTexts();
                cityDistrict = (CityDistrictEntity) intent.getSerializableExtra("SIMILAR_HOUSE_CITYDISTRICTENTITY");

                String minRent = intent.getStringExtra("SIMILAR_HOUSE_MINRENT");
                String maxRent = intent.getStringExtra("SIMILAR_HOUSE_MAXRENT");
                rentCondition = new Condition();
                try {
                    // Rent extras are strings passed through MessagePusher.trimDecimal before
                    // parsing. An empty max becomes 0, which the loaders send as an empty
                    // max_rent. If parsing throws, the trace is printed, and fields not yet
                    // assigned keep their Condition defaults.
                    rentCondition.minValue = Integer.parseInt(MessagePusher.trimDecimal(minRent));
                    rentCondition.maxValue = "".equals(maxRent) ? 0 : Integer.parseInt(MessagePusher.trimDecimal(maxRent));
                } catch (Exception e) {
                    e.printStackTrace();
                }

                leaseTypeCondition = new Condition();
                // A missing lease type extra becomes 0, and a missing sex limit becomes -1.
                int leaseType = intent.getIntExtra("SIMILAR_HOUSE_LEASE_TYPE", 0);
                leaseTypeCondition.id = leaseType;

                sexCondition = new Condition();
                int sexLimit = intent.getIntExtra("SIMILAR_HOUSE_SEX_LIMIT", -1);
                sexCondition.id = sexLimit;

                refreshList();
            }
        }
    }

    /**
     * LocalBroadcastManager delivers only broadcasts sent within this app process. onDestroyView
     * unregisters the receiver, and each onCreateView registers a new one.
     */
    private void registerCityReceiver() {
        localBroadcastManager = LocalBroadcastManager.getInstance(getActivity());
        cityReceiver = new CityDistrictReceiver();
        IntentFilter filter = new IntentFilter();

        filter.addAction("CITY_DISTRICT_CHANGED");
        filter.addAction("SIMILAR_HOUSE_ACTION");

        localBroadcastManager.registerReceiver(cityReceiver, filter);
    }

    private LocalBroadcastManager localBroadcastManager;
    private CityDistrictReceiver cityReceiver;

    /**
     * pageAdapter supplies rows and paging callbacks, while pageLoader drives refresh; both are
     * set only by setupPager.
     */
    private PullListHelper.PagedLoader pageAdapter;
    private PullListHelper pageLoader;

    private ViewPagerAdapter filterAdapter;

    /**
     * typeFilterId holds the chosen rent condition's id, and categoryId the chosen lease type id.
     * initFilterViews passes them to the new filter pages, so a recreated view shows the same
     * selection.
     */
    private long areaId = -1, typeFilterId = -1, categoryId = -1;
    /**
     * Pages are kept in tab order: each index must equal its TabPosition ordinal, because showTab
     * uses the ordinal as the pager position.
     */
    private List<View> filterViews = new ArrayList<>();
    public enum TabPosition {
        Area, Rent, Category
    }

    /**
     * Position picked in the left district list; 0 stands for the whole city, with the right list
     * hidden.
     */
    private int selectedLeftIndex;

    // 1 表示相似房源模式
    private int similarMode = 0;

    /**
     * The loaders send these codes as the location filter. A new city or the whole-city entry
     * clears district and place to empty strings.
     */
    private CityDistrictEntity cityDistrict = new CityDistrictEntity();

    /**
     * Blanks all three tab labels and sets each to the unselected color with a down arrow.
     */
    private void resetTabTexts() {
        binding.districtButton.setText("");
        binding.districtButton.setTextColor(getResources().getColor(R.color.houst_list_subTitle));
        binding.districtButton.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.btn_arrowdown_off, 0);

        binding.rentButton.setText("");
        binding.rentButton.setTextColor(getResources().getColor(R.color.houst_list_subTitle));
        binding.rentButton.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.btn_arrowdown_off, 0);

        binding.typeButton.setText("");
        binding.typeButton.setTextColor(getResources().getColor(R.color.houst_list_subTitle));
        binding.typeButton.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.btn_arrowdown_off, 0);
    }

    private District district;
    /**
     * Looks up the district tree off the main thread, then posts CITY_DISTRICT_LOADED so
     * applyCityDistrict runs on refreshHandler's thread, where it can touch views. It also puts
     * selectedLeftIndex back to 0, so only the left list shows once the tree is applied.
     */
    private void loadCityDistrict() {
        new Thread() {
            @Override
            public void run() {
                super.run();
                selectedLeftIndex = 0;
                int stateCity = PrefsManager.getInstance().getInt("STATE_CITY", 0);
                // A STATE_CITY preference of 0, which is also the default when unset, selects the
                // first city name; any other value selects the second.
                String autoCityCode = stateCity == 0 ? "深圳市" : "上海市";
                district = DistrictCache.findDistrict(autoCityCode);
                refreshHandler.sendEmptyMessage(CITY_DISTRICT_LOADED);
            }
        }.start();
    }

    private DistrictTreeAdapter leftAdapter, rightAdapter;
    private ListView leftListView, rightListView;

    /**
     * Acts only when the looked-up city has a code different from cityDistrict's, so looking up
     * the same city again keeps the user's district choice and the existing adapters. Otherwise it
     * resets district and place and rebuilds both list adapters. It refreshes the list on every
     * city applied except the first for this fragment instance.
     */
    private void applyCityDistrict() {
        if (district != null && district.code != null && !district.code.equals(cityDistrict.cityCode)) {
            if (cityDistrict == null)
                cityDistrict = new CityDistrictEntity();

            cityDistrict.cityCode = district.code;
            cityDistrict.cityName = district.name;
            cityDistrict.districtName = "";
            cityDistrict.districtCode = "";
            cityDistrict.placeCode = "";
            cityDistrict.placeName = "";

            if (!firstLoad) {
                refreshList();
            }
            firstLoad = false;

            leftAdapter = new DistrictTreeAdapter(getActivity(), ItemType.ONE, true, district, 0);
            leftListView.setAdapter(leftAdapter);
            rightAdapter = new DistrictTreeAdapter(getActivity(), ItemType.TWO, true, district, 0);
            rightListView.setAdapter(rightAdapter);

            rightListView.setVisibility(selectedLeftIndex == 0 ? View.GONE : View.VISIBLE);
        }
    }

    private boolean firstLoad = true;
    private static final int CITY_DISTRICT_LOADED = 1;
    private RefreshHandler refreshHandler = new RefreshHandler(this);
    /**
     * Static handler that reaches the fragment through an explicit field; message code
     * CITY_DISTRICT_LOADED applies the loaded city tree.
     */
    private static class RefreshHandler extends Handler {
        HouseListFragment fragment;
        RefreshHandler(HouseListFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (fragment == null)
                return;
            switch (msg.what) {
                case CITY_DISTRICT_LOADED:
                    fragment.applyCityDistrict();
                    break;
            }
        }
    }

    private Condition rentCondition, leaseTypeCondition, sexCondition;
    /**
     * Builds the three filter pages in TabPosition order (district lists, rent options, lease and
     * sex panel), wires each selection to update the shared filter state and refresh, and installs
     * the pages in the ViewPager. It also sets leftListView and rightListView, which
     * applyCityDistrict uses when the city lookup started here finishes.
     */
    private void initFilterViews() {
        // A recreated view gets new filter pages in place of the old ones, and the lists of the
        // city already loaded.
        filterViews.clear();
        final View districtView = LayoutInflater.from(getActivity()).inflate(R.layout.view_house_two_filter, null);
        leftListView = (ListView) districtView.findViewById(R.id.lvLeft);
        rightListView = (ListView) districtView.findViewById(R.id.lvRight);
        // Adapters exist from a previous view only once a city has been applied; otherwise
        // applyCityDistrict sets them after the lookup.
        if (leftAdapter != null) {
            leftListView.setAdapter(leftAdapter);
            rightListView.setAdapter(rightAdapter);
        }

        loadCityDistrict();

        leftListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Left position 0 means the whole city: district and place are cleared and the
                // list refreshes at once. Any other position only opens the right list for that
                // parent, and nothing reloads until a right item is picked.
                selectedLeftIndex = position;
                leftAdapter.setSelectedIndex(position);
                if (position == 0) {
                    rightListView.setVisibility(View.GONE);

                    cityDistrict.districtCode = "";
                    cityDistrict.districtName = "";
                    cityDistrict.placeCode = "";
                    cityDistrict.placeName = "";

                    // placeName was just cleared, so the area tab returns to its unselected style.
                    setTabText(cityDistrict.placeName, binding.districtButton);
                    hideFilters();
                    refreshList();
                } else {
                    rightListView.setVisibility(View.VISIBLE);
                    rightAdapter.selectParent(position);
                }
            }
        });
        rightListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Takes the district from the left selection and the place from the right one;
                // with no right selection the place is cleared. The tab shows the place name, or
                // the district name when the place is empty, so a district picked without a place
                // shows the district's name.
                rightAdapter.setSelectedIndex(position);

                District d1 = leftAdapter.getSelectedDistrict();
                District d2 = rightAdapter.getSelectedDistrict();
                if (d1 != null) {
                    cityDistrict.districtCode = d1.code;
                    cityDistrict.districtName = d1.name;
                }
                if (d2 != null) {
                    cityDistrict.placeCode = d2.code;
                    cityDistrict.placeName = d2.name;
                } else {
                    cityDistrict.placeCode = "";
                    cityDistrict.placeName = "";
                }

                similarMode = 0;
                String name = !TextUtils.isEmpty(cityDistrict.placeName) && !"".equals(cityDistrict.placeName)
                        ? cityDistrict.placeName : cityDistrict.districtName;
                setTabText(name, binding.districtButton);
                hideFilters();
                dataHandler.currentTab.set(-1);
                dataHandler.notifyChange();
                refreshList();
            }
        });

        filterViews.add(districtView);

        // PriceConditions
        SingleFilterView rentFilterView = new SingleFilterView(getActivity());
        rentFilterView.setConditions(FormatUtil.getPriceConditions(), typeFilterId);
        filterViews.add(rentFilterView);

        rentFilterView.setOnClickFilterListener(new SingleFilterView.OnFilterClickListener() {
            @Override
            public void onFilterClick(Condition selectedCondition) {
                // The id is kept so a recreated rent page highlights the same option; the loaders
                // read min and max from the whole Condition.
                typeFilterId = selectedCondition.id;
                rentCondition = selectedCondition;

                similarMode = 0;

                String priceCategory = !TextUtils.isEmpty(rentCondition.name) && !"".equals(rentCondition.name)
                        ? rentCondition.name : rentCondition.name;
                setTabText(priceCategory, binding.rentButton);
                hideFilters();
                dataHandler.currentTab.set(-1);
                dataHandler.notifyChange();
                refreshList();
            }
        });

        // Third page: lease-type and sex options, shown at the Category index, with categoryId
        // preselecting the lease type.
        FilterPanel priceFilterView = new FilterPanel(getActivity());
        priceFilterView.setData(FormatUtil.getLeaseConditions(), TabPosition.Category, categoryId);
        filterViews.add(priceFilterView);

        priceFilterView.setOnClickFilterListener(new FilterPanel.OnFilterClickListener() {
            @Override
            public void onFilterClick(Condition leaseTypeCondition, Condition sexCondition, TabPosition position) {
                // Both conditions from the panel replace the current ones, and the lease type id
                // is kept in categoryId for rebuilding the page.
                HouseListFragment.this.leaseTypeCondition = leaseTypeCondition;
                HouseListFragment.this.sexCondition = sexCondition;
                categoryId = leaseTypeCondition.id;

                similarMode = 0;

                // The label is the lease name followed by the sex name when the sex name is
                // non-empty, otherwise the lease name alone. With no sex condition the label stays
                // empty and the tab looks unselected. Example: lease name A and sex name B give
                // AB.
                String priceCategory = "";
                if (HouseListFragment.this.sexCondition != null) {
                    priceCategory = HouseListFragment.this.sexCondition.name;
                    if (!TextUtils.isEmpty(priceCategory) && !"".equals(priceCategory)) {
                        priceCategory = HouseListFragment.this.leaseTypeCondition.name + priceCategory;
                    } else if (HouseListFragment.this.leaseTypeCondition != null) {
                        priceCategory = HouseListFragment.this.leaseTypeCondition.name;
                    }
                }
                setTabText(priceCategory, binding.typeButton);
                hideFilters();
                dataHandler.currentTab.set(-1);
                dataHandler.notifyChange();
                refreshList();
            }
        });

        filterAdapter = new ViewPagerAdapter(filterViews);
        binding.viewPager.setAdapter(filterAdapter);
        // Swiping is turned off, so pages change only through showTab.
        binding.viewPager.setEnableTouch(false);
    }

    /**
     * Builds one page request for a logged-in user. The same values go into params, which SignUtil
     * signs with the timestamp in seconds, and into the listHouses arguments; the signed map also
     * carries tabs and token. A blank city code starts DistrictService, and this request then
     * sends an empty city code.
     */
    private void loadHouses() {
        pageAdapter.setLoading(true);

        ArrayMap<String, String> params = new ArrayMap<>();
        params.put("similar", similarMode + "");
        params.put("tabs", "0");
        String cityCode = cityDistrict.cityCode, districtCode = cityDistrict.districtCode, streetCode = cityDistrict.placeCode;
        if (FormatUtil.isBlank(cityCode)) {
            cityCode = "";
            Intent it = new Intent(getActivity(), DistrictService.class);
            getActivity().startService(it);
        }
        params.put("city_code", cityCode);
        params.put("district_code", districtCode);
        params.put("street_code", streetCode);

        String minRentStr = "";
        String maxRentStr = "";
        // With no rent condition, both bounds are sent empty. A maxValue of 0 sends an empty
        // max_rent: min 2000 and max 0 give min_rent 2000 and max_rent empty.
        if (rentCondition != null) {
            minRentStr = rentCondition.minValue + "";
            maxRentStr = rentCondition.maxValue == 0 ? "" : rentCondition.maxValue + "";
            params.put("min_rent", minRentStr);
            params.put("max_rent", maxRentStr);
        } else {
            params.put("min_rent", "");
            params.put("max_rent", "");
        }

        // -1 is sent for lease type or sex limit when no condition has been chosen.
        int leaseType = -1;
        if (leaseTypeCondition != null)
            leaseType = (int) leaseTypeCondition.id;
        params.put("lease_type", leaseType + "");

        int sexType = -1;
        if (sexCondition != null)
            sexType = (int) sexCondition.id;
        params.put("sex_limit", sexType + "");

        // The page number comes from the loader's paging state, and each page asks for 15 houses.
        int page = pageAdapter.nextPageIndex();
        params.put("page", page + "");
        int pageSize = 15;
        params.put("page_size", pageSize + "");
        UserEntity user = UserDao.getInstance(getActivity()).getCurrentUser();
        // With no current user, a null token goes both into the signed map and into the call
        // argument.
        String tokenId = user == null ? null : user.token;
        params.put("token", tokenId);
        long timestamp = System.currentTimeMillis() / 1000;
        Callback callback = pageAdapter.pageCallback();
        // similarMode 0 is sent as 0, and any other value as 1.
        ApiClient.getRestService().listHouses(SignUtil.sign(params, timestamp), tokenId, timestamp, 0,
                similarMode == 0 ? 0 : 1, cityCode, districtCode,
                streetCode, minRentStr, maxRentStr, leaseType + "",
                sexType + "", page, pageSize, callback);
    }

    /**
     * 隐藏筛选
     */
    private void hideFilters() {
        // Closes the open filter page: it hides the pager and overlay and sets currentTab to -1 so
        // the binding shows no tab open. It then restores the last opened tab's style and shows
        // the empty view if the list has no items.
        binding.viewPager.setVisibility(View.GONE);
        binding.overlayView.setVisibility(View.GONE);

        dataHandler.currentTab.set(-1);
        dataHandler.notifyChange();

        resetTabText(currentTabView);
        updateEmptyView(false);
    }

    private void showAreaTab() {
        // The returned button is kept so the next showTab or hideFilters can restore its style.
        currentTabView = showTab(TabPosition.Area.ordinal());
    }

    private void showRentTab() {
        currentTabView = showTab(TabPosition.Rent.ordinal());
    }

    private void showCategoryTab() {
        currentTabView = showTab(TabPosition.Category.ordinal());
    }

    /**
     * 刷新列表, 网络请求
     */
    private void refreshList() {
        // 请求数据
        if (pageLoader != null) {
            // Does nothing until setupPager has created pageLoader.
            pageLoader.refresh();
        }
    }

    /**
     * 更新空视图ui显示
     */
    public void updateEmptyView(boolean isFilterShown) {
        if (isFilterShown) {   // 显示筛选时, emptyView要隐藏
            binding.fragmentContainer.setVisibility(View.GONE);
        } else {
            // With filters closed, the empty view shows only when the loader has no items.
            if (CommonUtils.isEmpty(pageAdapter.getItems())) {
                binding.fragmentContainer.setVisibility(View.VISIBLE);
            } else {
                binding.fragmentContainer.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onVisible() {
        super.onVisible();
        // Loads only after setupPager has run, while visible and with no items, so returning to a
        // populated list does not reload it.
        if (initialized && visible && CommonUtils.isEmpty(pageAdapter.getItems()))
            refreshList();
    }

    /**
     * Visitor version of loadHouses: it sends the same filter parameters without token or tabs
     * through listHousesforvisitor, passing similarMode as is.
     */
    void loadVisitorHouses() {
        pageAdapter.setLoading(true);
        ArrayMap<String, String> params = new ArrayMap<>();
        params.put("similar", similarMode + "");
        String cityCode = cityDistrict.cityCode, districtCode = cityDistrict.districtCode, streetCode = cityDistrict.placeCode;
        if (FormatUtil.isBlank(cityCode)) {
            cityCode = "";
            Intent it = new Intent(getActivity(), DistrictService.class);
            getActivity().startService(it);
        }
        params.put("city_code", cityCode);
        params.put("district_code", districtCode);
        params.put("street_code", streetCode);

        String minRentStr = "";
        String maxRentStr = "";
        if (rentCondition != null) {
            minRentStr = rentCondition.minValue + "";
            maxRentStr = rentCondition.maxValue == 0 ? "" : rentCondition.maxValue + "";
            params.put("min_rent", minRentStr);
            params.put("max_rent", maxRentStr);
        } else {
            params.put("min_rent", "");
            params.put("max_rent", "");
        }

        int leaseType = -1;
        if (leaseTypeCondition != null)
            leaseType = (int) leaseTypeCondition.id;
        params.put("lease_type", leaseType + "");

        int sexType = -1;
        if (sexCondition != null)
            sexType = (int) sexCondition.id;
        params.put("sex_limit", sexType + "");

        int page = pageAdapter.nextPageIndex();
        params.put("page", page + "");
        int pageSize = 15;
        params.put("page_size", pageSize + "");
        long timestamp = System.currentTimeMillis() / 1000;
        Callback callback = pageAdapter.pageCallback();
        ApiClient.getRestService().listHousesforvisitor(SignUtil.sign(params, timestamp), timestamp,
                cityCode, districtCode, streetCode, minRentStr, maxRentStr,
                leaseType + "", sexType + "", similarMode, page, pageSize, callback);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_house_list, container, false);
        binding.setDataHandler(dataHandler = DataHandler.create(savedInstanceState));
        binding.setPresenter(new TabClickHandler(this));
        registerCityReceiver();

        initFilterViews();

        setupPager(savedInstanceState);
        return binding.getRoot();
    }

    @Override
    public void onDestroyView() {
        // A failure to unregister is only logged, so super.onDestroyView still runs.
        try {
            if (cityReceiver != null) {
                LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(cityReceiver);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onDestroyView();
    }

    @Parcel
    public static class DataHandler extends BaseDataHandler {

        public ObservableField<Integer> currentTab = new ObservableField<>(-1);

        /**
         * Restores the instance saved under SAVED_STATE_DATA_HANDLER, or makes a fresh one when
         * there is no saved state or nothing was stored under that key.
         */
        public static DataHandler create(Bundle savedInstanceState) {
            DataHandler dataHandler = null;
            if (savedInstanceState != null)
                dataHandler = Parcels.unwrap(savedInstanceState.getParcelable("SAVED_STATE_DATA_HANDLER"));
            return dataHandler == null ? new DataHandler() : dataHandler;
        }
    }
}
