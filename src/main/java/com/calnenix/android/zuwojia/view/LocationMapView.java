/*
 * Wraps an AMap 2D map view with a one-shot location fix and reverse geocoding of the map centre.
 * The host forwards the saved state and the onResume, onPause and saveState calls to the inner
 * MapView. setLocation starts the location client. The first error-free fix that arrives after the
 * map has activated this view as its location source reports the city; if following is on, it also
 * moves the camera there and reverse-geocodes the point, and then locating stops. Each finished
 * camera move reverse-geocodes the new centre, subject to the geocodeEnabled flag, and nearby POIs
 * are passed to the OnAreaSelectListener. deactivate releases the client and destroys the map.
 */
package com.calnenix.android.zuwojia.view;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.CameraUpdate;
import com.amap.api.maps2d.CameraUpdateFactory;
import com.amap.api.maps2d.LocationSource;
import com.amap.api.maps2d.UiSettings;
import com.amap.api.maps2d.model.CameraPosition;
import com.amap.api.maps2d.model.LatLng;
import com.amap.api.maps2d.model.Marker;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeAddress;
import com.amap.api.services.geocoder.RegeocodeQuery;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.calnenix.android.zuwojia.R;
import com.calnenix.android.zuwojia.databinding.ViewBaseMapviewBinding;
import com.calnenix.android.zuwojia.util.ToastUtils2;

import java.util.List;

public class LocationMapView extends RelativeLayout implements AMapLocationListener, LocationSource, Runnable {
    private ViewBaseMapviewBinding binding;
    private AMapLocationClient locationClient;
    /**
     * Set by the map through activate; fixes are ignored while it is null, and releaseResources
     * clears it.
     */
    private OnLocationChangedListener locationListener;
    private AMap aMap;
    private OnAreaSelectListener areaListener;
    private Handler handler = new Handler();
    private String locationCity;
    private UiSettings uiSettings;
    /**
     * When true, an accepted fix shows the location dot and recentres the camera; only setLocation
     * sets it.
     */
    private boolean followLocation = false;
    /**
     * One-shot skip switch for reverseGeocode: a call made while it is false only sets it true, so
     * the next camera stop is geocoded.
     */
    private boolean geocodeEnabled;

    public LocationMapView(Context context, Bundle savedInstanceState) {
        super(context);
        initView(savedInstanceState);
    }

    public void onResume() {
        binding.mvMap.onResume();
    }

    public void onPause() {
        binding.mvMap.onPause();
    }

    public void saveState(Bundle outState) {
        binding.mvMap.onSaveInstanceState(outState);
    }

    private void reverseGeocode(LatLng latLng) {
        // For example, moveCamera(latLng, false) clears the flag, so when that animation ends the
        // camera listener's call is skipped here and the flag is set back to true for the next
        // move.
        if (!geocodeEnabled) {
            geocodeEnabled = true;
            return;
        }
        final LatLonPoint point = new LatLonPoint(latLng.latitude, latLng.longitude);
        GeocodeSearch geocodeSearch = new GeocodeSearch(getContext());
        RegeocodeQuery query = new RegeocodeQuery(point, 100, GeocodeSearch.AMAP);
        geocodeSearch.setOnGeocodeSearchListener(new GeocodeSearch.OnGeocodeSearchListener() {
            @Override
            public void onRegeocodeSearched(RegeocodeResult result, int i) {
                // Only a result code of 1000 with an address, formatted text and a POI list is
                // used; anything else shows the toast.
                if (i == 1000  && result != null && result.getRegeocodeAddress() != null
                        && result.getRegeocodeAddress().getFormatAddress() != null
                        && result.getRegeocodeAddress().getPois() != null) {

                    RegeocodeAddress address = result.getRegeocodeAddress();

                    List<PoiItem> list = address.getPois();
                    final String city = address.getCity();
                    final String ad = address.getDistrict();
                    final String direction = address.getTownship();
                    // area holds the district again; the listener receives it as the area name.
                    final String area = address.getDistrict();
                    if (list == null || list.isEmpty()) {
                        list.add(new PoiItem("", point, "", ""));
                    } else {
                        // Each POI gets the address's city and district, and the township is
                        // stored in its direction field, so the listener needs only the list.
                        for (PoiItem item : list) {
                            item.setCityName(city);
                            item.setAdName(ad);
                            item.setDirection(direction);
                        }
                    }
                    if (areaListener != null) {
                        areaListener.onAreaSelected(list, area);
                    }
                } else {
                    ToastUtils2.showToast(getContext(), "搜索不到");
                }
            }

            @Override
            public void onGeocodeSearched(GeocodeResult geocodeResult, int i) {

            }
        });
        // The search runs asynchronously and the listener above is called later; a new
        // GeocodeSearch is made for every call.
        geocodeSearch.getFromLocationAsyn(query);
    }

