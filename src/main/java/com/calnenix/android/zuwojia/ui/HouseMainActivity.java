/*
 * Runs the tenant home screen: three fragments (house list, my house, mine) sit in a pager with
 * swiping turned off and are switched from the tab bar. The currentTab field holds the requested
 * tab, while dataHandler.currentTab holds the tab last applied. updateTabSelection moves the pager
 * only when the two differ, and then refreshTitle runs. For contract-signed users on tab 1, the
 * title opens a dropdown whose entries are built from meeting and favourite counts fetched from
 * the server. Picking an entry forwards the index to MyHouseMainFragment. The screen also offers a
 * city picker stored under STATE_CITY, a local broadcast receiver, a message badge, a double-press
 * exit on back and a permission check on each resume.
 */
package com.calnenix.android.zuwojia.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.databinding.DataBindingUtil;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.util.ArrayMap;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.EmptyUtils;
import com.google.zxing.DisplayUtil;
import com.calnenix.android.zuwojia.ActivityHolder;
import com.calnenix.android.zuwojia.BaseDataHandler;
import com.calnenix.android.zuwojia.BaseFragment;
import com.calnenix.android.zuwojia.R;
import com.calnenix.android.zuwojia.adapter.FragmentListAdapter;
import com.calnenix.android.zuwojia.api.ApiClient;
import com.calnenix.android.zuwojia.api.RequestResult;
import com.calnenix.android.zuwojia.databinding.HouseMainActivityBinding;
import com.calnenix.android.zuwojia.manager.UpdateChecker;
import com.calnenix.android.zuwojia.model.MessageNumberBean;
import com.calnenix.android.zuwojia.model.SigningHouseInfoBean;
import com.calnenix.android.zuwojia.model.UserEntity;
import com.calnenix.android.zuwojia.model.auth.UserDao;
import com.calnenix.android.zuwojia.permission.PermissionManager;
import com.calnenix.android.zuwojia.permission.PermissionsActivity;
import com.calnenix.android.zuwojia.ui.house.adapter.StringListAdapter;
import com.calnenix.android.zuwojia.ui.house.common.MessagePusher;
import com.calnenix.android.zuwojia.ui.house.fragment.HouseListFragment;
import com.calnenix.android.zuwojia.ui.house.fragment.MyHouseMainFragment;
import com.calnenix.android.zuwojia.ui.message.TenantMessageActivity;
import com.calnenix.android.zuwojia.ui.personal.LoginActivity;
import com.calnenix.android.zuwojia.ui.personal.mine.MineFragment;
import com.calnenix.android.zuwojia.ui.signed.MyDialogActivity;
import com.calnenix.android.zuwojia.util.FormatUtil;
import com.calnenix.android.zuwojia.util.PrefsManager;
import com.calnenix.android.zuwojia.util.SignUtil;
import com.calnenix.android.zuwojia.util.ToastUtils2;

import java.util.ArrayList;

import org.parceler.Parcel;
import org.parceler.Parcels;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * 首页。租客首页
 */
public class HouseMainActivity extends BaseBindingActivity {
    private PrefsManager preferences;
    private String[] mainTitles;
    private HouseMainActivityBinding binding;
    /**
     * Holds the last applied tab and the UI config. A new handler starts with currentTab at -1, so
     * the first updateTabSelection always applies its change.
     */
    private DataHandler dataHandler;
    private HouseMainClickHandler clickHandler;
    private View filterView;
    private ListView filterListView;
    private PopupWindow filterPopup;

    private StringListAdapter filterAdapter;
    private ArrayList<String> menuItems;
    private ArrayList<String> menuTitles;

    private TextView shenzhenCityView;
    private TextView shanghaiCityView;
    private TextView currentCity1View;
    private TextView currentCity2View;

    private SigningHouseInfoBean signingHouseInfo;
    /**
     * Time in milliseconds of the last back press, used for the two-second double-press exit.
     */
    private long lastBackPressTime;
    private int currentTab = 0;
    private ActionReceiver actionReceiver;
    /**
     * Index into menuTitles of the chosen dropdown entry. It starts at 2, the signed-houses entry,
     * for which selectMenuItem shows the fixed "房间管理" title.
     */
    private int selectedTab = 2;

    /**
     * Keyed by tab index 0, 1 and 2, as filled in by initTabs. The pager adapter and
     * selectMenuItem look fragments up by these same keys.
     */
    private SparseArray<Fragment> fragments = new SparseArray<Fragment>();

