/*
 * Stand-in for AMap's search SDK (com.amap.api.services), whose calls only reach AMap's servers: one
 * place, with its id, point, name (title) and address (snippet); city, district and township
 * (direction) are null until set. It goes into a saved state, so it is Parcelable.
 */
package com.amap.api.services.core;

import android.os.Parcel;
import android.os.Parcelable;

public class PoiItem implements Parcelable {

    /**
     * The id is stored and written to the parcel, but unlike AMap's PoiItem, which returns it from
     * getPoiId, this stub has no getter for it.
     */
    private final String id;
    private final LatLonPoint point;
    private final String title;
    private final String snippet;
    private String cityName;
    private String adName;
    private String direction;

    public PoiItem(String id, LatLonPoint point, String title, String snippet) {
        this.id = id;
        this.point = point;
        this.title = title;
        this.snippet = snippet;
    }

    public LatLonPoint getLatLonPoint() {
        return point;
    }

    public String getTitle() {
        return title;
    }

    public String getSnippet() {
        return snippet;
    }

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public String getAdName() {
        return adName;
    }

    public void setAdName(String adName) {
        this.adName = adName;
    }

    public String getDirection() {
        return direction;
    }

    public void setDirection(String direction) {
        this.direction = direction;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeString(id);
        out.writeDouble(point.getLatitude());
        out.writeDouble(point.getLongitude());
        out.writeString(title);
        out.writeString(snippet);
        out.writeString(cityName);
        out.writeString(adName);
        out.writeString(direction);
    }

    public static final Creator<PoiItem> CREATOR = new Creator<PoiItem>() {
        @Override
        public PoiItem createFromParcel(Parcel in) {
            PoiItem item = new PoiItem(in.readString(), new LatLonPoint(in.readDouble(), in.readDouble()),
                    in.readString(), in.readString());
            item.cityName = in.readString();
            item.adName = in.readString();
            item.direction = in.readString();
            return item;
        }

        @Override
        public PoiItem[] newArray(int size) {
            return new PoiItem[size];
        }
    };
}
