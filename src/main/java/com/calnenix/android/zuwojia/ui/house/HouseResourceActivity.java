/*
 * Lets the user pick the kind of listing to publish and then go on to the release form. Each
 * choice click stores a HouseResourceType in the binding and shows the release button. The release
 * click reads the stored type back and starts ReleaseHouseActivity with it as EXTRA_RESOURCETYPE.
 * The screen's DataHandler is restored from saved state or created fresh, and supplies the UI
 * config used for the title.
 */
package com.calnenix.android.zuwojia.ui.house;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import com.calnenix.android.zuwojia.BaseClickHandler;
import com.calnenix.android.zuwojia.BaseDataHandler;
import com.calnenix.android.zuwojia.R;
import com.calnenix.android.zuwojia.databinding.ActivityHouseResourceBinding;
import com.calnenix.android.zuwojia.model.e.HouseResourceType;
import com.calnenix.android.zuwojia.ui.BaseBindingActivity;

import org.parceler.Parcel;
import org.parceler.Parcels;

public class HouseResourceActivity extends BaseBindingActivity {
    private ActivityHouseResourceBinding binding;
    private DataHandler dataHandler;

    @Override protected void onCreateContent(ViewGroup parent, Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(getLayoutInflater(), R.layout.activity_house_resource, parent, true);
        // Restores the handler from the saved bundle when there is one; otherwise a new handler is
        // created.
        dataHandler = DataHandler.create(savedInstanceState);
        binding.setClickHandler(new HouseResourceClickHandler(this));
    }

    @Override protected BaseDataHandler.UIConfig getUiConfig() {
        return dataHandler.uiConfig.get();
    }

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The title can only be set once onCreateContent has created dataHandler, because getUiConfig
        // reads it.
        getUiConfig().setTitle("房源类型");
    }

    public static class HouseResourceClickHandler extends BaseClickHandler {
        HouseResourceActivity activity;

        public HouseResourceClickHandler(HouseResourceActivity activity) {
            super(activity);
            this.activity = activity;
        }

        /**
         * Each choice handler differs only in the type it stores; all three make the release
         * button visible once a type is set.
         */
        public void onDirectClick(View view) {
            activity.binding.setResourceType(HouseResourceType.DIRECT);
            activity.binding.btnRelease.setVisibility(View.VISIBLE);
        }

        public void onSubletClick(View view) {
            activity.binding.setResourceType(HouseResourceType.SUBLET);
            activity.binding.btnRelease.setVisibility(View.VISIBLE);
        }

        public void onRequestClick(View view) {
            activity.binding.setResourceType(HouseResourceType.REQUEST);
            activity.binding.btnRelease.setVisibility(View.VISIBLE);
        }

        /**
         * The type comes back from the binding rather than from a field, so it is whichever choice
         * was clicked last.
         */
        public void onReleaseClick(View view) {
            Intent intent = new Intent();
            intent.setClass(activity, ReleaseHouseActivity.class);
            intent.putExtra("EXTRA_RESOURCETYPE", activity.binding.getResourceType());
            activity.startActivity(intent);
        }
    }

    /**
     * Holds no fields of its own; only the inherited uiConfig is carried through the parcel
     * wrapper.
     */
    @Parcel
    public static class DataHandler extends BaseDataHandler {
        /**
         * Returns the handler saved under SAVED_STATE_DATA_HANDLER, or a new one when there is no
         * bundle or nothing is unwrapped.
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
