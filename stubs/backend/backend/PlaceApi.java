// Stands in for AMap's place search servers (they can't be had here), for the app's map search
// stand-in (stubs/libs/com/amap/api/services): the places of the seeded cities, found by keyword
// within a city, or around a point.
package backend;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import static backend.Out.obj;

public class PlaceApi {

    /** How far from a point its nearest place still tells its address, in metres. */
    static final double ADDRESS_REACH = 30000;

    static void register(Map<String, BackendServer.Handler> api) {
        api.put("/place/search", PlaceApi::search);
        api.put("/place/around", PlaceApi::around);
    }

    /** The places whose name or address holds the keyword, in the city named (or any, when none is). */
    static Object search(Req r) {
        String keyword = r.str("keywords"), city = r.str("city");
        List<Object> rows = new ArrayList<>();
        for (Store.Place p : r.store.places) {
            if ((p.name.contains(keyword) || p.address.contains(keyword)) && p.city.name.startsWith(city)) rows.add(row(p));
        }
        return rows;
    }

    /** The address of the place nearest the point and the places within the radius, nearest first;
     *  null when no place is within reach. */
    static Object around(Req r) {
        double lat = Double.parseDouble(r.str("lat")), lng = Double.parseDouble(r.str("lng"));
        double radius = Double.parseDouble(r.str("radius"));
        List<Store.Place> near = new ArrayList<>(r.store.places);
        near.sort((a, b) -> Double.compare(metres(a, lat, lng), metres(b, lat, lng)));
        if (near.isEmpty() || metres(near.get(0), lat, lng) > ADDRESS_REACH) return null;
        Store.Place nearest = near.get(0);
        List<Object> pois = new ArrayList<>();
        for (Store.Place p : near) {
            if (metres(p, lat, lng) <= radius) pois.add(row(p));
        }
        return obj("city", nearest.city.name, "district", nearest.district.name, "street", nearest.street.name,
                "address", nearest.city.name + nearest.district.name + nearest.street.name + nearest.address, "pois", pois);
    }

    static Object row(Store.Place p) {
        return obj("name", p.name, "address", p.address, "lat", p.lat, "lng", p.lng,
                "city", p.city.name, "district", p.district.name, "street", p.street.name);
    }

    /** Distance on a flat map, good enough within a city. */
    static double metres(Store.Place p, double lat, double lng) {
        double dy = (p.lat - lat) * 111320, dx = (p.lng - lng) * 111320 * Math.cos(Math.toRadians(lat));
        return Math.sqrt(dx * dx + dy * dy);
    }
}
