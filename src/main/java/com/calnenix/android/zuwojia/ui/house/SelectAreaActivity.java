/*
 * Screen for choosing an area inside a city: a left list of districts, a right list of places
 * under the chosen district, and a pop-up city list for switching cities. The district tree comes
 * from DistrictCache. When the cache has no entry for the city, DistrictService is started and its
 * local broadcast is turned into message 1. A cache hit sends message 1 directly, so both paths
 * meet in handleMessage, which builds the two adapters. Picking a place returns the filled
 * CityDistrictEntity under "EXTRA_BEAN" with RESULT_OK.
 */
package com.calnenix.android.zuwojia.ui.house;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.databinding.DataBindingUtil;
import android.databinding.ObservableInt;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.calnenix.android.zuwojia.ActivityHolder;
import com.calnenix.android.zuwojia.BaseDataHandler;
import com.calnenix.android.zuwojia.R;
import com.calnenix.android.zuwojia.databinding.SelectAreaBinding;
import com.calnenix.android.zuwojia.ui.BaseBindingActivity;
import com.calnenix.android.zuwojia.ui.house.adapter.DistrictListAdapter;
import com.calnenix.android.zuwojia.ui.house.adapter.DistrictTreeAdapter;
import com.calnenix.android.zuwojia.ui.house.common.DistrictCache;
import com.calnenix.android.zuwojia.util.FormatUtil;
import com.calnenix.android.zuwojia.model.CityDistrictEntity;
import com.calnenix.android.zuwojia.model.District;
import com.calnenix.android.zuwojia.model.e.ItemType;
import com.calnenix.android.zuwojia.service.DistrictService;

import org.parceler.Parcel;
import org.parceler.Parcels;

/**
 * Description :选择地区控件
 */
public class SelectAreaActivity extends BaseBindingActivity {

    private SelectAreaBinding binding;
    private DataHandler dataHandler;

    /**
     * Entity received in the "bean" extra and filled in as the user chooses. Its cityName carries
     * a trailing "市" so it can be looked up in DistrictCache.
     */
    private CityDistrictEntity cityDistrict;
    private DistrictTreeAdapter primaryAdapter;
    private DistrictTreeAdapter secondaryAdapter;
    private DistrictListAdapter cityAdapter;

    private CityDistrictReceiver districtReceiver;

    /**
     * 1 while the city panel is open and 0 after a city is chosen. It is bound to the layout as
     * the selected tab.
     */
    private ObservableInt panelState = new ObservableInt();

    /**
     * Cache hit: message 1 is sent immediately. Cache miss: DistrictService is started, and
     * CityDistrictReceiver sends message 1 when the success broadcast arrives.
     */
    private void loadDistricts() {
        District cityDistrict = DistrictCache.findDistrict(this.cityDistrict.cityName);
        if (cityDistrict == null) {
            Intent serviceIntent = new Intent(this, DistrictService.class);
            startService(serviceIntent);
        } else {
            messageHandler.sendEmptyMessage(1);
        }
    }

    private void registerCityReceiver() {
        districtReceiver = new CityDistrictReceiver();
        // This action string must match the one tested in CityDistrictReceiver.onReceive, or the
        // fetched districts never reach handleMessage.
        IntentFilter intentFilter = new IntentFilter("GET_CITY_DISTRICT_SUCCESS");
        LocalBroadcastManager.getInstance(this).registerReceiver(districtReceiver, intentFilter);
    }

    @Override
    protected void onCreateContent(ViewGroup parentView, Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(getLayoutInflater(), R.layout.activity_select_area, parentView, true);
        // Restores the handler from saved state when present. getUiConfig reads it, so it has to
        // be set before anything asks for the UI config.
        dataHandler = DataHandler.create(savedInstanceState);
        binding.setPresenter(new SelectAreaPresenterHolder(this));
        binding.setHandler(dataHandler);
    }

    @Override
    protected BaseDataHandler.UIConfig getUiConfig() {
        return dataHandler.uiConfig.get();
    }

