/*
 * Lets the user pick a location on a map and returns the choice as an Address. The user can type a
 * place name and search, or choose from the nearby places the map view reports. onCreateContent
 * restores or creates the DataHandler, reads any address passed in, and starts the map once coarse
 * location permission is available, with LocationPermissionHelper routing permission results back
 * here. DataHandler holds the shared state: the selected POI, the starting address and the search
 * city. The search, the map's area callback and taps in the list update the selected POI and the
 * adapter, and the confirm button builds the result from the selection and the search box text.
 */
package com.calnenix.android.zuwojia.ui.house;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Toast;

import com.amap.api.maps2d.model.LatLng;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.calnenix.android.zuwojia.BaseDataHandler;
import com.calnenix.android.zuwojia.R;
import com.calnenix.android.zuwojia.databinding.SelectMapBinding;
import com.calnenix.android.zuwojia.databinding.ViewDetailAddressItemBinding;
import com.calnenix.android.zuwojia.model.Address;
import com.calnenix.android.zuwojia.ui.BaseBindingActivity;
import com.calnenix.android.zuwojia.util.PermissionUtil;
import com.calnenix.android.zuwojia.util.ToastUtils2;
import com.calnenix.android.zuwojia.view.LocationMapView;

import java.util.List;

import org.parceler.Parcel;
import org.parceler.Parcels;

public class SelectMapActivity extends BaseBindingActivity {
    private SelectMapBinding binding;
    private DataHandler dataHandler;
    protected LocationMapView mapView;
    protected PoiItemAdapter poiAdapter;

    /**
     * initLocation passes false when a starting address will position the camera, and true when
     * there is none.
     */
    private void setLocation(boolean level) {
        mapView.setLocation(level);
    }

    // 处理用户输入的地址搜索
    private void searchPoi(String searchText) {
        // The search needs a city. Unless a subclass overrides getSearchCity, it returns this
        // same null city. In that case the search ends here until onCityChanged has supplied one.
        if (dataHandler.city == null) {
            String city = getSearchCity();
            if (city == null)
                return;
            dataHandler.city = city;
        }

        // Searches by keyword with an empty type string inside dataHandler.city; the result
        // arrives later in onPoiSearched.
        PoiSearch.Query query = new PoiSearch.Query(searchText, "", dataHandler.city);
        PoiSearch poiSearch = new PoiSearch(SelectMapActivity.this, query);

        poiSearch.setOnPoiSearchListener(new PoiSearch.OnPoiSearchListener() {
            @Override
            public void onPoiItemSearched(PoiItem item, int resCode) {

            }

            @Override
            public void onPoiSearched(PoiResult result, int resCode) {
                try {
                    // Any result code other than 1000 is handled as a failed search.
                    if (resCode != 1000) {
                        showNoResult();
                        return;
                    }
                    List<PoiItem> searchPois = result.getPois();
                    if (searchPois == null || searchPois.isEmpty()) {
                        showNoResult();
                        return;
                    }
                    // The first hit becomes the selection and the camera target, while the list
                    // shows every hit; getView highlights the selected row by comparing
                    // coordinates.
                    PoiItem poiItem = searchPois.get(0);
                    if (poiItem != null) {
                        dataHandler.poiItemOk = poiItem;
                        LatLonPoint latLonPoint = poiItem.getLatLonPoint();

                        if (latLonPoint != null) {
                            LatLng latlng = new LatLng(latLonPoint.getLatitude(), latLonPoint.getLongitude());
                            mapView.moveCamera(latlng, false);
                        }
                    }
                    poiAdapter.setItems(searchPois, poiItem.getDirection());
                    poiAdapter.notifyDataSetChanged();
                } catch (Exception e) {
                    e.printStackTrace();
                    showNoResult();
                }
            }
        });
        poiSearch.searchPOIAsyn();
    }

    private void initViews() {
        Bundle savedInstanceState = new Bundle();
        poiAdapter = new PoiItemAdapter();
        binding.lvListView.setAdapter(poiAdapter);

        mapView = new LocationMapView(this, savedInstanceState);
        binding.llMapViewLayout.addView(mapView);

        // Shows the right-hand button, whose tap is handled by onClickRightButton3.
        getUiConfig().setShowRightButton3(true);
        setTitleWithIcon("确认", 0);
        // Listeners are set only after mapView exists, because setListeners registers a callback
        // on it.
        setListeners();
    }

