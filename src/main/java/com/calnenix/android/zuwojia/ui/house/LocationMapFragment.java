/*
 * Shows one house's position on a 2D AMap map inside a fragment. newInstance stores the house bean
 * in the arguments, onCreate reads it back and takes its info, and onCreateView builds the map,
 * configures it and places a marker for that info. The marker carries the info object, so the
 * custom info window can show the village name and address. A location source and a callback pair
 * can feed device fixes to the map. The fragment forwards its lifecycle calls to the map view so
 * the map follows the fragment's state.
 */
package com.calnenix.android.zuwojia.ui.house;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.CameraUpdateFactory;
import com.amap.api.maps2d.LocationSource;
import com.amap.api.maps2d.UiSettings;
import com.amap.api.maps2d.model.BitmapDescriptorFactory;
import com.amap.api.maps2d.model.LatLng;
import com.amap.api.maps2d.model.Marker;
import com.amap.api.maps2d.model.MarkerOptions;
import com.calnenix.android.zuwojia.BaseFragment;
import com.calnenix.android.zuwojia.R;
import com.calnenix.android.zuwojia.databinding.LocationFragmentBinding;
import com.calnenix.android.zuwojia.model.HouseDetailBean;
import com.calnenix.android.zuwojia.util.LogUtil;

public class LocationMapFragment extends BaseFragment implements AMap.InfoWindowAdapter, AMap.OnInfoWindowClickListener {
    private LocationFragmentBinding binding;
    private AMap map;

    private AmapLocationListenerImpl locationCallback;
    private LocationSource.OnLocationChangedListener locationListener;
    private AMapLocationClient locationClient;
    private AMapLocationClientOption locationOption;

