/*
 * Shows a three-page swipeable image guide with a back button and no title. onCreateContent
 * inflates the layout, sets BackClickHandler as presenter and restores the DataHandler; onCreate
 * then calls super, hides the title through getUiConfig and builds the pager. getUiConfig reads
 * dataHandler, which only onCreateContent assigns, so nothing may call it earlier.
 */
package com.calnenix.android.zuwojia.ui.personal;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.calnenix.android.zuwojia.ActivityHolder;
import com.calnenix.android.zuwojia.BaseDataHandler;
import com.calnenix.android.zuwojia.R;
import com.calnenix.android.zuwojia.databinding.ActivityCreditSesameGuideBinding;
import com.calnenix.android.zuwojia.model.UserEntity;
import com.calnenix.android.zuwojia.model.auth.UserDao;
import com.calnenix.android.zuwojia.ui.BaseBindingActivity;

import org.parceler.Parcel;
import org.parceler.Parcels;

/**
 * 芝麻信用指引页面
 */
public class CreditSesameGuideActivity extends BaseBindingActivity {

    private ActivityCreditSesameGuideBinding binding;
    private DataHandler dataHandler;
    private UserEntity user;
    private GuidePagerAdapter adapter;//viewPager的adapter
    /**
     * Drawable ids for pages 0, 1 and 2, filled in by setupGuidePages before the adapter exists.
     */
    private int firstImageRes, secondImageRes, thirdImageRes;//引导页的图片

    private void setupGuidePages() {
        user = UserDao.getInstance(this).getCurrentUser();
        firstImageRes = R.drawable.benifit_zk_1;
        secondImageRes = R.drawable.benifit_zk_2;
        thirdImageRes = R.drawable.benifit_zk_3;
        adapter = new GuidePagerAdapter();

        binding.fixedViewPager.setAdapter(adapter);
    }

    /**
     * Serves exactly three pages; each is a freshly inflated view_launch_pager view whose image is
     * chosen by position.
     */
    private class GuidePagerAdapter extends PagerAdapter {
        private ImageView imageView;

        public void showImage(int resId) {
            imageView.setImageResource(resId);
        }

        @Override
        public int getCount() {
            return 3;
        }

        @Override
        public boolean isViewFromObject(View view, Object o) {
            // instantiateItem returns the page view itself as its key, so a key matches only the
            // view it was created with.
            return view == o;

        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            View view = LayoutInflater.from(CreditSesameGuideActivity.this).inflate(R.layout.view_launch_pager, container, false);
            // imageView is reassigned for each page built, so showImage affects the page most
            // recently instantiated.
            imageView = (ImageView) view.findViewById(R.id.ivPager);
            // getCount limits positions to 0 to 2, so one of these branches always sets the image;
            // for example, position 1 shows the second drawable.
            if (position == 0) {
                showImage(firstImageRes);
            } else if (position == 1) {
                showImage(secondImageRes);
            } else if (position == 2) {
                showImage(thirdImageRes);
            }
            container.addView(view);
            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public int getItemPosition(Object object) {
            // POSITION_NONE makes the ViewPager drop and rebuild every page whenever the adapter
            // reports that its data changed.
            return POSITION_NONE;
        }

    }

    @Override
    protected void onCreateContent(ViewGroup parent, Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(getLayoutInflater(), R.layout.activity_credit_sesame_guide, parent, true);
        binding.setPresenter(new BackClickHandler(this));

        // Restore Data Handler
        dataHandler = DataHandler.create(savedInstanceState);
    }

    @Override
    protected BaseDataHandler.UIConfig getUiConfig() {
        return dataHandler.uiConfig.get();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        getUiConfig().setShowTitle(false);

        setupGuidePages();
    }


    /**
     * 返回按钮点击事件
     */
    public class BackClickHandler extends ActivityHolder {

        public BackClickHandler(AppCompatActivity activity) {
            super(activity);
        }

        public void onBackClick(View view) {
            CreditSesameGuideActivity.this.finish();
        }
    }

    @Parcel
    public static class DataHandler extends BaseDataHandler {

        /**
         * Reuses the handler saved under SAVED_STATE_DATA_HANDLER when the Bundle holds one; with
         * no Bundle, or nothing unwrapped, a new handler is made, so the result is never null.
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
}
