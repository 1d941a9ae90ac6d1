/*
 * Hosts three landlord house-list pages (unsigned, signed and waiting to sign) in a view pager
 * with its own tab text views. tabPosition is the single selected state. Tab clicks set it through
 * TabClickHandler and call updateTabs. Page selection also sets it, then updates the house count
 * and delete controls on the hosting HouseMainActivity. Local broadcasts refresh pages: an
 * eviction refreshes all three, and a renter re-sign refreshes pages 1 and 2. The receiver is
 * registered once per fragment instance in onCreateView and unregistered in onDestroy.
 */
package com.calnenix.android.zuwojia.ui.house.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.app.Fragment;
import android.support.v4.content.LocalBroadcastManager;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.gson.annotations.SerializedName;
import com.calnenix.android.zuwojia.BaseFragment;
import com.calnenix.android.zuwojia.R;
import com.calnenix.android.zuwojia.adapter.HousePagerAdapter;
import com.calnenix.android.zuwojia.binding.FragmentLandlordHouseListMainBinding;
import com.calnenix.android.zuwojia.ui.HouseMainActivity;
import com.calnenix.android.zuwojia.view.FixedViewPager;

import java.io.Serializable;

public class LandlordHouseMainFragment extends BaseFragment {

    /**
     * Keys 0, 1 and 2 match both the TabPosition values and the pager positions. Because the keys
     * run contiguously from 0, index i and key i name the same page in the loops below.
     */
    private SparseArray<Fragment> pages = new SparseArray<>(2);
    private FragmentLandlordHouseListMainBinding binding;
    private TabPosition tabPosition = TabPosition.MyUnSignHouse;
    private ActionReceiver actionReceiver;

    public static LandlordHouseMainFragment newInstance() {
        Bundle args = new Bundle();
        LandlordHouseMainFragment fragment = new LandlordHouseMainFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_landlord_house_list_main, parent, false);
        // The layout calls these TabClickHandler methods when a tab is clicked.
        binding.setTabClickHandler(new TabClickHandler(this));
        setupPages();
        // Runs with the default MyUnSignHouse, so the unsigned page is selected and shown on
        // creation.
        updateTabs();
        setupTabListener();

        registerActionReceiver();