    private void initView(Bundle savedInstanceState) {
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Passing this and true attaches the inflated layout to this view, so no addView is
        // needed.
        binding = DataBindingUtil.inflate(inflater, R.layout.view_base_mapview, this, true);
        // MapView.onCreate must run before getMap is called in initMap.
        binding.mvMap.onCreate(savedInstanceState);
        initMap();
        initLocation();
        // Must follow initMap, which sets aMap.
        setMapListeners();
    }

    // 初始化地图
    private void initMap() {
        // aMap is null on the call from initView, so this setup runs once.
        if (aMap == null) {
            aMap = binding.mvMap.getMap();
            aMap.setLocationSource(this);//设置了定位的监听,这里要实现LocationSource接口
            aMap.setMyLocationEnabled(true);// 显示定位层并且可以触发定位
            uiSettings = aMap.getUiSettings();
            uiSettings.setScaleControlsEnabled(true);
            uiSettings.setZoomControlsEnabled(false);
            uiSettings.setCompassEnabled(false);
            uiSettings.setMyLocationButtonEnabled(false);// 设置默认定位按钮不显示
        }
        aMap.setOnMapLoadedListener(new AMap.OnMapLoadedListener() {
            @Override
            public void onMapLoaded() {
            }
        });
    }

    // 为地图添加监听
    private void setMapListeners() {
        aMap.setOnMarkerClickListener(new AMap.OnMarkerClickListener() {

            @Override
            public boolean onMarkerClick(Marker marker) {
                return false;
            }

        });
        aMap.setOnCameraChangeListener(new AMap.OnCameraChangeListener() {

            @Override
            public void onCameraChangeFinish(CameraPosition cameraPosition) {
                // Each camera stop makes the map and the ivMaket view visible before the centre is
                // geocoded.
                binding.mvMap.setVisibility(View.VISIBLE);
                binding.ivMaket.setVisibility(View.VISIBLE);
                if (cameraPosition != null && cameraPosition.target != null) {
                    reverseGeocode(cameraPosition.target);
                }
            }

            @Override
            public void onCameraChange(CameraPosition cameraPosition) {

            }
        });
    }

    /**
     * 初始化定位
     */
    private void initLocation() {
        // The client is created and configured here but not started; setLocation starts it.
        locationClient = new AMapLocationClient(getContext());
        locationClient.setLocationOption(getDefaultOption());
        locationClient.setLocationListener(this);
    }

    private void resetLocation() {
    }

    /**
     * 开始定位
     */
    private void startLocating() {
        resetLocation();
        locationClient.startLocation();
        // run() fires 20 seconds later unless releaseResources has removed it, so a release never
        // runs twice.
        handler.postDelayed(this, 20000);
    }

