/*
 * Shows one of two tabs, Meet or Collection, each backed by a fragment swapped into the flContent
 * frame. initView inflates the layout and binds a DataHandler, restored from saved state when
 * present, together with a TabClickHandler. onCreate then picks the starting tab from the
 * EXTRA_MEET_OR_COLLECTION intent extra and deletes a file in the app's files directory named
 * after JpushReceiver.Push. Tab changes go through updateTabs, which sets the selected state of
 * both tab views and then replaces the fragment, so the view flags and the shown fragment stay in
 * step.
 */
package com.calnenix.android.zuwojia.ui.house;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.view.ViewGroup;

import com.calnenix.android.zuwojia.BaseClickHandler;
import com.calnenix.android.zuwojia.BaseDataHandler;
import com.calnenix.android.zuwojia.R;
import com.calnenix.android.zuwojia.databinding.ActivityMeetAndCollectionBinding;
import com.calnenix.android.zuwojia.ui.BaseActivity;
import com.calnenix.android.zuwojia.ui.JpushReceiver;

import java.io.File;

import org.apache.commons.io.FileUtils;
import org.parceler.Parcel;
import org.parceler.Parcels;

public class MeetAndCollectionActivity1 extends BaseActivity {


    private DataHandler dataHandler;
    private ActivityMeetAndCollectionBinding binding;
    /**
     * Both fragments are created with the activity and reused, so switching back shows the same
     * fragment instance rather than a new one.
     */
    private MeetFragment meetFragment = MeetFragment.newInstance();
    private CollectionFragment collectionFragment = CollectionFragment.newInstance();

    static public enum TabPosition {
        Meet,
        Collection
    }

    @Override
    protected void initView(ViewGroup containerView, Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(getLayoutInflater(), R.layout.activity_meet_and_collection, containerView, true);
        dataHandler = DataHandler.create(savedInstanceState);
        binding.setDataHandler(dataHandler);
        binding.setClickHandler(new TabClickHandler(this));
    }

    @Override
    protected BaseDataHandler.UIConfig getUiConfig() {
        // Dereferences dataHandler, so it can only be called after initView has assigned it.
        return dataHandler.uiConfig.get();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The extra is optional; when it is missing, the screen opens on the Meet tab.
        TabPosition position = (TabPosition) getIntent().getSerializableExtra("EXTRA_MEET_OR_COLLECTION");
        if (position == null) {
            position = TabPosition.Meet;
        }
        showTab(position);

        clearPushFile();
    }

    private void clearPushFile() {
        File dir = getFilesDir();
        // deleteQuietly does not throw when the file is absent, so this call can run on every
        // launch.
        FileUtils.deleteQuietly(new File(dir, JpushReceiver.Push.class.getName()));
    }

    private void showTab(TabPosition position) {
        // showTab differs from updateTabs only in setting the title on the shared UIConfig first.
        getUiConfig().setTitle("约见与收藏");
        updateTabs(position);
    }

    private void replaceFragment(TabPosition position) {
        FragmentManager fm = getSupportFragmentManager();
        // The tag passed to replace is "Meet" or the exact string in the else branch, and any
        // lookup by tag must use these same strings.
        if (position == TabPosition.Meet)
            fm.beginTransaction().replace(R.id.flContent, meetFragment, "Meet").commit();
        else
            fm.beginTransaction().replace(R.id.flContent, collectionFragment, "Colleection").commit();
    }

    /**
     * The layout calls these methods through binding.setClickHandler. The handler keeps the
     * concrete activity so it can reach the activity's private tab methods.
     */
    public static class TabClickHandler extends BaseClickHandler {
        MeetAndCollectionActivity1 activity;

        public TabClickHandler(MeetAndCollectionActivity1 activity) {
            super(activity);
            this.activity = activity;
        }

        public void onMeetClick(View view) {
            activity.updateTabs(TabPosition.Meet);
            activity.showTab(TabPosition.Meet);
        }

        public void onCollectionClick(View view) {
            activity.updateTabs(TabPosition.Collection);
            activity.replaceFragment(TabPosition.Collection);
        }
    }

    /**
     * Marks one tab selected and clears the other before replacing the fragment; any position
     * other than Meet is treated as Collection.
     */
    private void updateTabs(TabPosition position) {
        if (position == TabPosition.Meet) {
            binding.tabMeet.setSelected(true);
            binding.tabCollection.setSelected(false);
        } else {
            binding.tabCollection.setSelected(true);
            binding.tabMeet.setSelected(false);
        }
        replaceFragment(position);
    }

    @Parcel
    public static class DataHandler extends BaseDataHandler {

        /**
         * Returns the handler stored under SAVED_STATE_DATA_HANDLER when restoring. It falls back
         * to a new handler when there is no saved state or when unwrapping yields null.
         */
        static public MeetAndCollectionActivity1.DataHandler create(Bundle savedInstanceState) {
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
