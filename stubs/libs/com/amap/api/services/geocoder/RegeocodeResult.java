/*
 * Stand-in for AMap's search SDK (com.amap.api.services), whose calls only reach AMap's servers: the
 * answer about a point; its address is null where no place is known near it.
 */
package com.amap.api.services.geocoder;

public class RegeocodeResult {

    private final RegeocodeAddress address;

    RegeocodeResult(RegeocodeAddress address) {
        this.address = address;
    }

    public RegeocodeAddress getRegeocodeAddress() {
        return address;
    }
}
