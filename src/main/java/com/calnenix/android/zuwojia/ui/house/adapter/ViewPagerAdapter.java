package com.calnenix.android.zuwojia.ui.house.adapter;

import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import java.util.List;

/**
 * Pages over a fixed list of prebuilt views. Each page's key object is the View itself.
 */
public class ViewPagerAdapter extends PagerAdapter{

    private List<View> views;

    public ViewPagerAdapter(List<View> views) {
        this.views = views;
    }

    @Override
    public int getCount() {
        return views.size();
    }

    /**
     * Identity is enough because instantiateItem returns the page view as its key.
     */
    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    /**
     * The container must be the ViewPager itself, because of the cast.
     */
    @Override
    public void destroyItem(View container, int position, Object object) {

        ((ViewPager) container).removeView(views.get(position));

    }

    /**
     * Adds the prebuilt view rather than creating one, so each view must have no other parent when
     * it is added.
     */
    @Override
    public Object instantiateItem(View container, int position) {

        ((ViewPager) container).addView(views.get(position), 0);

        return views.get(position);
    }

    //    (Optional method) Called to signal the completion of a data update.
    @Override
    public void finishUpdate(View container){}
    //    (Optional method) Restores state saved by saveState(); nothing to restore here.
    @Override
    public void restoreState(Parcelable state, ClassLoader loader){}
    //    (Optional method) Called when the a change in the shown pages is about to start.
    @Override
    public void startUpdate(View container){}
    //    (Optional method) Saves instance state; this adapter keeps none.
    @Override
    public Parcelable saveState() { return null; }

}
