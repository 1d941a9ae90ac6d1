/*
 * Holds one service order; SerializedName maps the snake_case keys onto camelCase fields, while
 * price and status match their keys directly.
 */
package com.calnenix.android.zuwojia.model;

import com.google.gson.annotations.SerializedName;

/**
 * 生活服务订单
 */
public class OrderModel extends BaseModel {
    @SerializedName("provider_logo")
    private String providerLogo;
    @SerializedName("order_title")
    private String orderTitle;
    private String price;
    private int status;
    @SerializedName("display_status")
    private String displayStatus;
    @SerializedName("detail_url")
    private String detailUrl;

    /**
     * The getter keeps the key's snake_case name although the field is providerLogo.
     */
    public String getProvider_logo() {
        return providerLogo;
    }

    public String getOrderTitle() {
        return orderTitle;
    }

    public String getPrice() {
        return price;
    }

    /**
     * status is an int code and displayStatus a separate string; the class does not derive one
     * from the other.
     */
    public int getStatus() {
        return status;
    }

    public String getDisplayStatus() {
        return displayStatus;
    }

    public String getDetailUrl() {
        return detailUrl;
    }
}