    @Override
    public boolean handleMessage(Message msg) {
        try {
            final District cityDistrict = DistrictCache.findDistrict(this.cityDistrict.cityName);
            if (cityDistrict == null) {
                finish();
                return true;
            }
            // The code comes from the cached tree, so the entity's cityCode stays in step with the
            // districts being shown.
            SelectAreaActivity.this.cityDistrict.cityCode = cityDistrict.code;

            // Both adapters take the same city tree and start at index 0. ItemType.ONE feeds the
            // left list and ItemType.TWO the right one, which follows the left list through
            // selectParent.
            primaryAdapter = new DistrictTreeAdapter(SelectAreaActivity.this, ItemType.ONE, false, cityDistrict, 0);
            binding.lvLeft.setAdapter(primaryAdapter);

            secondaryAdapter = new DistrictTreeAdapter(SelectAreaActivity.this, ItemType.TWO, false, cityDistrict, 0);
            binding.lvRight.setAdapter(secondaryAdapter);

            binding.lvLeft.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // Marking the left row and calling selectParent with the same position makes
                    // the right list show the children of that district.
                    primaryAdapter.setSelectedIndex(position);
                    secondaryAdapter.selectParent(position);
                }
            });
            binding.lvRight.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // The district is taken from the left adapter's current selection. Place
                    // fields are overwritten only when the right adapter reports a selected item,
                    // so otherwise any place values passed in via "bean" remain.
                    District primaryDistrict = primaryAdapter.getSelectedDistrict();
                    SelectAreaActivity.this.cityDistrict.districtCode = primaryDistrict.code;
                    SelectAreaActivity.this.cityDistrict.districtName = primaryDistrict.name;
                    secondaryAdapter.setSelectedIndex(position);
                    District secondaryDistrict = secondaryAdapter.getSelectedDistrict();
                    if (secondaryDistrict != null) {
                        SelectAreaActivity.this.cityDistrict.placeCode = secondaryDistrict.code;
                        SelectAreaActivity.this.cityDistrict.placeName = secondaryDistrict.name;
                    }
                    Intent intent = new Intent();
                    intent.putExtra("EXTRA_BEAN", SelectAreaActivity.this.cityDistrict);
                    setResult(RESULT_OK, intent);
                    finish();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
        // false is returned on success and after a caught exception; true only when the cache
        // lookup fails and the screen is closed.
        return false;
    }

    public void openCityPanel() {
        panelState.set(1);
        binding.setSelectedTab(panelState);
        binding.layoutCity.setVisibility(View.VISIBLE);
        binding.divider.setVisibility(View.VISIBLE);
        // The adapter is given the current cityName, which ends in "市", presumably so it can mark
        // the current city.
        cityAdapter = new DistrictListAdapter(this, DistrictCache.getDistricts(), cityDistrict.cityName);
        binding.cityListView.setAdapter(cityAdapter);
        binding.cityListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                panelState.set(0);
                binding.setSelectedTab(panelState);
                binding.layoutCity.setVisibility(View.GONE);
                binding.divider.setVisibility(View.GONE);
                // position indexes the same DistrictCache.getDistricts() list the adapter was
                // built from, so that list must not change order while the panel is open.
                District cityDistrict = DistrictCache.getDistricts().get(position);
                // Picking the city already shown just closes the panel. A different city replaces
                // the code and name and rebuilds both lists from that city's tree. The earlier
                // click listeners read the adapter fields, so they pick up the new adapters.
                if (!cityDistrict.code.equals(SelectAreaActivity.this.cityDistrict.cityCode)) {
                    SelectAreaActivity.this.cityDistrict.cityCode = cityDistrict.code;
                    SelectAreaActivity.this.cityDistrict.cityName = cityDistrict.name;
                    String cityName = SelectAreaActivity.this.cityDistrict.cityName;
                    // Drops the last character whenever "市" appears anywhere, for display only,
                    // e.g. "杭州市" shows as "杭州" while cityName keeps "杭州市".
                    if (cityName.contains("市")) {
                        cityName = cityName.substring(0, cityName.length() - 1);
                    }
                    binding.tvCity.setText(cityName);

                    primaryAdapter = new DistrictTreeAdapter(SelectAreaActivity.this, ItemType.ONE, false, cityDistrict, 0);
                    binding.lvLeft.setAdapter(primaryAdapter);

                    secondaryAdapter = new DistrictTreeAdapter(SelectAreaActivity.this, ItemType.TWO, false, cityDistrict, 0);
                    binding.lvRight.setAdapter(secondaryAdapter);
                }
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The receiver is registered before loadDistricts may start the service, so the success
        // broadcast cannot arrive unheard.
        registerCityReceiver();

        getUiConfig().setTitle("片区");
        binding.setSelectedTab(panelState);

        // A missing "bean" extra gives an empty entity. A blank cityName then falls back to the
        // text already shown in tvCity.
        cityDistrict = (CityDistrictEntity) getIntent().getSerializableExtra("bean");
        if (cityDistrict == null) {
            cityDistrict = new CityDistrictEntity();
        }
        if (FormatUtil.isBlank(cityDistrict.cityName)) {
            cityDistrict.cityName = binding.tvCity.getText().toString();
        }
        // The name is displayed before the suffix is added. For example, "杭州" is shown but looked
        // up as "杭州市".
        binding.tvCity.setText(cityDistrict.cityName);
        if (!cityDistrict.cityName.contains("市")) {
            cityDistrict.cityName += "市";
        }

        loadDistricts();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // districtReceiver stays null only if onCreate never got as far as registerCityReceiver.
        if (districtReceiver != null) {
            LocalBroadcastManager.getInstance(this).unregisterReceiver(districtReceiver);
        }
    }

    /**
     * Turns the service's success broadcast into message 1 so fetched data goes through the same
     * handleMessage path as a cache hit.
     */
    class CityDistrictReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            final String action = intent.getAction();
            if ("GET_CITY_DISTRICT_SUCCESS".equals(action)) {
                messageHandler.sendEmptyMessage(1);
            }
        }
    }

    /**
     * Presenter bound to the layout. It forwards clicks to the activity and reaches into its
     * binding directly.
     */
    public static class SelectAreaPresenterHolder extends ActivityHolder {

        SelectAreaActivity activity;

        public SelectAreaPresenterHolder(SelectAreaActivity activity) {
            super(activity);
            this.activity = activity;
        }

        public void onAreaClick(View view) {
            activity.openCityPanel();
        }

        /**
         * Only hides the panel. panelState and the adapters are left as they were, unlike a city
         * selection.
         */
        public void onCloseClick(View view) {
            activity.binding.layoutCity.setVisibility(View.GONE);
            activity.binding.divider.setVisibility(View.GONE);
        }
    }

    /**
     * Carries uiConfig across recreation through the generated Parcelable wrapper. create unwraps
     * the value saved under "SAVED_STATE_DATA_HANDLER", or builds a fresh handler when there is no
     * saved state or nothing under that key.
     */
    @Parcel
    public static class DataHandler extends BaseDataHandler {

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
