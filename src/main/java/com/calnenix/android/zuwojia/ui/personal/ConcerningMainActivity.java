/*
 * Shows the "about" screen as a swipeable pager of three fixed images. onCreateContent inflates
 * the layout and creates or restores the DataHandler. setupAboutPages then sets the title, picks
 * the three drawable ids and attaches a LaunchPagerAdapter. The adapter inflates one image page
 * per position on demand, reading those drawable fields from the enclosing activity.
 */
package com.calnenix.android.zuwojia.ui.personal;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.calnenix.android.zuwojia.BaseDataHandler;
import com.calnenix.android.zuwojia.R;
import com.calnenix.android.zuwojia.databinding.ActivityConcerningMainBinding;
import com.calnenix.android.zuwojia.ui.BaseBindingActivity;

import org.parceler.Parcel;
import org.parceler.Parcels;

public class ConcerningMainActivity extends BaseBindingActivity {

    private DataHandler dataHandler;

    private ActivityConcerningMainBinding binding;

    private LaunchPagerAdapter pagerAdapter;

    private int page1Drawable;
    private int page2Drawable;
    private int page3Drawable;


    /**
     * Uses both binding and dataHandler, so it must run after onCreateContent creates them. The
     * drawable ids are assigned before the adapter is attached because instantiateItem reads them.
     */
    private void setupAboutPages() {

        getUiConfig().setTitle("关于租我家");

        page1Drawable = R.drawable.resume1;
        page2Drawable = R.drawable.resume2;
        page3Drawable = R.drawable.resume3;

        pagerAdapter = new LaunchPagerAdapter();
        binding.fixedViewPager.setAdapter(pagerAdapter);
    }

    @Override
    protected void onCreateContent(final ViewGroup viewGroup, final Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(getLayoutInflater(), R.layout.activity_concerning_main, viewGroup, true);
        dataHandler = DataHandler.create(savedInstanceState);

        setupAboutPages();

    }


    @Override
    protected BaseDataHandler.UIConfig getUiConfig() {
        return dataHandler.uiConfig.get();
    }

    @Parcel
    public static class DataHandler extends BaseDataHandler {

        /**
         * Returns the handler unwrapped from the "SAVED_STATE_DATA_HANDLER" entry if one exists,
         * and a new handler otherwise.
         */
        public static DataHandler create(Bundle savedInstanceState) {

            DataHandler fetchedDataHandler = null;
            if (savedInstanceState != null) {
                fetchedDataHandler = Parcels.unwrap(savedInstanceState.getParcelable(
                        "SAVED_STATE_DATA_HANDLER"));
            }
            if (fetchedDataHandler == null) {
                fetchedDataHandler = new DataHandler();
            }

            return fetchedDataHandler;
        }

    }

    private class LaunchPagerAdapter extends PagerAdapter{
        /**
         * Holds only the image view of the page instantiated most recently, and setPageImage acts
         * on that one view.
         */
        private ImageView pageImage;

        public void setPageImage(int page){
            pageImage.setImageResource(page);
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View)object);
        }

        @Override
        public int getCount() {
            // Fixed at three to match the three drawable fields; instantiateItem sets no image for
            // any other position.
            return 3;
        }

        @Override
        public int getItemPosition(Object object) {
            // POSITION_NONE makes the pager treat every page as gone after a data change, so all
            // pages are destroyed and instantiated again.
            return POSITION_NONE;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // Inflated without attaching so the page can be added explicitly below. The returned
            // view also serves as the page key that isViewFromObject compares and destroyItem
            // removes.
            View rootView = LayoutInflater.from(ConcerningMainActivity.this).inflate(R.layout.view_launch_pager, container, false);
            pageImage = (ImageView) rootView.findViewById(R.id.ivPager);

            if (position == 0) {
                setPageImage(page1Drawable);
            } else if (position == 1) {
                setPageImage(page2Drawable);
            } else if (position == 2) {
                setPageImage(page3Drawable);
            }
            container.addView(rootView);
            return rootView;
        }
        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }
    }
}