    private UserEntity user;

    /**
     * Rebuilds the reused menuItems list and returns that same list, so menuTitles and menuItems
     * refer to one object. A count above zero is appended in brackets. For example, meet_count 3
     * and collect_count 0 give "我的约见(3)", "我的收藏" and "我已签约的房子". A null houseInfo gives the bare
     * labels.
     */
    private ArrayList<String> buildMenuTitles(SigningHouseInfoBean houseInfo) {
        if (menuItems == null) {
            menuItems = new ArrayList<String>();
        }

        menuItems.clear();

        if (houseInfo == null) {
            menuItems.add("我的约见");
            menuItems.add("我的收藏");
        } else {
            if (houseInfo.meet_count <= 0) {
                menuItems.add("我的约见");
            } else {
                menuItems.add("我的约见" + "(" + houseInfo.meet_count + ")");
            }

            if (houseInfo.collect_count <= 0) {
                menuItems.add("我的收藏");
            } else {
                menuItems.add("我的收藏" + "(" + houseInfo.collect_count + ")");
            }
        }

        menuItems.add("我已签约的房子");
        return menuItems;
    }

    /**
     * Does nothing when logged out. The token is signed with a millisecond timestamp;
     * loadMessageNumber uses seconds instead. On success it replaces the counts and titles, pushes
     * them to the dropdown adapter once it exists, and re-applies selectedTab when asked to and
     * the user is contract-signed.
     */
    private void loadSigningHouses(final boolean refreshSelected) {
        if(!UserDao.getInstance(this).isLoggedIn()){
            return;
        }

        ArrayMap<String, String> params = new ArrayMap<String, String>();
        long timestamp = System.currentTimeMillis();
        String token = UserDao.getInstance(this).getToken();
        params.put("token", token);
        String sign = SignUtil.sign(params, timestamp);
        getUiConfig().setShowLoading(false);
        ApiClient.getRestService().signingHouseInfo(token, timestamp, sign, new Callback<RequestResult<SigningHouseInfoBean>>() {

            @Override
            public void success(RequestResult<SigningHouseInfoBean> requestResult, Response response) {
                getUiConfig().setShowLoading(false);
                // When handleResponse returns true, the callback stops here and nothing is
                // updated.
                if (ApiClient.handleResponse(HouseMainActivity.this, requestResult)) {
                    return;
                }
                if (requestResult == null) {
                    return;
                }
                signingHouseInfo = requestResult.data;
                menuTitles = buildMenuTitles(signingHouseInfo);
                if (filterAdapter != null) {
                    filterAdapter.setItems(menuTitles);
                    filterAdapter.notifyDataSetChanged();
                }
                if (refreshSelected && UserDao.getInstance(HouseMainActivity.this).isContractSigned()) {
                    selectMenuItem(selectedTab);
                }
            }

            @Override
            public void failure(RetrofitError error) {
                getUiConfig().setShowLoading(false);
                ApiClient.showRetrofitError(HouseMainActivity.this, error);
            }
        });
    }


    /**
     * Shows the popup only once it is built and has titles. measure(0, 0) gives the popup a width
     * before its first layout. The x offset centres it under the header: a 720 px header and a 300
     * px popup give 360 - 150 = 210, and it is raised 10 px.
     */
    private void toggleFilterPopup(boolean show) {
        if (show) {
            if (filterPopup != null && EmptyUtils.isNotEmpty(menuTitles)) {
                filterView.measure(0, 0);
                int x_offset = getHeaderView().getWidth() / 2 - filterView.getMeasuredWidth() / 2;
                filterPopup.showAsDropDown(getHeaderView(), x_offset, -10);
            }
        } else {
            if (filterPopup != null && filterPopup.isShowing()) {
                filterPopup.dismiss();
            }
        }
    }

    /**
     * Position 2 gets the fixed title instead of its menu text. The adapter highlight is first set
     * to the current selectedTab. Only a change of position moves the highlight, stores the new
     * index and tells the fragment at key 1. This needs menuTitles and filterAdapter to be
     * non-null.
     */
    private void selectMenuItem(int position) {
        setActivityTitle(position == 2 ? "房间管理" : menuTitles.get(position));
        filterAdapter.setSelectedPosition(selectedTab);
        if (selectedTab != position) {
            filterAdapter.setSelectedPosition(position);
            selectedTab = position;
            MyHouseMainFragment fragment = (MyHouseMainFragment) fragments.get(1);
            fragment.selectTab(position);
        }
    }

