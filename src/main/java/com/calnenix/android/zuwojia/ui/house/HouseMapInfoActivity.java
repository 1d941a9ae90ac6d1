/*
 * Shows where a house is on a map, titled with its village name. onCreateContent reads the HOUSE
 * extra, inflates the location layout into parent and restores or creates the DataHandler.
 * onCreate then takes the info block from the house, sets the title and puts a LocationMapFragment
 * for that house into flHouseMap.
 */
package com.calnenix.android.zuwojia.ui.house;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.view.ViewGroup;

import com.calnenix.android.zuwojia.BaseDataHandler;
import com.calnenix.android.zuwojia.R;
import com.calnenix.android.zuwojia.databinding.HouseLocationActivityBinding;
import com.calnenix.android.zuwojia.model.HouseDetailBean;
import com.calnenix.android.zuwojia.ui.BaseBindingActivity;

import org.parceler.Parcel;
import org.parceler.Parcels;

public class HouseMapInfoActivity extends BaseBindingActivity {

    private DataHandler dataHandler;
    private HouseDetailBean.DataBean house;
    private HouseLocationActivityBinding binding;
    private HouseDetailBean.DataBean.InfoBean info;


    private void initHouseInfo() {
        // A missing HOUSE extra leaves info null, which later yields an empty title.
        if (house==null){
            return;
        }
        info = house.getInfo();

    }

    @Override
    protected void onCreateContent(ViewGroup parent, Bundle savedInstanceState) {
        Intent intent = getIntent();
        house = (HouseDetailBean.DataBean) intent.getSerializableExtra("HOUSE");
        binding = DataBindingUtil.inflate(getLayoutInflater(), R.layout.activity_house_location, parent, true);
        dataHandler = DataHandler.create(savedInstanceState);
    }

    @Override
    protected BaseDataHandler.UIConfig getUiConfig() {
        return dataHandler.uiConfig.get();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // getUiConfig below needs dataHandler, which is assigned only in onCreateContent, so that
        // method must have run by the time super.onCreate returns.
        super.onCreate(savedInstanceState);

        initHouseInfo();
        // For example, a house with no info block gives the title "".
        getUiConfig().setTitle(info==null?"":info.getVillage());
        // house is passed as received, even when null.
        LocationMapFragment fragment = LocationMapFragment.newInstance(house);

        // replace swaps out any fragment already in flHouseMap instead of stacking another on top.
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.flHouseMap,fragment)
                .commit();
    }

    @Parcel
    public static class DataHandler extends BaseDataHandler {
        /**
         * Returns the handler unwrapped from "SAVED_STATE_DATA_HANDLER" when the bundle holds one,
         * and otherwise a new handler.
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