    private HouseDetailBean.DataBean bean;
    private HouseDetailBean.DataBean.InfoBean info;
    /**
     * The bean travels as a Serializable under the key "HOUSE", which onCreate reads back with the
     * same key, so it stays with the fragment's arguments when the system recreates it.
     */
    public static LocationMapFragment newInstance(HouseDetailBean.DataBean bean) {
        LocationMapFragment fragment = new LocationMapFragment();
        Bundle args = new Bundle();
        args.putSerializable("HOUSE", bean);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Leaves info null when no bean was passed, and showMarker then draws nothing.
     */
    private void loadInfo() {
        if (bean != null) {
            info = bean.getInfo();
        }
    }

    /**
     * Must run after binding.mapView.onCreate, since it takes the map from that view; it sets the
     * camera to zoom 13, which stays in place when showMarker finds no valid coordinates.
     */
    private void setupMap() {
        map = binding.mapView.getMap();
        map.setMapType(AMap.MAP_TYPE_NORMAL);

        // The map calls activate and deactivate on this source to start and stop the location
        // client held in the fragment's fields.
        LocationSource mapLocationSource = new MapLocationSource();
        map.setLocationSource(mapLocationSource);
        UiSettings setting = map.getUiSettings();

        setting.setScaleControlsEnabled(true);     // 比例尺,下角的
        setting.setZoomControlsEnabled(false);     // 缩放
        setting.setCompassEnabled(false);

        // 定位 //
        map.setMyLocationEnabled(false);

        // 当前位置按钮
        setting.setMyLocationButtonEnabled(false);


        map.moveCamera(CameraUpdateFactory.zoomTo(13));
        map.setOnMapLoadedListener(new AMap.OnMapLoadedListener() {
            @Override
            public void onMapLoaded() {
            }
        });
        // The fragment is both the click listener and the adapter, so every info window on this
        // map is drawn by getInfoWindow.
        map.setOnInfoWindowClickListener(this);
        map.setInfoWindowAdapter(this);

        binding.locationImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
    }

    /**
     * 定位
     */
    private class MapLocationSource implements LocationSource {
        /**
         * Keeps the map's listener for the callback to forward fixes to, and creates and starts a
         * high-accuracy client only when none exists, so a repeated activate reuses the running
         * client.
         */
        @Override
        public void activate(OnLocationChangedListener listener) {
            locationListener = listener;
            if (locationClient == null) {
                locationClient = new AMapLocationClient(getActivity());
                locationOption = new AMapLocationClientOption();
                locationCallback = new AmapLocationListenerImpl();
                locationClient.setLocationListener(locationCallback);
                // 设置定位模式为高精度模式 //
                locationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
                locationClient.setLocationOption(locationOption);
                locationClient.startLocation();
            }
        }

        /**
         * Clearing the listener first makes any late callback drop its fix; the client is stopped,
         * destroyed and set to null so a later activate builds a fresh one.
         */
        @Override
        public void deactivate() {
            locationListener = null;
            if (locationClient != null) {
                locationClient.stopLocation();
                locationClient.onDestroy();
            }
            locationClient = null;
        }
    }

    /**
     * 定位回调
     */
    private class AmapLocationListenerImpl implements AMapLocationListener {

        /**
         * Passes a fix to the map only when a listener is attached and the error code is 0; any
         * other code is logged with its code and message, and a null location is ignored.
         */
        @Override
        public void onLocationChanged(AMapLocation amapLocation) {
            if (locationListener != null && amapLocation != null) {
                if (amapLocation.getErrorCode() == 0) {
                    locationListener.onLocationChanged(amapLocation);
                } else {
                    LogUtil.logWarning("Retrofit", "定位失败," + amapLocation.getErrorCode() + ": " + amapLocation.getErrorInfo());
                }
            }
        }
    }

    /**
     * Supplies no content view, because getInfoWindow builds the whole window.
     */
    @Override
    public View getInfoContents(Marker marker) {
        return null;
    }

    /**
     * Inflates a new view on every request and fills it from the marker, so the complete info
     * window is this custom layout.
     */
    @Override
    public View getInfoWindow(Marker marker) {
        View infoWindow = getActivity().getLayoutInflater().inflate(R.layout.view_map_custom_content, null);
        fillInfoWindow(marker, infoWindow);
        return infoWindow;
    }

    /**
     * 自定义 infowinfow窗口
     */
    public void fillInfoWindow(Marker marker, View view) {

        // Expects the marker's object to be an InfoBean, as showMarker attaches it; the village
        // goes into the name field and the address into the field below it.
        if (view != null && marker != null) {
            TextView title = (TextView) view.findViewById(R.id.tvName);
            TextView address = (TextView) view.findViewById(R.id.tvAddress);
            HouseDetailBean.DataBean.InfoBean infoBean = (HouseDetailBean.DataBean.InfoBean) marker.getObject();
            title.setText(infoBean.getVillage());
            address.setText(infoBean.getAddress());
        }
    }

    @Override
    public void onInfoWindowClick(Marker marker) {
    }

    /**
     * 添加坐标点
     */
    public void showMarker() {
        // Both coordinates must be positive, so a zero latitude or longitude shows no marker;
        // clear removes earlier markers so only this one remains.
        if (info != null && info.getLat() > 0 && info.getLng() > 0) {
            map.clear();
            LatLng latlng = new LatLng(info.getLat(), info.getLng());
            MarkerOptions markOptiopns = new MarkerOptions();
            markOptiopns.anchor(0.5F, 0.5F);
            markOptiopns.title(info.getVillage());
            markOptiopns.position(latlng);
            markOptiopns.icon(BitmapDescriptorFactory.fromResource(R.drawable.ic_my_position));
            markOptiopns.draggable(true).period(50);
            Marker cluster = map.addMarker(markOptiopns);
            // Attaching info here lets fillInfoWindow read it back when the window is drawn.
            cluster.setObject(info);
            // Centres on the house at zoom 14, one step closer than the initial 13, and then opens
            // its info window at once.
            map.moveCamera(CameraUpdateFactory.newLatLngZoom(latlng, 14));
            cluster.showInfoWindow();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments are absent when the fragment is created without newInstance, and bean then
        // stays null.
        if (getArguments() != null) {
            bean = (HouseDetailBean.DataBean) getArguments().getSerializable("HOUSE");
        }
        loadInfo();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_location, container, false);
        // The map view's onCreate has to come before setupMap reads its map, and setupMap has to
        // come before showMarker, which uses that map.
        binding.mapView.onCreate(savedInstanceState);
        setupMap();
        showMarker();
        return binding.getRoot();
    }

    /**
     * Destroys the map view and any location client still held; if deactivate has already run, the
     * client is null and is skipped.
     */
    @Override
    public void onDestroy() {
        binding.mapView.onDestroy();
        if (locationClient != null) {
            locationClient.onDestroy();
        }
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
        binding.mapView.onPause();
    }

    /**
     * The map view resumes before the superclass call, pauses after it in onPause, and saves its
     * state into the same bundle the fragment saves.
     */
    @Override
    public void onResume() {
        binding.mapView.onResume();
        super.onResume();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        binding.mapView.onSaveInstanceState(outState);
        super.onSaveInstanceState(outState);
    }
}
