/*
 * Shows a three-page "my house" screen: two MyHouseListFragment lists and a HouseManageFragment
 * inside a FixedViewPager, with a tab bar. The current user's contractStatus picks the start page
 * and decides, through DataHandler.isVisibility, whether the tab bar is shown. tabPosition,
 * currentIndex, binding and the fragments array are shared by the tab click handler, the pager
 * listener and a local broadcast receiver. onCreateView must set up binding and dataHandler before
 * initTabs runs. The receiver it registers is removed in onDestroyView.
 */
package com.calnenix.android.zuwojia.ui.house.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.databinding.DataBindingUtil;
import android.databinding.ObservableBoolean;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.content.LocalBroadcastManager;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.calnenix.android.zuwojia.BaseDataHandler;
import com.calnenix.android.zuwojia.BaseFragment;
import com.calnenix.android.zuwojia.R;
import com.calnenix.android.zuwojia.adapter.FragmentListAdapter;
import com.calnenix.android.zuwojia.databinding.FragmentMyHouseBinding;
import com.calnenix.android.zuwojia.model.UserEntity;
import com.calnenix.android.zuwojia.model.auth.UserDao;
import com.calnenix.android.zuwojia.ui.HouseMainActivity;
import com.calnenix.android.zuwojia.view.FixedViewPager;

import org.parceler.Parcel;
import org.parceler.Parcels;

public class MyHouseMainFragment extends BaseFragment {

    /**
     * Each value equals its pager page index, and selectTab passes getValue straight to
     * setCurrentItem.
     */
    public enum TabPosition {
        MyPublic(0), MyCollect(1), MyFound(2);

        private int value;

        TabPosition(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }

    @Parcel
    public static class DataHandler extends BaseDataHandler {
        /**
         * Starts true. initTabs sets it false for users with a signed contract, and the layout
         * reads it through setDataHandler.
         */
        public ObservableBoolean isVisibility = new ObservableBoolean(true);

        /**
         * Falls back to a fresh handler when there is no saved bundle or unwrapping under
         * "SAVED_STATE_DATA_HANDLER" yields nothing.
         */
        public static DataHandler create(Bundle savedInstanceState) {
            DataHandler handler = null;
            if (savedInstanceState != null) {
                Parcelable parcelable = savedInstanceState.getParcelable("SAVED_STATE_DATA_HANDLER");
                handler = Parcels.unwrap(parcelable);
            }
            if (handler == null) {
                handler = new DataHandler();
            }
            return handler;
        }
    }

    /**
     * Each click sets tabPosition and then moves the pager. None of them calls updateTabStyle
     * directly.
     */
    public static class TabClickHandler {
        private MyHouseMainFragment fragment;

        public TabClickHandler(MyHouseMainFragment fragment) {
            this.fragment = fragment;
        }

        public void onPublicTabClick(View view) {
            fragment.tabPosition = TabPosition.MyPublic;
            fragment.binding.fixedViewPager.setCurrentItem(0);
        }

        public void onCollectTabClick(View v) {
            fragment.tabPosition = TabPosition.MyCollect;
            fragment.binding.fixedViewPager.setCurrentItem(1);
        }

        public void onFoundTabClick(View view) {
            fragment.tabPosition = TabPosition.MyFound;
            fragment.binding.fixedViewPager.setCurrentItem(2);
        }
    }


    private DataHandler dataHandler;
    private FragmentMyHouseBinding binding;
    private TabPosition tabPosition;
    private ActionReceiver actionReceiver;

    /**
     * Keyed by page index 0 to 2. The pages are built once and reused when the view is recreated.
     */
    private SparseArray<Fragment> fragments = new SparseArray<>(3);

    /**
     * The page last chosen. logClassName uses it to pick the page to notify.
     */
    private int currentIndex;

    private boolean firstLoad = true;

    public static MyHouseMainFragment newInstance() {
        MyHouseMainFragment fragment = new MyHouseMainFragment();
        return fragment;
    }