    /**
     * Skipped while pushes are paused, when there is no user, or when the blacklist message is
     * blank.
     */
    private void showBlacklistDialog() {

        if (MessagePusher.pushPaused || user == null) {
            return;
        }

        if (FormatUtil.isBlank(user.blackListMsg)) {
            return;
        }

        Intent intent = new Intent(this, MyDialogActivity.class);
        intent.putExtra("EXTRA_BLACKLISTMSG", user.blackListMsg);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);

    }

    /**
     * 注册广播接收器
     */
    private void registerActionReceiver() {

        // The null check keeps repeated calls from registering the receiver more than once.
        if (actionReceiver == null) {
            actionReceiver = new ActionReceiver();
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction("ACTION_LOGIN_SUCCESS");
            intentFilter.addAction("ACTION_MEET_SUCCESS");
            intentFilter.addAction("ACTION_COLLECT_CHANGE");
            LocalBroadcastManager.getInstance(this).registerReceiver(actionReceiver, intentFilter);
        }
    }

    private void unregisterActionReceiver() {
        if (actionReceiver != null) {
            LocalBroadcastManager.getInstance(this).unregisterReceiver(actionReceiver);
        }
    }

    /**
     * Only starts the update check.
     */
    private void registerLoginListener() {
        UpdateChecker.getInstance().checkUpdate(this);
    }

    /**
     * The fragments are filled first because setupViewPager sizes its offscreen limit from them. A
     * user with meetings, or with contractStatus 0 or above, starts on tab 1. The filter popup is
     * built before updateTabSelection, whose title refresh can lead on to the dropdown adapter.
     */
    private void initTabs() {
        setTitleIcon(R.drawable.ic_add_message);

        fragments.clear();
        fragments.put(0, HouseListFragment.newInstance());
        fragments.put(1, MyHouseMainFragment.newInstance());
        fragments.put(2, MineFragment.newInstance());

        user = UserDao.getInstance(this).getCurrentUser();

        if (user != null && (user.meetCount > 0 || user.contractStatus >= 0)) {
            currentTab = 1;
        }
        setupViewPager();
        updateCityTitle();
        initFilterPopup();
        updateTabSelection();
    }

    /**
     * A contract-signed user on tab 1 gets the dropdown title: titles are fetched first if none
     * are loaded yet, otherwise the stored selection is re-applied. Every other case takes
     * mainTitles indexed by the tab.
     */
    private void refreshTitle() {
        if (UserDao.getInstance(this).isContractSigned()) {

            if (currentTab == 1) {
                if (menuTitles == null) {
                    loadSigningHouses(true);
                } else {
                    selectMenuItem(selectedTab);
                }
            } else {
                getUiConfig().setTitle(mainTitles[currentTab]);
            }
        } else {
            getUiConfig().setTitle(mainTitles[currentTab]);
        }
    }

    /**
     * A stored value of 1 shows Shanghai; any other value, including an unset one, shows Shenzhen.
     */
    private void updateCityTitle() {
        int city = preferences.getInt("STATE_CITY");
        if (city == 1) {
            setTitleWithIcon("上海", R.drawable.ic_add_location);
        } else {
            setTitleWithIcon("深圳", R.drawable.ic_add_location);
        }
    }

    private void setupViewPager() {

        FragmentManager fragmentManager = getSupportFragmentManager();

        binding.viewPager.setAdapter(new FragmentListAdapter(fragmentManager, fragments));
        // Tabs change only through the tab bar, so swiping is off.
        binding.viewPager.setEnableTouch(false);
        // A limit equal to the fragment count (3) keeps every tab's fragment alive while another
        // tab is shown.
        binding.viewPager.setOffscreenPageLimit(fragments.size());
    }

    /**
     * The popup height comes from DisplayUtil.contentHeight, which onWindowFocusChanged fills in
     * from the root layout height. The four city views are kept in fields because selectCity
     * updates them. Each city tap stores the choice, updates the views, dismisses the popup and
     * broadcasts CITY_DISTRICT_CHANGED.
     */
    private void showCityPopup() {
        View contentView = LayoutInflater.from(this).inflate(R.layout.view_dialog_house_city, null);
        RelativeLayout headerView = (RelativeLayout) findViewById(R.id.activityHeaderView);
        final PopupWindow popup = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, DisplayUtil.contentHeight, true);
        popup.setFocusable(true);
        popup.setOutsideTouchable(true);
        popup.setBackgroundDrawable(new BitmapDrawable());

        shenzhenCityView = (TextView) contentView.findViewById(R.id.shenzhen_city);
        shanghaiCityView = (TextView) contentView.findViewById(R.id.shanghai_city);
        currentCity1View = (TextView) contentView.findViewById(R.id.current_city1);
        currentCity2View = (TextView) contentView.findViewById(R.id.current_city2);

        if (preferences.getInt("STATE_CITY") == 1) {
            selectCity(1);
        } else {
            selectCity(0);
        }
        shenzhenCityView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                preferences.putInt("STATE_CITY", 0);
                selectCity(0);
                popup.dismiss();
                LocalBroadcastManager.getInstance(HouseMainActivity.this).sendBroadcast(new Intent("CITY_DISTRICT_CHANGED"));
            }
        });

        shanghaiCityView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                preferences.putInt("STATE_CITY", 1);
                selectCity(1);
                popup.dismiss();
                LocalBroadcastManager.getInstance(HouseMainActivity.this).sendBroadcast(new Intent("CITY_DISTRICT_CHANGED"));
            }
        });

        contentView.findViewById(R.id.vBackground).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (popup != null && popup.isShowing()) {
                    popup.dismiss();
                }
            }
        });

        popup.setOnDismissListener(new PopupWindow.OnDismissListener() {

            @Override
            public void onDismiss() {
            }
        });

        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            popup.showAsDropDown(headerView, 0, 0);  //显示在控件的正下方
        } else {
            // 7.0及以上按屏幕坐标显示在headerView下方
            int[] location = new int[2];
            headerView.getLocationOnScreen(location);
            // For example, a header whose top is at y 72 and whose height is 96 places the popup's
            // top at y 168.
            popup.showAtLocation(headerView, Gravity.NO_GRAVITY, 0, location[1] + headerView.getHeight());
        }
    }

    /**
     * The down arrow marks the title as a dropdown, which only contract-signed users get. The gap
     * is 3 dp.
     */
    private void updateTitleArrow() {
        if (UserDao.getInstance(this).isContractSigned()) {
            getTitleView().setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.drawable.btn_arrowdown_off), null);
            getTitleView().setCompoundDrawablePadding(DisplayUtil.dip2px(HouseMainActivity.this, 3));
        } else {
            getTitleView().setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
        }
    }

    /**
     * Acts only when the requested tab differs from the applied one, and maps -1 to tab 0. It
     * moves the pager without animation, highlights one tab label, and shows right button 3 (the
     * city picker) only on tab 0.
     */
    private void updateTabSelection() {
        if (currentTab != dataHandler.currentTab) {

            if (currentTab == -1) {
                currentTab = 0;
            }

            dataHandler.currentTab = currentTab;
            binding.viewPager.setCurrentItem(currentTab, false);
            binding.firstTabText.setSelected(currentTab == 0);
            binding.secondTabText.setSelected(currentTab == 1);
            binding.thirdTabText.setSelected(currentTab == 2);
            getUiConfig().setShowRightButton3(currentTab == 0);
            ((BaseFragment) fragments.get(currentTab)).logClassName();

            refreshTitle();
        }
    }

    /**
     * 获取消息数
     */
    private void loadMessageNumber() {
        // The user is reloaded on every call. The timestamp here is in seconds.
        user = UserDao.getInstance(this).getCurrentUser();
        if (user == null) {
            return;
        }
        ArrayMap<String, String> params = new ArrayMap<String, String>();
        String token = user.token;

        if (FormatUtil.isBlank(token)) {
            // 未登录
            return;
        } else {
            // 登录
            params.put("token", token);
        }
        params.put("client_type", "0");
        long timestamp = System.currentTimeMillis() / 1000;
        ApiClient.getRestService().getMessageNumber(0, token, timestamp, SignUtil.sign(params, timestamp), new Callback<RequestResult<MessageNumberBean>>() {

            @Override
            public void success(RequestResult<MessageNumberBean> result, Response response) {
                if (ApiClient.handleResponse(HouseMainActivity.this, result)) {
                    return;
                }
                // The badge is the sum of the two counts, for example 2 + 1 gives 3. A null data
                // object gives 0. A failure leaves the badge as it was.
                int messageCount = 0;
                if (result.data != null) {
                    int sysCount = result.data.getSysMessageNumber();
                    messageCount = result.data.getCount() + sysCount;
                }
                setBadgeCount(messageCount);
            }

            @Override
            public void failure(RetrofitError error) {

            }
        });
    }

    @Override
    protected void onCreateContent(ViewGroup parent, Bundle savedInstanceState) {
        // The layout is attached to parent directly. dataHandler is restored from the saved state
        // when possible, otherwise created fresh. The methods that use binding or dataHandler
        // depend on both existing.
        binding = DataBindingUtil.inflate(getLayoutInflater(), R.layout.activity_house_main, parent, true);

        dataHandler = DataHandler.create(savedInstanceState);
        binding.setDataHandler(dataHandler);

        clickHandler = new HouseMainClickHandler(this);
        binding.setPresenter(clickHandler);
    }

    /**
     * An empty title falls back to "房间管理", and the arrow is refreshed to match the contract state.
     */
    public void setActivityTitle(String title) {
        if (TextUtils.isEmpty(title)) {
            title = "房间管理";
        }
        getUiConfig().setTitle(title);
        updateTitleArrow();
    }

    @Override
    public BaseDataHandler.UIConfig getUiConfig() {
        // Reads the config out of dataHandler, so it can only be used once onCreateContent has set
        // dataHandler.
        return dataHandler.uiConfig.get();
    }

    /**
     * Uses the city views that showCityPopup looks up. Values other than 0 and 1 change nothing.
     */
    public void selectCity(int city) {
        switch (city) {
            case 0:
                setTitleWithIcon("深圳", R.drawable.ic_add_location);
                shenzhenCityView.setSelected(city == 0);
                shanghaiCityView.setSelected(city == 1);
                currentCity1View.setVisibility(View.VISIBLE);
                currentCity2View.setVisibility(View.GONE);
                break;
            case 1:
                setTitleWithIcon("上海", R.drawable.ic_add_location);
                shenzhenCityView.setSelected(city == 0);
                shanghaiCityView.setSelected(city == 1);
                currentCity1View.setVisibility(View.GONE);
                currentCity2View.setVisibility(View.VISIBLE);
                break;
            default:
                break;
        }
    }

    /**
     * Instead of going back, opens tenant messages when logged in and the login screen otherwise.
     */
    @Override
    protected void goBack() {
        if (UserDao.getInstance(this).isLoggedIn()) {
            // 租客消息
            startActivity(new Intent(this, TenantMessageActivity.class));
        } else {
            // 登录
            startActivity(new Intent(this, LoginActivity.class));
        }
    }

    public void showHouseListTab() {
        // The view argument is not read; the call switches to tab 0.
        clickHandler.onClickHouseList(binding.secondTabText);
    }

    public void switchToMyHouse() {
        currentTab = 1;
        updateTabSelection();
        // The arrow is updated after the tab change so it reflects the title that refreshTitle
        // set.
        updateTitleArrow();
    }

    /**
     * The adapter starts with no items; loadSigningHouses fills it. Dismissing the popup resets
     * the title arrow, and tapping an entry selects it and then closes the popup.
     */
    void initFilterPopup() {
        filterView = ((LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(
                R.layout.popup_zk_list_filter, null);
        filterListView = (ListView) filterView.findViewById(R.id.listView);
        filterAdapter = new StringListAdapter(this, null);
        filterListView.setAdapter(filterAdapter);

        filterPopup = new PopupWindow(filterView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        filterPopup.setFocusable(true);
        filterPopup.setOutsideTouchable(true);
        filterPopup.setBackgroundDrawable(new BitmapDrawable());
        filterPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                updateTitleArrow();
            }
        });

        filterListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                selectMenuItem(position);
                toggleFilterPopup(false);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 39321 is the same request code that onResume passes to PermissionsActivity.
        if (requestCode == 39321 && resultCode == PermissionsActivity.PERMISSIONS_DENIED) {
            // 操作“权限管理界面”回来后，通知应用自己退出
            finish();
        }
    }

    @Override
    protected void onClickRightButton3() {
        showCityPopup();
    }

    @Override
    protected void onClickTitle() {
        super.onClickTitle();
        // The dropdown opens only for contract-signed users on tab 1.
        if (UserDao.getInstance(this).isContractSigned() && currentTab == 1) {
            toggleFilterPopup(true);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        preferences = PrefsManager.getInstance();
        mainTitles = getResources().getStringArray(R.array.array_main_title);
        // initTabs comes before the receiver and the network calls so that the tabs, titles and
        // popup exist when their results arrive.
        initTabs();
        registerActionReceiver();
        registerLoginListener();

        loadMessageNumber();

        showBlacklistDialog();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterActionReceiver();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {

            // A second press within 2000 ms finishes the activity. The timestamp is updated on
            // every back press, so three slow presses only ever show the toast. The method returns
            // false for all keys, leaving them unconsumed.
            if (System.currentTimeMillis() - lastBackPressTime < 2000) {
                finish();
            } else {
                ToastUtils2.showToast("再点一次退出应用");
            }
            lastBackPressTime = System.currentTimeMillis();
        }
        return false;
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Refreshes the badge when the user returns to this screen.
        loadMessageNumber();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // 缺少权限时打开权限界面
        if (PermissionManager.getInstance().anyPermissionDenied(PermissionManager.getRequiredPermissions())) {
            PermissionsActivity.startForResult(this, 39321, PermissionManager.getInstance().getDeniedPermissions(PermissionManager.getRequiredPermissions()));
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (dataHandler != null) {
            dataHandler.save(outState);
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Stores the root layout height only while none is stored. A zero height is retried on the
        // next focus change.
        if (DisplayUtil.contentHeight == 0) {
            DisplayUtil.contentHeight = binding.rootLayout.getHeight();
        }
    }

    /**
     * On login it refreshes the title. On a meeting it switches to tab 1 first, then sets
     * selectedTab to 0, so the reload with fresh counts re-applies the meetings entry; after that
     * it asks the meetings list to refresh. On a favourites change it reloads the counts and
     * re-selects only when tab 1 is showing.
     */
    class ActionReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            if ("ACTION_LOGIN_SUCCESS".equals(intent.getAction())) {
                // 更新标题
                refreshTitle();
            }

            if ("ACTION_MEET_SUCCESS".equals(intent.getAction())) {
                switchToMyHouse();
                selectedTab = 0;
                // 更新标题数量 并选中
                loadSigningHouses(true);

                LocalBroadcastManager.getInstance(HouseMainActivity.this).sendBroadcast(new Intent("ACTION_REFRESH_MY_MEET"));
            }

            if ("ACTION_COLLECT_CHANGE".equals(intent.getAction())) {
                loadSigningHouses(currentTab == 1);
            }
        }
    }

    /**
     * Bound to the layout as its presenter. Its handlers change the outer activity's tab state
     * directly.
     */
    public class HouseMainClickHandler extends ActivityHolder {
        HouseMainActivity activity;

        public HouseMainClickHandler(HouseMainActivity activity) {
            super(activity);
            this.activity = activity;
        }


        public void onClickHouseList(View v) {
            // The title arrow is cleared because the dropdown belongs to tab 1 only.
            getTitleView().setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
            currentTab = 0;
            updateTabSelection();
        }

        public void onClickMyHouse(View v) {
            switchToMyHouse();
        }

        public void onClickSigned(View v) {
            getTitleView().setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
            currentTab = 2;
            updateTabSelection();
        }

        /*
        删除房间
         */
        public void clickDeleteHouse(View v) {
            LocalBroadcastManager.getInstance(HouseMainActivity.this).sendBroadcast(new Intent("ACTION_DELETE"));
        }
    }


    /**
     * Saved screen state. A currentTab of -1 marks that no tab has been applied yet. create
     * unwraps the parcelable stored under SAVED_STATE_DATA_HANDLER and falls back to a new handler
     * when there is no state or the unwrap yields null.
     */
    @Parcel
    public static class DataHandler extends BaseDataHandler {
        public int currentTab = -1;

        public static DataHandler create(Bundle savedInstanceState) {
            DataHandler handler = null;
            if (savedInstanceState != null) {
                handler = Parcels.unwrap(savedInstanceState.getParcelable("SAVED_STATE_DATA_HANDLER"));
            }
            return handler == null ? new DataHandler() : handler;
        }
    }

    public enum TabPosition {
        HouseList,
        MyHouse,
        Mine
    }


}
