/*
 * Stand-in for AMap's search SDK (com.amap.api.services), whose calls only reach AMap's servers: the
 * answer to an address search, which the app never asks for (its listener only receives it).
 */
package com.amap.api.services.geocoder;

public class GeocodeResult {
}
