/*
 * Hosts a three-page ViewPager (house list, my house, personal centre) and keeps the selected tab
 * in a DataHandler that is saved with the instance state. initContent inflates the binding and
 * restores or creates the DataHandler. setupViews, run from onCreate, then picks the starting tab
 * from the intent, builds the pager and marks the tab views and title. Tab clicks in
 * NavClickHandler and onNewIntent move the pager, mCurrentTab, the tab views and the title
 * together. A tab click also schedules a delayed refresh of the visible fragment. showReleaseMenu
 * opens a popup whose three entries each start ReleaseHouseActivity with a different
 * HouseResourceType.
 */
package com.calnenix.android.zuwojia.ui.house;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.calnenix.android.zuwojia.BaseClickHandler;
import com.calnenix.android.zuwojia.BaseDataHandler;
import com.calnenix.android.zuwojia.BaseFragment;
import com.calnenix.android.zuwojia.R;
import com.calnenix.android.zuwojia.databinding.ActivityHouseMainBinding;
import com.calnenix.android.zuwojia.model.enums.HouseResourceType;
import com.calnenix.android.zuwojia.model.user.CurrentUserProvider;
import com.calnenix.android.zuwojia.ui.BaseActivity;
import com.calnenix.android.zuwojia.ui.house.fragment.HouseListFragment;
import com.calnenix.android.zuwojia.ui.house.fragment.MineFragment;
import com.calnenix.android.zuwojia.ui.house.fragment.MyHouseMainFragment;
import com.calnenix.android.zuwojia.ui.login.LoginActivity;
import com.calnenix.android.zuwojia.ui.signed.ConfirmMessageActivity;
import com.calnenix.android.zuwojia.util.DisplayUtil;

import java.util.List;

import org.parceler.Parcel;
import org.parceler.Parcels;

public class HouseMainActivity extends BaseActivity {
    private ActivityHouseMainBinding binding;
    private FragmentStatePagerAdapter pagerAdapter;
    private NavClickHandler clickHandler;

    /**
     * Set to true only when selectTabFromAction handles ACTION_MY_FOUND; nothing in this class
     * sets it back to false.
     */
    public boolean openedFromFound;

    /**
     * setupViews overwrites this with the intent action, which can be null, so every reader checks
     * for null before comparing.
     */
    private String gotoAction = "";
    private DataHandler dataHandler;

    /**
     * The declaration order is the pager order: setupPager uses the ordinal as the page index, and
     * the code elsewhere hard-codes HouseList as 0, MyHouse as 1 and Mine as 2, so reordering the
     * constants breaks that mapping.
     */
    public enum TabPosition {HouseList, MyHouse, Mine}

    @Override protected void initContent(ViewGroup parent, Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(getLayoutInflater(), R.layout.activity_house_main, parent, true);
        dataHandler = DataHandler.create(savedInstanceState);
        binding.setDataHandler(dataHandler);
        binding.setClickHandler(clickHandler = new NavClickHandler(this));
        // With only three pages, no page is ever more than two positions from the current one, so
        // a limit of 3 keeps every created fragment alive across tab switches.
        binding.vpPager.setOffscreenPageLimit(3);


    }

