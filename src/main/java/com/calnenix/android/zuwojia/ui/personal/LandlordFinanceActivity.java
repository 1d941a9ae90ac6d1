/*
 * Shows the landlord finance introduction as three swipeable image pages. onCreateContent inflates
 * the layout, attaches the back-button handler, restores or creates the DataHandler and then calls
 * setupFinancePages. That method sets the title, stores three drawable ids in fields and installs
 * FinancePagerAdapter on the ViewPager. The adapter reads those ids as each page is built and
 * chooses one per position.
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

import com.calnenix.android.zuwojia.BaseClickHandler;
import com.calnenix.android.zuwojia.BaseDataHandler;
import com.calnenix.android.zuwojia.R;
import com.calnenix.android.zuwojia.databinding.LandlordFinanceBinding;
import com.calnenix.android.zuwojia.ui.BaseBindingActivity;

import org.parceler.Parcel;
import org.parceler.Parcels;

public class LandlordFinanceActivity extends BaseBindingActivity {
    private LandlordFinanceBinding binding;
    private DataHandler dataHandler;
    /**
     * Set in setupFinancePages before the adapter exists, so every page the adapter builds finds
     * them filled.
     */
    private int firstImageRes;
    private int secondImageRes;
    private int thirdImageRes;
    private FinancePagerAdapter adapter;

    @Override
    protected void onCreateContent(ViewGroup viewGroup, Bundle bundle) {
        binding = DataBindingUtil.inflate(getLayoutInflater(), R.layout.activity_landlord_finance, viewGroup, true);
        binding.setClickHandler(new FinanceClickHandler(this));
        // This must come before setupFinancePages, whose getUiConfig call dereferences
        // dataHandler.
        dataHandler = DataHandler.create(bundle);
        setupFinancePages();
    }

    @Override
    protected BaseDataHandler.UIConfig getUiConfig() {
        return dataHandler.uiConfig.get();
    }

    private void setupFinancePages() {
        getUiConfig().setTitle("房东宝");
        firstImageRes = R.drawable.fd_finance1;
        secondImageRes = R.drawable.fd_finance2;
        thirdImageRes = R.drawable.fd_finance3;
        // The adapter is installed last, so the ids are already in place if the ViewPager builds
        // pages right away.
        adapter = new FinancePagerAdapter();
        binding.viewPager.setAdapter(adapter);
    }

    public class FinanceClickHandler extends BaseClickHandler {

        public FinanceClickHandler(AppCompatActivity activity) {
            super(activity);
        }

        /**
         * Closes the screen directly when the bound back control is clicked.
         */
        public void onBackClick(View view) {
            LandlordFinanceActivity.this.finish();
        }
    }

    private class FinancePagerAdapter extends PagerAdapter {

        /**
         * Holds the ImageView of the page built most recently. setPageImage writes to it, so it
         * only affects the right page when called just after instantiateItem assigns it.
         */
        private ImageView pageImage;

        @Override
        public int getCount() {
            // Three pages, one for each branch in instantiateItem; a higher count would add pages
            // with no image set by this code.
            return 3;
        }

        @Override
        public boolean isViewFromObject(View view, Object o) {
            // instantiateItem returns the page view itself as its key, so an identity check
            // matches a page to its key.
            return view == o;
        }

        @Override
        public int getItemPosition(Object object) {
            // Reports every page as stale on notifyDataSetChanged, so the ViewPager rebuilds all
            // of them.
            return POSITION_NONE;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // Inflated with attachToRoot false and added to the container below, so the same view
            // is both shown and returned as the key.
            View view = LayoutInflater.from(LandlordFinanceActivity.this).inflate(R.layout.view_launch_pager, container, false);
            pageImage = (ImageView) view.findViewById(R.id.ivPager);

            // Positions 0, 1 and 2 pick firstImageRes, secondImageRes and thirdImageRes; for
            // example, position 1 shows fd_finance2.
            if (position == 0) {
                setPageImage(firstImageRes);
            } else if (position == 1) {
                setPageImage(secondImageRes);
            } else if (position == 2) {
                setPageImage(thirdImageRes);
            }

            container.addView(view);
            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Removes the same view that instantiateItem added and returned.
            container.removeView((View) object);
        }

        public void setPageImage(int id) {
            pageImage.setImageResource(id);
        }
    }

    @Parcel
    public static class DataHandler extends BaseDataHandler {

        /**
         * A null bundle or nothing stored under SAVED_STATE_DATA_HANDLER yields a new DataHandler.
         */
        public static DataHandler create(Bundle bundle) {
            DataHandler dataHandler = null;
            if (bundle != null) {
                dataHandler = Parcels.unwrap(bundle.getParcelable("SAVED_STATE_DATA_HANDLER"));
            }
            return dataHandler == null ? new DataHandler() : dataHandler;
        }
    }
}