        return binding.getRoot();
    }

    private void registerActionReceiver() {
        // onCreateView can run again on the same instance when its view is rebuilt; this guard
        // keeps a single registration per instance.
        if (actionReceiver != null) {
            return;
        }
        actionReceiver = new ActionReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction("ACTION_EVICTION_TENANT");
        filter.addAction("ACTION_SIGN_AGIN_BYRENTER");
        LocalBroadcastManager.getInstance(getActivity()).registerReceiver(actionReceiver, filter);
    }

    class ActionReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if ("ACTION_EVICTION_TENANT".equals(intent.getAction())) {
                refresh();
            } else if ("ACTION_SIGN_AGIN_BYRENTER".equals(intent.getAction())) {
                refreshSignedPages();
            }
        }
    }

    public void refreshSignedPages() {
        // Starts at 1 to skip the unsigned page, so only the signed and waiting-to-sign pages are
        // refreshed.
        for (int i = 1; i < pages.size(); i++) {
            ((HouseListFragment) pages.get(i)).refresh();
        }
    }

    @Override
    public void refresh() {
        // Each page is cast to HouseListFragment, so every entry in pages must be one.
        for (int i = 0; i < pages.size(); i++) {
            ((HouseListFragment) pages.get(i)).refresh();
        }
    }

    private HouseMainActivity getHouseMainActivity() {
        return (HouseMainActivity) getActivity();
    }

    @Override
    public void onShow() {
        super.onShow();
        if (getHouseMainActivity() == null) {
            return;
        }

    }

    private void setupPages() {
        pages.put(0, UnsignedHouseFragment.newInstance());
        pages.put(1, SignedHouseFragment.newInstance());
        pages.put(2, WaitSignHouseFragment.newInstance());

        // A limit of 3 with three pages keeps every page's fragment alive, so refresh calls and
        // houseList reads reach pages that are not on screen.
        binding.viewPager.setOffscreenPageLimit(3);
        binding.viewPager.setScrollEnabled(false);

        binding.viewPager.setAdapter(new HousePagerAdapter(getChildFragmentManager(), pages));
        binding.tabIndicator.setViewPager(binding.viewPager);
    }


    private void setupTabListener() {
        binding.viewPager.setViewPagerLintener(new FixedViewPager.ViewPagerListener() {
            @Override
            public void onRestoreState(Parcelable state) {
            }

            @Override
            public void onPageSelected(int position) {
                // Keeps tabPosition in step when the pager changes page. updateTabs then calls
                // setCurrentItem with that same position.
                switch (position) {
                    case 0:
                        tabPosition = TabPosition.MyUnSignHouse;
                        break;

                    case 1:
                        tabPosition = TabPosition.MySignHouse;
                        break;

                    case 2:
                        tabPosition = TabPosition.WaitSignHouse;
                        break;
                }

                // The activity's house count becomes the size of the newly selected page's
                // houseList.
                getHouseMainActivity().setHouseCount(((HouseListFragment) pages.get(position)).houseList.size());
                updateTabs();
                // Deleting is only available on the first tab
                getHouseMainActivity().setDeleteIcon(position == 0 ? R.mipmap.icon_delete_normal : R.mipmap.icon_delete_disabled);
                getHouseMainActivity().setDeleteEnabled(position == 0);
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    private void updateTabs() {
        // The selected tab's text is marked selected at 18 sp, and the others are unselected at 16
        // sp.
        if (tabPosition == TabPosition.MyUnSignHouse) {
            binding.tvUnsigned.setSelected(true);
            binding.tvUnsigned.setTextSize(18);
            binding.tvSigned.setSelected(false);
            binding.tvSigned.setTextSize(16);
            binding.tvWaitSign.setSelected(false);
            binding.tvWaitSign.setTextSize(16);
        } else if (tabPosition == TabPosition.MySignHouse) {
            binding.tvSigned.setSelected(true);
            binding.tvSigned.setTextSize(18);
            binding.tvWaitSign.setSelected(false);
            binding.tvWaitSign.setTextSize(16);
            binding.tvUnsigned.setTextSize(16);
            binding.tvUnsigned.setSelected(false);
        } else {
            binding.tvWaitSign.setSelected(true);
            binding.tvWaitSign.setTextSize(18);
            binding.tvUnsigned.setSelected(false);
            binding.tvUnsigned.setTextSize(16);
            binding.tvSigned.setSelected(false);
            binding.tvSigned.setTextSize(16);
        }

        // Moves the pager and calls onShow on the selected page every time, even for a click on
        // the tab already shown.
        binding.viewPager.setCurrentItem(tabPosition.getValue());
        ((BaseFragment) pages.get(tabPosition.getValue())).onShow();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (actionReceiver != null) {
            LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(actionReceiver);
        }
    }

    public enum TabPosition implements Serializable {
        /**
         * Each constant's value is both its pager position and its key in pages. The
         * SerializedName strings let Gson read and write the constants as "0", "1" and "2".
         */
        @SerializedName("0")MyUnSignHouse(0), @SerializedName("1")MySignHouse(1), @SerializedName("2")WaitSignHouse(2);

        public int getValue() {
            return value;
        }

        private final int value;

        TabPosition(int value) {
            this.value = value;
        }
    }

    public static class TabClickHandler {
        /**
         * Keeps the fragment so the click methods can set its private tabPosition and run
         * updateTabs.
         */
        private LandlordHouseMainFragment fragment;

        public TabClickHandler(LandlordHouseMainFragment fragment) {
            this.fragment = fragment;
        }

        public void onMyUnsignedClick(View view) {
            fragment.tabPosition = TabPosition.MyUnSignHouse;
            fragment.updateTabs();
        }

        public void onMySignedClick(View view) {
            fragment.tabPosition = TabPosition.MySignHouse;
            fragment.updateTabs();
        }

        public void onWaitSignClick(View view) {
            fragment.tabPosition = TabPosition.WaitSignHouse;
            fragment.updateTabs();
        }
    }

}