    @Override protected BaseDataHandler.UIConfig getUiConfig() {
        return dataHandler.uiConfig.get();
    }

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setupViews calls getUiConfig, which reads dataHandler, so it can only run after
        // initContent has created dataHandler.
        setupViews(savedInstanceState);
    }

    @Override protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // dataHandler is assigned only in initContent, so the null check covers a save that
        // happens before that.
        if (dataHandler != null) {
            dataHandler.save(outState);
        }
    }

    @Override protected void onResume() {
        super.onResume();
        // User info is refreshed only for a logged-in user, and the empty callback means nothing
        // here waits on the result.
        if (CurrentUserProvider.getInstance(this).getCurrentUser() != null) {
            refreshUserInfo(new BaseActivity.Callback() {
                @Override public void onFinish() {
                }
            });
        }
    }

    private void setupViews(Bundle savedInstanceState) {
        getUiConfig().setTitle("房源列表");
        getUiConfig().setShowRightButton3(true);
        setRightButton("发布", R.drawable.ic_add_public);


        // The intent action is the default; on a fresh start a non-null EXTRA_GOTO_VIEW replaces
        // it. For example, an action of MAIN with an extra of ACTION_MY_PUBLIC leaves gotoAction
        // as ACTION_MY_PUBLIC.
        gotoAction = getIntent().getAction();
        if (savedInstanceState == null && getIntent() != null) {
            if (getIntent().getStringExtra("EXTRA_GOTO_VIEW") != null) {
                gotoAction = getIntent().getStringExtra("EXTRA_GOTO_VIEW");
            }
        }

        // The order matters: resolveCurrentTab makes mCurrentTab non-null before it is compared,
        // and updateTabSelection does nothing unless setupPager has already set pagerAdapter.
        resolveCurrentTab();
        setupPager();
        updateTabSelection();
        // The extra is dropped once it has been used, so later reads of this intent no longer see
        // it.
        getIntent().removeExtra("EXTRA_GOTO_VIEW");

        // The pager is moved by action only on a fresh start; after a restore, mCurrentTab comes
        // from the saved DataHandler instead.
        if (savedInstanceState == null) {
            selectTabFromAction();
        }
    }

    /**
     * Handles only three action strings; any other value, including the empty default, changes
     * nothing. Unlike a tab click, it does not call refreshCurrentFragment. ACTION_MY_FOUND does
     * everything ACTION_MY_PUBLIC does and also sets openedFromFound.
     */
    private void selectTabFromAction() {
        if (gotoAction != null) {
            if (gotoAction.equals("ACTION_MINE_FRAGMENT")) {
                binding.vpPager.setCurrentItem(2, false);
                dataHandler.mCurrentTab = TabPosition.Mine;
                binding.tabMine.setSelected(true);
                binding.tabList.setSelected(false);
                binding.tabMyHouse.setSelected(false);
                getUiConfig().setTitle("个人中心");
            } else if (gotoAction.equals("ACTION_MY_PUBLIC")) {
                binding.vpPager.setCurrentItem(1, false);
                dataHandler.mCurrentTab = TabPosition.MyHouse;
                binding.tabMyHouse.setSelected(true);
                binding.tabMine.setSelected(false);
                binding.tabList.setSelected(false);
                getUiConfig().setTitle("我的房子");
                dataHandler.isShowMyHouse = true;
            } else if (gotoAction.equals("ACTION_MY_FOUND")) {
                binding.vpPager.setCurrentItem(1, false);
                dataHandler.mCurrentTab = TabPosition.MyHouse;
                binding.tabMyHouse.setSelected(true);
                binding.tabMine.setSelected(false);
                binding.tabList.setSelected(false);
                getUiConfig().setTitle("我的房子");
                openedFromFound = true;
                dataHandler.isShowMyHouse = true;
            }
        }
    }

    /**
     * Runs only when the handler is new (mCurrentTab null), so a tab restored from saved state
     * always wins over the intent. It defaults to HouseList. For example, gotoAction
     * ACTION_MINE_FRAGMENT gives Mine, and both MyHouse actions also set isShowMyHouse. It sets
     * state only; views are updated later by updateTabSelection.
     */
    private void resolveCurrentTab() {
        if (dataHandler.mCurrentTab == null) {
            dataHandler.mCurrentTab = TabPosition.HouseList;
            if (gotoAction != null) {
                if (gotoAction.equals("ACTION_MINE_FRAGMENT")) {
                    dataHandler.mCurrentTab = TabPosition.Mine;
                } else if (gotoAction.equals("ACTION_MY_PUBLIC")) {
                    dataHandler.mCurrentTab = TabPosition.MyHouse;
                    dataHandler.isShowMyHouse = true;
                } else if (gotoAction.equals("ACTION_MY_FOUND")) {
                    dataHandler.mCurrentTab = TabPosition.MyHouse;
                    dataHandler.isShowMyHouse = true;
                }
            }
        }
    }

    private void setupPager() {
        FragmentManager fm = getSupportFragmentManager();
        // Each page is built from the TabPosition at the same ordinal, so page 2 becomes a
        // MineFragment, and the page count always equals the number of constants.
        pagerAdapter = new FragmentStatePagerAdapter(fm) {
            @Override public Fragment getItem(int pos) {
                return createFragment(TabPosition.values()[pos]);
            }

            @Override public int getCount() {
                return TabPosition.values().length;
            }
        };
        binding.vpPager.setAdapter(pagerAdapter);
    }

    /**
     * The right button shows the open icon while the popup is up, and the dismiss listener at the
     * end puts the normal icon back.
     */
    @Override protected void showReleaseMenu() {
        super.showReleaseMenu();
        setRightButton("发布", R.drawable.ic_add_public_open);

        //发布按钮
        View actionView = LayoutInflater.from(this).inflate(R.layout.view_dialog_house_info, null);
        // The popup is 120 by 130 dp, converted to pixels. The true argument makes it focusable.
        final PopupWindow popupWindow = new PopupWindow(actionView, (int) DisplayUtil.dp2px(this, 120.0f), (int) DisplayUtil.dp2px(this, 130.0f), true);
        popupWindow.setTouchable(true);
        popupWindow.setFocusable(true);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        // 设置点击窗口外边窗口消失
        popupWindow.showAsDropDown(getRightButton(), -(int) DisplayUtil.dp2px(this, 63.0f), 20);


        TextView tvDirect = (TextView) actionView.findViewById(R.id.tvDirect);
        TextView tvSublet = (TextView) actionView.findViewById(R.id.tvSublet);
        TextView tvRequest = (TextView) actionView.findViewById(R.id.tvRequest);

        // Each entry first requires a logged-in user; without one it opens LoginActivity and
        // returns with the popup still showing. A view id that matches none of the three branches
        // falls through with the DIRECT default.
        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                HouseResourceType resourceType = HouseResourceType.DIRECT;
                if (view.getId() == R.id.tvDirect) {
                    if (CurrentUserProvider.getInstance(HouseMainActivity.this).getCurrentUser() == null) {
                        startActivity(new Intent(HouseMainActivity.this, LoginActivity.class));
                        return;
                    }
                    resourceType = HouseResourceType.DIRECT;
                } else if (view.getId() == R.id.tvSublet) {
                    if (CurrentUserProvider.getInstance(HouseMainActivity.this).getCurrentUser() == null) {
                        startActivity(new Intent(HouseMainActivity.this, LoginActivity.class));
                        return;
                    }
                    resourceType = HouseResourceType.SUBLET;
                } else if (view.getId() == R.id.tvRequest) {
                    if (CurrentUserProvider.getInstance(HouseMainActivity.this).getCurrentUser() == null) {
                        startActivity(new Intent(HouseMainActivity.this, LoginActivity.class));
                        return;
                    }
                    resourceType = HouseResourceType.REQUEST;
                }
                // Dismissing here also fires the dismiss listener, which restores the normal
                // publish icon before the release screen starts.
                popupWindow.dismiss();
                Intent intent = new Intent();
                intent.setClass(HouseMainActivity.this, ReleaseHouseActivity.class);
                intent.putExtra("EXTRA_RESOURCETYPE", resourceType);
                startActivity(intent);
            }
        };
        tvDirect.setOnClickListener(listener);
        tvSublet.setOnClickListener(listener);
        tvRequest.setOnClickListener(listener);

        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                setRightButton("发布", R.drawable.ic_add_public);
            }
        });
    }

    public DataHandler getDataHandler() {
        return dataHandler;
    }

    /**
     * An empty hook that every tab click calls before it moves the pager.
     */
    private void prepareTabSwitch() {
    }

    /**
     * Maps mCurrentTab to its page index (0, 1 or 2), then looks the fragment up. When the manager
     * has no fragment list it asks the adapter to instantiate the page instead. The refresh is
     * posted 300 ms later, and is skipped if no matching fragment was found.
     */
    private void refreshCurrentFragment() {
        List<Fragment> fragmentList = getSupportFragmentManager().getFragments();
        int index = 0;
        if (dataHandler.mCurrentTab == TabPosition.HouseList) {
            index = 0;
        } else if (dataHandler.mCurrentTab == TabPosition.MyHouse) {
            index = 1;
        } else if (dataHandler.mCurrentTab == TabPosition.Mine) {
            index = 2;
        }

        final BaseFragment fragment;
        if (fragmentList == null) {
            fragment = (BaseFragment) pagerAdapter.instantiateItem(binding.vpPager, index);
        } else {
            fragment = findFragment(fragmentList, index);
        }
        // new Handler() binds to the calling thread's looper; every caller here runs on the main
        // thread, so refresh() also runs there.
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            public void run() {
                if (fragment != null) {
                    fragment.refresh();
                }
            }
        }, 300L);
    }



    /**
     * Does nothing until setupPager has set pagerAdapter. After that, exactly one tab view is
     * selected, the current fragment gets a delayed refresh and the title follows mCurrentTab.
     */
    private void updateTabSelection() {
        if (pagerAdapter != null) {
            binding.tabList.setSelected(dataHandler.mCurrentTab == TabPosition.HouseList);
            binding.tabMyHouse.setSelected(dataHandler.mCurrentTab == TabPosition.MyHouse);
            binding.tabMine.setSelected(dataHandler.mCurrentTab == TabPosition.Mine);

            refreshCurrentFragment();

            if (dataHandler.mCurrentTab == TabPosition.HouseList) {
                getUiConfig().setTitle("房源列表");
            } else if (dataHandler.mCurrentTab == TabPosition.MyHouse) {
                getUiConfig().setTitle("我的房子");
            } else if (dataHandler.mCurrentTab == TabPosition.Mine) {
                getUiConfig().setTitle("个人中心");
            }
        }
    }

    /**
     * Reads the ViewPager position directly rather than dataHandler.mCurrentTab.
     */
    public int getCurrentPage() {
        return binding.vpPager.getCurrentItem();
    }

    /**
     * Each of the three constants produces a fragment, so null is returned only for a value the
     * switch does not list.
     */
    private Fragment createFragment(TabPosition position) {
        BaseFragment fragment = null;
        switch (position) {
            case HouseList:
                fragment = HouseListFragment.newInstance();
                break;
            case MyHouse:
                fragment = MyHouseMainFragment.newInstance();
                break;
            case Mine:
                fragment = MineFragment.newInstance();
                break;
        }
        return fragment;
    }

    @Override protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        // Only the EXTRA_GOTO_VIEW extra is looked at here, not the intent action, and an empty or
        // missing extra changes nothing.
        String action = intent.getStringExtra("EXTRA_GOTO_VIEW");
        if (!TextUtils.isEmpty(action)) {
            // An extra equal to ConfirmMessageActivity's class name opens that screen and leaves
            // the tab unchanged. Any other value becomes gotoAction and marks refreshMyHouse, even
            // when selectTabFromAction then matches nothing.
            if (action.equals(ConfirmMessageActivity.class.getName())) {
                Intent intent2 = new Intent();
                intent2.setClass(HouseMainActivity.this, ConfirmMessageActivity.class);
                startActivity(intent2);
            } else {
                gotoAction = action;
                dataHandler.refreshMyHouse = true;
                selectTabFromAction();
            }
        }
    }

    /**
     * Returns the first fragment whose type matches the page index (0 for HouseListFragment, 1 for
     * MyHouseMainFragment, 2 for MineFragment), or null if none does. Each element is cast to
     * BaseFragment before it is tested, so the manager is expected to hold only BaseFragments;
     * null entries fail every instanceof test and are passed over.
     */
    private BaseFragment findFragment(List<Fragment> fragmentList, int index) {
        BaseFragment findFragment = null;

        for (int i = 0; i < fragmentList.size(); i++) {
            BaseFragment fragment = (BaseFragment) fragmentList.get(i);
            if ((index == 0 && ((fragment instanceof HouseListFragment))) || (index == 1
                    && ((fragment instanceof MyHouseMainFragment))) || (index == 2 && ((fragment instanceof MineFragment)))) {
                findFragment = fragment;
                break;
            }
        }
        return findFragment;
    }



    /**
     * Tab click handlers set on the binding. Clicking the tab that is already current does
     * nothing. Each switch moves the pager first and sets mCurrentTab before updateTabSelection,
     * because that method reads mCurrentTab.
     */
    public static class NavClickHandler extends BaseClickHandler {
        HouseMainActivity activity;

        public NavClickHandler(HouseMainActivity activity) {
            super(activity);
            this.activity = activity;
        }

        public void onListTabClick(View view) {
            if (activity.dataHandler.mCurrentTab != TabPosition.HouseList) {
                activity.prepareTabSwitch();
                activity.binding.vpPager.setCurrentItem(0, false);
                activity.dataHandler.mCurrentTab = TabPosition.HouseList;
                activity.updateTabSelection();
            }
        }

        public void onMyHouseClick(View view) {
            // The my-house tab needs a logged-in user; without one it opens LoginActivity and the
            // current tab stays as it was.
            if (CurrentUserProvider.getInstance(context).getCurrentUser() == null) {
                context.startActivity(new Intent(context, LoginActivity.class));
            } else if (activity.dataHandler.mCurrentTab != TabPosition.MyHouse) {
                activity.prepareTabSwitch();
                activity.binding.vpPager.setCurrentItem(1, false);
                activity.dataHandler.mCurrentTab = TabPosition.MyHouse;
                activity.updateTabSelection();
            }
        }

        public void onMineClick(View view) {
            // User info is refreshed on every click by a logged-in user, even when Mine is already
            // the current tab.
            if (CurrentUserProvider.getInstance(activity).getCurrentUser() != null) {
                activity.refreshUserInfo(new BaseActivity.Callback() {
                    @Override
                    public void onFinish() {
                    }
                });
            }
            if (activity.dataHandler.mCurrentTab != TabPosition.Mine) {
                activity.prepareTabSwitch();
                activity.binding.vpPager.setCurrentItem(2, false);
                activity.dataHandler.mCurrentTab = TabPosition.Mine;
                activity.updateTabSelection();
            }
        }
    }

    /**
     * Parceler state for this screen. The fields are public so the parcel wrapper can read and
     * write them directly. mCurrentTab stays null until resolveCurrentTab fills it in.
     */
    @Parcel
    public static class DataHandler extends BaseDataHandler {
        public TabPosition mCurrentTab;
        public boolean refreshMyHouse;
        public boolean isShowMyHouse;

        /**
         * Restores the handler saved under SAVED_STATE_DATA_HANDLER. With no bundle, or nothing
         * unwrapped from it, it returns a new handler whose tab is null.
         */
        public static DataHandler create(Bundle state) {
            DataHandler dataHandler = null;
            if (state != null) {
                dataHandler = Parcels.unwrap(state.getParcelable("SAVED_STATE_DATA_HANDLER"));
            }
            return dataHandler != null ? dataHandler : new DataHandler();
        }
    }
}