    private void initLocation() {
        initViews();

        // With a starting address, that point becomes the selected POI and the camera target, and
        // its detail fills the search box, so confirming without changes returns the same
        // coordinates.
        if (hasCurrentAddress()) {
            setLocation(false);

            LatLonPoint point = new LatLonPoint(dataHandler.currentAddresss.lat, dataHandler.currentAddresss.lng);
            setPoiItem(new PoiItem("", point, dataHandler.currentAddresss.detail, ""));

            LatLng latlng = new LatLng(dataHandler.currentAddresss.lat, dataHandler.currentAddresss.lng);
            mapView.moveCamera(latlng, true);
            binding.etSearch.setText(dataHandler.currentAddresss.detail);
        } else {
            setLocation(true);
        }
    }

    // 设置点击事件
    private void setListeners() {
        binding.tvSearch.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                String searchText = binding.etSearch.getText().toString();
                // An empty box only shows a prompt toast; any other text starts a search.
                if (!TextUtils.isEmpty(searchText)) {
                    searchPoi(searchText);
                    return;
                }
                ToastUtils2.showToast("请输入地址");
            }
        });

        mapView.setOnSelectAreaForMapViewListener(new LocationMapView.OnAreaSelectListener() {

            @Override
            public void onAreaSelected(List<PoiItem> list, String address) {
                // A one-item list whose item is null or has no city name, ad name or direction is
                // ignored, and the current list stays; any other list, an empty one included,
                // replaces it.
                if (list.size() == 1) {
                    PoiItem item = list.get(0);
                    if (item == null || item.getCityName() == null && item.getAdName() == null && item.getDirection() == null) {
                        return;
                    }
                }

                poiAdapter.setItems(list, address);
                poiAdapter.notifyDataSetChanged();
            }

            @Override
            public void onCityChanged(String city) {
                // The reported city is used by later searches; setCity ignores null.
                setCity(city);
            }
        });
    }

    /**
     * The starting address counts only when it has detail text, because that text fills the search
     * box.
     */
    private boolean hasCurrentAddress() {
        return dataHandler.currentAddresss != null && dataHandler.currentAddresss.detail != null;
    }

    /**
     * Besides showing the message, clears the selection and empties the list, so confirming does
     * nothing until a new place is chosen.
     */
    private void showNoResult() {
        ToastUtils2.showToast("找不到相关位置信息");
        dataHandler.poiItemOk = null;
        poiAdapter.setItems(null, "");
        poiAdapter.notifyDataSetChanged();
    }

    @Override
    protected void onCreateContent(ViewGroup container, Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(getLayoutInflater(), R.layout.activity_select_map, container, true);
        // Restores the handler from saved state when there is one; the incoming address is then
        // read from the intent every time, replacing any restored value.
        dataHandler = DataHandler.create(savedInstanceState);

        dataHandler.currentAddresss = (Address) getIntent().getSerializableExtra("SP_KEY_CHOICE_ADDRESS");

        // Below Android 6.0 no runtime request is made, so the map starts at once.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            initLocation();
        } else if (!PermissionUtil.hasCoarseLocationPermission(this)) {
            // Request code 0 is LocationPermissionHelper's coarse location case. The positive button
            // starts the map; the negative button closes the activity.
            PermissionUtil.requestPermissions(this, new String[]{Manifest.permission.ACCESS_COARSE_LOCATION}, 0, "请允许定位权限，因为高德地图需要使用", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    ToastUtils2.showToast("确定");
                    initLocation();
                }
            }, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    ToastUtils2.showToast("取消");
                    finish();
                }
            });
        } else {
            initLocation();
        }
    }

    protected void setPoiItem(PoiItem poiItem) {
        dataHandler.poiItemOk = poiItem;
    }

    protected void setCity(String city) {
        if (null != city) {
            dataHandler.city = city;
        }
    }

    /**
     * Requires dataHandler and its uiConfig field to be set; onCreate calls this after
     * super.onCreate to set the title.
     */
    @Override
    protected BaseDataHandler.UIConfig getUiConfig() {
        return dataHandler.uiConfig.get();
    }

    // 搜索城市名
    protected String getSearchCity() {
        return dataHandler.city;
    }

    /**
     * LocationPermissionHelper calls this for request code 0 once the grant check passes; the
     * Extra variants serve request code 1.
     */
    void onCoarseLocationGranted() {
        initLocation();
    }

    void showRefuseWarning() {
        Toast.makeText(this, "真的拒绝吗？", Toast.LENGTH_SHORT).show();
    }

    void showNeverAskAgain() {
        Toast.makeText(this, "不再询问", Toast.LENGTH_SHORT).show();
    }

    void onExtraLocationGranted() {
        initLocation();
    }

    void showExtraRefuseWarning() {
        Toast.makeText(this, "真的拒绝吗？", Toast.LENGTH_SHORT).show();
    }

    void showExtraNeverAskAgain() {
        Toast.makeText(this, "不再询问", Toast.LENGTH_SHORT).show();
    }

    @Override
    protected void onClickRightButton3() {
        super.onClickRightButton3();

        // Confirms only when a POI is selected and the box is not empty. Coordinates and city come
        // from the selected POI, but the detail comes from the box text, which the user may have
        // edited after choosing.
        String searchText = binding.etSearch.getText().toString();
        if (dataHandler.poiItemOk != null && !TextUtils.isEmpty(searchText)) {
            Address address = new Address();
            LatLonPoint latLonPoint = dataHandler.poiItemOk.getLatLonPoint();
            address.lat = latLonPoint.getLatitude();
            address.lng = latLonPoint.getLongitude();
            address.cityName = dataHandler.poiItemOk.getCityName();
            address.detail = binding.etSearch.getText().toString();

            Intent intent = new Intent();
            intent.putExtra("MAP_ADDRESS", address);
            setResult(RESULT_OK, intent);
            finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getUiConfig().setTitle("选择地址");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // mapView is still null if the activity closes before initViews runs, as when the
        // permission dialog is declined, so each lifecycle forward checks it.
        if (mapView != null) {
            mapView.deactivate();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (mapView != null) {
            mapView.onPause();
        }
    }

    /**
     * 权限回传
     *
     * @param requestCode  requestCode
     * @param permissions  permissions
     * @param grantResults grantResults
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only request codes 0 and 1 get a reaction; the helper does nothing for others.
        LocationPermissionHelper.handlePermissionResult(this, requestCode, grantResults);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (mapView != null) {
            mapView.onResume();
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (mapView != null) {
            mapView.saveState(outState);
        }
    }

    /**
     * Backs the list of places; a null list from setItems shows no rows.
     */
    class PoiItemAdapter extends BaseAdapter {

        private List<PoiItem> items;

        public void setItems(List<PoiItem> items, String direct) {
            this.items = items;
        }

        @Override
        public int getCount() {
            return items != null ? items.size() : 0;
        }

        @Override
        public Object getItem(int position) {
            return items.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewDetailAddressItemBinding holder = null;
            // Rows are recycled: a new row stores its binding as the view tag, and a reused row
            // takes it back from there.
            if (convertView == null) {
                holder = DataBindingUtil.inflate(getLayoutInflater(), R.layout.view_detail_address_item, parent, false);
                convertView = holder.getRoot();
                convertView.setTag(holder);
            }

            if (holder == null) {
                holder = (ViewDetailAddressItemBinding) convertView.getTag();
            }

            final PoiItem poiItem = items.get(position);
            holder.setPoiItem(poiItem);
            // A row is highlighted only when its coordinates equal the selected POI's exactly, so
            // a selection built from a starting address matches only a result at that identical
            // point.
            holder.setSelected(dataHandler.poiItemOk != null && poiItem.getLatLonPoint().getLongitude() == dataHandler.poiItemOk.getLatLonPoint().getLongitude()
                    && poiItem.getLatLonPoint().getLatitude() == dataHandler.poiItemOk.getLatLonPoint().getLatitude());

            holder.getRoot().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A tap selects the row; when the place has a non-empty title, that title
                    // fills the search box and the camera moves there, and the list redraws so the
                    // highlight follows the tap.
                    dataHandler.poiItemOk = (PoiItem) getItem(position);
                    String city = poiItem.getTitle();
                    if (city != null && !"".equals(city)) {
                        binding.etSearch.setText(city);
                        LatLng qr = new LatLng(poiItem.getLatLonPoint().getLatitude(), poiItem.getLatLonPoint().getLongitude());
                        mapView.moveCamera(qr, false);
                    }
                    notifyDataSetChanged();
                }
            });
            return convertView;
        }
    }

    /**
     * The fields are public because the Parcelable wrapper reads and writes them directly, so any
     * change here has to be matched by its field order.
     */
    @Parcel
    public static class DataHandler extends BaseDataHandler {
        public PoiItem poiItemOk;
        public Address currentAddresss;
        public String city;

        /**
         * Falls back to a new empty handler when there is no saved state or nothing is stored
         * under SAVED_STATE_DATA_HANDLER.
         */
        public static DataHandler create(Bundle savedInstanceState) {
            DataHandler dataHandler = null;
            if (savedInstanceState != null) {
                dataHandler = (DataHandler) Parcels.unwrap(savedInstanceState.getParcelable("SAVED_STATE_DATA_HANDLER"));
            }
            return dataHandler != null ? dataHandler : new DataHandler();
        }
    }
}
