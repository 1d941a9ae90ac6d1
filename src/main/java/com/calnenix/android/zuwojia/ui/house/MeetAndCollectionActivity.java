/*
 * Hosts two tabs, meet and collection, swapping the matching fragment into flContent and marking
 * the chosen tab view as selected. The starting tab comes from the intent extra that
 * HouseSearchActivity sets, defaulting to Meet. Each onCreate also deletes a directory of stored
 * Push files under the app's files directory.
 */
package com.calnenix.android.zuwojia.ui.house;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.view.ViewGroup;

import com.calnenix.android.zuwojia.ActivityHolder;
import com.calnenix.android.zuwojia.BaseDataHandler;
import com.calnenix.android.zuwojia.R;
import com.calnenix.android.zuwojia.databinding.MeetAndCollectionBinding;
import com.calnenix.android.zuwojia.ui.BaseBindingActivity;
import com.calnenix.android.zuwojia.model.Push;

import java.io.File;

import org.apache.commons.io.FileUtils;
import org.parceler.Parcel;
import org.parceler.Parcels;

public class MeetAndCollectionActivity extends BaseBindingActivity {

    /**
     * Passed between activities as a Serializable intent extra.
     */
    public enum TabPosition {
        Meet, Collection
    }

    private MeetAndCollectionBinding binding;
    private DataHandler dataHandler;

    /**
     * Both fragments are created once per activity instance and reused on every tab switch.
     */
    private MeetFragment meetFragment = MeetFragment.newInstance();
    private CollectionFragment collectionFragment = CollectionFragment.newInstance();

    @Override
    protected void onCreateContent(ViewGroup parent, Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(getLayoutInflater(), R.layout.activity_meet_and_collection, parent, true);
        binding.setDataHandler(dataHandler = DataHandler.create(savedInstanceState));
        binding.setClickHandler(new MeetAndCollectionClickHandler(this));
    }

    @Override
    protected BaseDataHandler.UIConfig getUiConfig() {
        return dataHandler.uiConfig.get();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        TabPosition position = (TabPosition) getIntent().getSerializableExtra("EXTRA_MEET_OR_COLLECTION");
        // A missing extra, for example a plain launch, opens the Meet tab.
        showTitle(position == null ? TabPosition.Meet : position);

        // Runs on every creation, including recreation after a configuration change.
        deleteTempFiles();
    }

    private void deleteTempFiles() {
        // clean stored push files
        File filesDir = getFilesDir();
        // The directory is named after Push's fully qualified class name; deleteQuietly removes it
        // recursively and ignores a missing directory or failures.
        File dir = new File(filesDir, Push.class.getName());
        FileUtils.deleteQuietly(dir);
    }

    /**
     * Besides setting the title, this selects the tab, which in turn shows its fragment.
     */
    private void showTitle(TabPosition tabPosition) {
        getUiConfig().setTitle("约见与收藏");
        selectTab(tabPosition);
    }

    private void showFragment(TabPosition tabPosition) {
        FragmentManager fm = getSupportFragmentManager();
        if (tabPosition == TabPosition.Meet) {
            // replace drops whichever fragment is in flContent; the tags identify the fragments in
            // the FragmentManager.
            fm.beginTransaction().replace(R.id.flContent, meetFragment, "Meet").commit();
        } else {
            fm.beginTransaction().replace(R.id.flContent, collectionFragment, "Colleection").commit();
        }
    }

    /**
     * Exactly one tab view is marked selected before the matching fragment is shown.
     */
    private void selectTab(TabPosition tabPosition) {
        if (tabPosition == TabPosition.Meet) {
            binding.meetTab.setSelected(true);
            binding.collectionTab.setSelected(false);
        } else {
            binding.collectionTab.setSelected(true);
            binding.meetTab.setSelected(false);
        }
        showFragment(tabPosition);
    }

    public static class MeetAndCollectionClickHandler extends ActivityHolder {

        MeetAndCollectionActivity activity;

        public MeetAndCollectionClickHandler(MeetAndCollectionActivity activity) {
            super(activity);
            this.activity = activity;
        }

        public void onClickMeetTab(View view) {
            // showTitle runs selectTab again, so the Meet replace transaction is committed a
            // second time.
            activity.selectTab(TabPosition.Meet);
            activity.showTitle(TabPosition.Meet);
        }

        public void onClickCollectionTab(View view) {
            activity.selectTab(TabPosition.Collection);
            // selectTab has already shown this fragment, so this commits the same replace again.
            activity.showFragment(TabPosition.Collection);
        }
    }

    @Parcel
    public static class DataHandler extends BaseDataHandler {

        /**
         * Falls back to a new handler when there is no Bundle or unwrapping yields null.
         */
        public static DataHandler create(Bundle savedInstanceState) {
            DataHandler dataHander = null;
            if (savedInstanceState != null) {
                dataHander = (DataHandler) Parcels.unwrap(
                        savedInstanceState.getParcelable("SAVED_STATE_DATA_HANDLER"));
            }
            if (dataHander == null) {
                dataHander = new DataHandler();
            }
            return dataHander;
        }

    }
}