    /**
     * 默认的定位参数
     */
    private AMapLocationClientOption getDefaultOption() {
        AMapLocationClientOption mOption = new AMapLocationClientOption();
        mOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);// 可选，设置定位模式
        mOption.setGpsFirst(false);// 可选，设置是否gps优先
        mOption.setHttpTimeOut(30000);// 可选，设置网络请求超时时间
        // Fixes repeat every 2000 ms, but onLocationChanged stops the client after the first
        // successful fix, so each startLocating yields one fix.
        mOption.setInterval(2000);// 可选，设置定位间隔
        mOption.setNeedAddress(true);// 可选，设置是否返回逆地理地址信息
        mOption.setOnceLocation(false);// 可选，设置是否单次定位
        mOption.setOnceLocationLatest(false);// 可选，设置是否等待wifi刷新
        mOption.setSensorEnable(false);// 可选，设置是否使用传感器
        mOption.setWifiScan(true); // 可选，设置是否开启wifi扫描
        mOption.setLocationCacheEnable(true); // 可选，设置是否使用缓存定位
        return mOption;

    }

    /**
     * 停止定位
     */
    private void stopLocating() {
        locationClient.stopLocation();
    }

    /**
     * 释放资源
     */
    private void releaseResources() {
        // Clearing locationListener next makes onLocationChanged ignore any fix still being
        // delivered.
        handler.removeCallbacks(this);
        locationListener = null;
        if (locationClient != null) {
            locationClient.stopLocation();
            locationClient.onDestroy();
            locationClient = null;
        }
        binding.mvMap.onDestroy();
    }

    /**
     * 移动地图到当前传进来的经纬度
     */
    public void moveCamera(LatLng latLng, boolean flag) {
        // Zoom 14 with no tilt or bearing, the same framing used after a location fix.
        CameraPosition cameraPosition = new CameraPosition(latLng,
                14, 0, 0);
        CameraUpdate cu = CameraUpdateFactory.newCameraPosition(cameraPosition);
        // false skips reverse geocoding when this animation finishes; true lets it run.
        geocodeEnabled = flag;
        aMap.animateCamera(cu);
    }


    public interface OnAreaSelectListener {
        void onAreaSelected(List<PoiItem> list, String areaName);

        /**
         * Called with the city of every accepted fix, whether or not following is on.
         */
        void onCityChanged(String city);
    }

    public void setLocation(boolean followLocation) {
        this.followLocation = followLocation;
        startLocating();
    }


    public void setOnSelectAreaForMapViewListener(OnAreaSelectListener listener) {
        this.areaListener = listener;
    }

    @Override
    public void run() {
        // Acts only once the client has been released; while the client exists, the timeout does
        // nothing.
        if (locationClient == null) {
            deactivate();
        }
    }

    @Override
    public void onLocationChanged(AMapLocation amapLocation) {
        // A fix is accepted only after activate has supplied a listener and only with error code
        // 0; until then the client keeps locating at its interval.
        if (locationListener != null && amapLocation != null && amapLocation.getErrorCode() == 0) {
            locationCity = amapLocation.getCity();
            if (areaListener != null) {
                areaListener.onCityChanged(locationCity);
            }
            if (followLocation) {
                locationListener.onLocationChanged(amapLocation);// 显示系统蓝点
                LatLng latLng = new LatLng(amapLocation.getLatitude(),
                        amapLocation.getLongitude());
                CameraPosition cp = new CameraPosition(latLng, 14, 0, 0);
                CameraUpdate cu = CameraUpdateFactory.newCameraPosition(cp);
                // Forced true so the reverseGeocode call below runs at once; when the animation
                // finishes, the camera listener geocodes the centre again.
                geocodeEnabled = true;
                aMap.animateCamera(cu);
                reverseGeocode(latLng);
            }
            // Stopping here makes the location one-shot; another setLocation call is needed for a
            // new fix.
            stopLocating();
        }
    }


    @Override
    public void activate(OnLocationChangedListener onLocationChangedListener) {
        locationListener = onLocationChangedListener;

    }

    @Override
    public void deactivate() {
        releaseResources();
    }

    public String getLocationCity() {
        // Returns the last accepted fix's city only while the map is visible, otherwise null; it
        // stays null until a fix is accepted.
        if (binding.mvMap.getVisibility() == VISIBLE) {
            return locationCity;
        } else {
            return null;
        }
    }
}
