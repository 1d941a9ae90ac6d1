/*
 * First-launch guide: guide images are shown in a pager with a row of dots under it that marks the
 * current page, and only the last page offers a button onward. onCreateContent inflates the layout
 * into the binding and restores or creates the DataHandler, and onCreate needs both to be set when
 * it hides the title, builds the dots and adapter and attaches the page listener. The dots array
 * and currentPage are shared between setupDots and the page listener. The button on the last page
 * marks the first launch as done, opens the login guide and closes this screen.
 */
package com.calnenix.android.zuwojia.ui;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calnenix.android.zuwojia.BaseDataHandler;
import com.calnenix.android.zuwojia.R;
import com.calnenix.android.zuwojia.databinding.LaunchActivityBinding;
import com.calnenix.android.zuwojia.manager.AppSettings;
import com.calnenix.android.zuwojia.ui.personal.LoginGuideActivity;
import com.calnenix.android.zuwojia.view.FixedViewPager;

import org.parceler.Parcel;
import org.parceler.Parcels;

/**
 * 启动画面
 * 3张图片滑动
 */
public class LaunchActivity extends BaseBindingActivity {
    // 引导页图片
    private int[] guideImages = new int[] {
            R.mipmap.ic_guide1, R.mipmap.ic_guide2, R.mipmap.ic_guide3
    };

    /**
     * With the three images listed this is 3, and it sets the dot count, the pager's page count
     * and which page shows the next button.
     */
    private int guideCount = guideImages == null ? 0 : guideImages.length; //引导页的个数

    private LaunchActivityBinding binding;
    private LaunchPagerAdapter pagerAdapter;
    private DataHandler dataHandler;

    private ImageView[] dotViews; //底部小点图片
    private int currentPage;  //当前显示页



    @Override
    protected void onCreateContent(ViewGroup container, Bundle savedInstanceState) {
        // attachToParent is true, so the inflated layout is already added to container here.
        binding = DataBindingUtil.inflate(getLayoutInflater(), R.layout.activity_launch, container, true);

        // Either unwrapped from the saved-state bundle or newly created; see DataHandler.create.
        dataHandler = DataHandler.create(savedInstanceState);
    }

    @Override
    protected BaseDataHandler.UIConfig getUiConfig() {
        // Returns the config held in the handler's observable field, and onCreate changes the
        // title setting on the object it returns.
        return dataHandler.uiConfig.get();
    }



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getUiConfig().setShowTitle(false);
        // The pager and its dots must be set up before the listener, because the listener indexes
        // dotViews, which setupDots fills.
        setupGuidePager();

        setupPageListener(); //设置ViewPager滚动监听器
    }

    private void setupGuidePager() {
        setupDots();
        pagerAdapter = new LaunchPagerAdapter();
        binding.viewPager.setAdapter(pagerAdapter);
    }

    /**
     * 设置底部导航小点
     */
    private void setupDots () {
        ViewGroup.LayoutParams vlp;
        // The dot container comes from the inflated layout, and each dot is appended to it in
        // order.
        LinearLayout layout = (LinearLayout) findViewById(R.id.dot_layout);
        vlp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);  //DOT的宽高
        ((LinearLayout.LayoutParams) vlp).setMargins(15, 0, 15, 0);  //DOT设置左右间距

        // One dot per guide image; with three images, dots 0 to 2.
        dotViews = new ImageView[guideCount];
        for (int i = 0; i < dotViews.length; i++) {
            ImageView iv = new ImageView(this);
            iv.setLayoutParams(vlp);
            iv.setImageResource(R.drawable.guide_dot_selector);
            // Only the first dot starts selected, and currentPage is set to 0 to match the pager's
            // first page.
            if (i == 0) {
                currentPage = i;
                iv.setSelected(true);
            }else{
                iv.setSelected(false);
            }
            dotViews[i] = iv;
            layout.addView(iv);
        }
    }

    /**
     * 设置ViewPager滚动监听器
     */
    private void setupPageListener() {
        // 设置滚动监听器事件
        binding.viewPager.setViewPagerLintener(new FixedViewPager.OnViewPagerListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset,
                                       int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Only a real page change swaps the selection: moving from page 0 to page 2
                // deselects dot 0 and selects dot 2, and position must stay below guideCount.
                if (currentPage != position) {
                    dotViews[currentPage].setSelected(false);
                    currentPage = position;
                    dotViews[currentPage].setSelected(true);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }

            @Override
            public void onRestoreState(Parcelable parcelable) {

            }
        });
    }

    @Parcel
    public static class DataHandler extends BaseDataHandler {
        /**
         * Looks for the wrapped handler under "SAVED_STATE_DATA_HANDLER", and falls back to a new
         * instance when there is no bundle or unwrap yields null.
         */
        public static DataHandler create(Bundle savedInstanceState) {
            DataHandler dataHandler = null;
            if (savedInstanceState != null) {
                dataHandler = Parcels.unwrap(savedInstanceState.getParcelable("SAVED_STATE_DATA_HANDLER"));
            }
            if (dataHandler == null) {
                dataHandler = new DataHandler();
            }
            return dataHandler;
        }

    }

    class LaunchPagerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return guideCount;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public int getItemPosition(Object object) {
            // POSITION_NONE makes the pager treat every page as changed on notifyDataSetChanged,
            // so it rebuilds them all.
            return POSITION_NONE;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // attachToParent is false because the view is added to container explicitly at the end
            // of this method.
            View view = LayoutInflater.from(LaunchActivity.this).inflate(R.layout.view_launch_pager, container, false);
            ImageView ivPic = (ImageView) view.findViewById(R.id.ivPager);
            TextView tvNext = (TextView) view.findViewById(R.id.tvNext);

            ivPic.setImageResource(guideImages[position]);
            // Only index guideCount - 1 (2 with three images) shows the next button, and every
            // other page hides it.
            if(position == (guideCount - 1)) {
                tvNext.setVisibility(View.VISIBLE);
                tvNext.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        openLoginGuide();
                    }
                });
            }else {
                tvNext.setVisibility(View.GONE);
            }

            // The page view itself is returned as the key object, which isViewFromObject compares
            // by identity.
            container.addView(view);
            return view;
        }
    }

    private void openLoginGuide() {
        AppSettings.markFirstLaunchDone();
        startActivity(new Intent(this, LoginGuideActivity.class));
        // finish takes the guide off the back stack, so Back from the login guide does not come
        // here.
        finish();
    }
}