    /**
     * An inner class, so it can call this fragment's methods and getActivity directly.
     */
    class ActionReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if ("ACTION_SIGN_SUCCESS".equals(intent.getAction())) {
                //已经签署了合同，切换到我的房东信息中来
                getHouseActivity().switchToMyHouse();
                initTabs();
            } else if ("ACTION_LOGIN_SUCCESS".equals(intent.getAction())) {
                initTabs();
            } else if ("ACTION_REFRESH_MY_MEET".equals(intent.getAction())) {
                // A refresh returns to the first page, then passes ACTION_REFRESH_HOUSE on to
                // other local listeners.
                selectTab(TabPosition.MyPublic.getValue());
                LocalBroadcastManager.getInstance(getActivity()).sendBroadcast(new Intent("ACTION_REFRESH_HOUSE"));
            }
        }
    }

    /**
     * 注册变化监听
     */
    private void registerActionReceiver() {
        // A new receiver is registered on each onCreateView. onDestroyView unregisters it.
        actionReceiver = new ActionReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction("ACTION_SIGN_SUCCESS");
        filter.addAction("ACTION_LOGIN_SUCCESS");
        filter.addAction("ACTION_REFRESH_MY_MEET");
        LocalBroadcastManager.getInstance(getActivity()).registerReceiver(actionReceiver, filter);
    }

    /**
     * Can run again on every broadcast. It rechooses the start page each time but builds the pages
     * only once and the adapter once per view.
     */
    private void initTabs() {
        UserEntity mUser = UserDao.getInstance(getActivity()).getCurrentUser();
        // contractStatus 1, 2 or 3 counts as signed. For example, status 2 gives currentIndex 2,
        // the HouseManageFragment page, and hides the tab bar. Any other status, or no user,
        // starts on page 0.
        if (mUser != null && (mUser.contractStatus == 1 || mUser.contractStatus == 2 || mUser.contractStatus == 3)) {
            //已经签署了合同，禁止了拖动
            binding.fixedViewPager.setEnableTouch(false);
            dataHandler.isVisibility.set(false);
            currentIndex = 2;
        } else {
            //没有签署合同
            dataHandler.isVisibility.set(true);
            currentIndex = 0;
        }

        // The adapter is built at most once per view. The fragments check keeps the same page
        // instances when a new view is built.
        if (binding.fixedViewPager.getAdapter() == null) {
            if (fragments.size() == 0) {
                fragments.put(0, MyHouseListFragment.newInstance(TabPosition.MyPublic));
                fragments.put(1, MyHouseListFragment.newInstance(TabPosition.MyCollect));
                fragments.put(2, HouseManageFragment.newInstance());
            }

            // A limit of 3 keeps all three pages alive. Touch is off for every user, so pages
            // change only through tabs or code.
            binding.fixedViewPager.setOffscreenPageLimit(3);
            binding.fixedViewPager.setEnableTouch(false);

            FragmentManager fragmentManager = getChildFragmentManager();
            binding.fixedViewPager.setAdapter(new FragmentListAdapter(fragmentManager, fragments));
            binding.tabIndicator.setViewPager(binding.fixedViewPager);
        }

        // selectTab moves the pager but leaves the styling alone, so updateTabStyle has to follow
        // it.
        selectTab(currentIndex);
        updateTabStyle();
    }

    private void initViewPager() {
        // isVisibility was just set by initTabs, so true here means page 0 and false means page 2,
        // matching currentIndex.
        if (dataHandler.isVisibility.get()) {
            selectTab(0);
        } else {
            selectTab(2);
        }

        binding.fixedViewPager.setViewPagerLintener(new FixedViewPager.OnViewPagerListener() {
            @Override
            public void onPageScrollStateChanged(int state) {
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Keeps currentIndex and tabPosition in step with swipes or code-driven page
                // changes. A position outside 0 to 2 leaves tabPosition unchanged.
                currentIndex = position;

                switch (position) {
                    case 0:
                        tabPosition = TabPosition.MyPublic;
                        break;
                    case 1:
                        tabPosition = TabPosition.MyCollect;
                        break;
                    case 2:
                        tabPosition = TabPosition.MyFound;
                        break;
                }
                updateTabStyle();
            }

            @Override
            public void onRestoreState(Parcelable state) {

            }
        });
    }

    private HouseMainActivity getHouseActivity() {
        return (HouseMainActivity) getActivity();
    }

    @Override
    public void logClassName() {
        super.logClassName();
        if (getHouseActivity() != null) {
            // Calls onVisible on the page at currentIndex, cast to BaseFragment.
            BaseFragment baseFragment = (BaseFragment) fragments.get(currentIndex);
            baseFragment.onVisible();
        }
    }

    public void selectTab(int index) {
        // Any index other than 0, 1 or 2 keeps the previous tabPosition.
        switch (index) {
            case 0:
                tabPosition = TabPosition.MyPublic;
                break;
            case 1:
                tabPosition = TabPosition.MyCollect;
                break;
            case 2:
                tabPosition = TabPosition.MyFound;
                break;
        }
        binding.fixedViewPager.setCurrentItem(tabPosition.getValue());
    }

    /**
     * Everything is reset first so that only one label ends up selected at 18sp while the rest
     * stay at 16sp. The labels do not follow page order: MyPublic lights tvThirdAction, MyFound
     * tvSecondAction and MyCollect tvFirstAction.
     */
    public void updateTabStyle() {
        binding.tvThirdAction.setSelected(false);
        binding.tvSecondAction.setSelected(false);
        binding.tvFirstAction.setSelected(false);

        binding.tvThirdAction.setTextSize(16f);
        binding.tvSecondAction.setTextSize(16f);
        binding.tvFirstAction.setTextSize(16f);

        if (tabPosition == TabPosition.MyPublic) {
            binding.tvThirdAction.setSelected(true);
            binding.tvThirdAction.setTextSize(18f);
        } else if (tabPosition == TabPosition.MyFound) {
            binding.tvSecondAction.setSelected(true);
            binding.tvSecondAction.setTextSize(18f);
        } else if (tabPosition == TabPosition.MyCollect) {
            binding.tvFirstAction.setSelected(true);
            binding.tvFirstAction.setTextSize(18f);
        }
    }


    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        // binding and dataHandler have to exist before initTabs, which reads both.
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_my_house, container, false);
        dataHandler = DataHandler.create(savedInstanceState);
        binding.setDataHandler(dataHandler);
        binding.setPresenter(new TabClickHandler(MyHouseMainFragment.this));

        // initTabs sets up the adapter and start page first. initViewPager then selects the page
        // again and attaches the listener.
        initTabs();
        initViewPager();
        registerActionReceiver();

        firstLoad = false;
        return binding.getRoot();
    }

    @Override
    public void onDestroyView() {
        // Any error while unregistering is printed, and super.onDestroyView still runs.
        try {

            if (actionReceiver != null) {
                LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(actionReceiver);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        super.onDestroyView();
    }
}
