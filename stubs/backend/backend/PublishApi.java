// Stands in for the app's backend server (the real one can't be had here): the landlord's
// publishing calls — publish a house, the fee and device catalogues, landlord certification and
// logging in to the web client by scanning its QR code.
package backend;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static backend.Out.obj;

public class PublishApi {

    /** User type of a certified (professional) landlord, who publishes through the web client. */
    public static final int LANDLORD_PROFESSION = 2;
    /** Certification states: none, refused, under review. */
    public static final int AUTH_NONE = 0, AUTH_REFUSED = 2, AUTH_REVIEWING = 3;

    /** A web client waiting for its QR code to be scanned and confirmed. */
    public static class WebLogin {
        public String clientSession = "";
        /** 0 shown, 1 scanned, 2 logged in. */
        public int step;
        public long userId;
    }

    /** The publishing part of the state, kept in {@link Store#publish}. */
    public static class State {
        /** user id -> user type (absent: 0, an ordinary user). */
        public final Map<Long, Integer> userTypes = new HashMap<>();
        /** user id -> certification state (absent: none). */
        public final Map<Long, Integer> authStatus = new HashMap<>();
        /** QR token -> the web client's login. */
        public final Map<String, WebLogin> webLogins = new LinkedHashMap<>();

        public int userType(long userId) {
            Integer t = userTypes.get(userId);
            return t == null ? 0 : t;
        }

        public int authStatus(long userId) {
            Integer a = authStatus.get(userId);
            return a == null ? AUTH_NONE : a;
        }
    }

    static void register(Map<String, BackendServer.Handler> api) {
        api.put("/main/300/house/publish", PublishApi::publish);
        api.put("/main/300/common/all-fee", r -> catalogue(r.store, true));
        api.put("/main/300/common/all-device", r -> catalogue(r.store, false));
        api.put("/user/300/landlord/certification", PublishApi::certify);
        api.put("/user/300/landlord/loginQRcode", PublishApi::loginQRcode);
    }

    /** Distinct fees (or devices) of the stored houses, in first-seen order. */
    static List<Store.Item> items(Store st, boolean fees) {
        Map<String, Store.Item> found = new LinkedHashMap<>();
        for (Store.House h : st.houses.values()) {
            for (Store.Item it : fees ? h.fees : h.devices) {
                if (!found.containsKey(it.name)) found.put(it.name, it);
            }
        }
        return new ArrayList<>(found.values());
    }

    /** FeeDeviceInfo rows; the id is the position in the catalogue, from 1. */
    static Object catalogue(Store st, boolean fees) {
        List<Object> rows = new ArrayList<>();
        List<Store.Item> all = items(st, fees);
        for (int i = 0; i < all.size(); i++) {
            rows.add(obj("id", String.valueOf(i + 1), "name", all.get(i).name, "pic", all.get(i).pic,
                    "image", "", "select", 0));
        }
        return rows;
    }

    static Object publish(Req r) {
        Store st = r.store;
        Store.User u = r.user();
        String village = r.str("village"), city = r.str("city_code"), district = r.str("district_code");
        if (village.isEmpty()) throw new Req.ApiError(1, "请填写小区名称");
        if (city.isEmpty() || district.isEmpty()) throw new Req.ApiError(1, "请选择片区");
        double rent;
        try {
            rent = Double.parseDouble(r.str("min_rent"));
        } catch (NumberFormatException e) {
            rent = 0;
        }
        if (rent <= 0) throw new Req.ApiError(1, "请填写租金");
        if (r.str("pics").isEmpty()) throw new Req.ApiError(1, "请上传房屋图片");
        Store.House h = new Store.House();
        h.id = st.nextId();
        h.landlordId = u.id;
        h.village = village;
        h.cityCode = city;
        h.districtCode = district;
        h.streetCode = r.str("street_code");
        h.address = r.str("address");
        h.lat = Double.parseDouble(r.str("lat").isEmpty() ? "0" : r.str("lat"));
        h.lng = Double.parseDouble(r.str("lng").isEmpty() ? "0" : r.str("lng"));
        h.leaseType = r.i("lease_type", 0);
        h.sexLimit = r.i("sex_limit", -1);
        h.roomNum = r.i("model_room_num", 1);
        h.hallNum = r.i("model_hall_num", 0);
        h.toiletNum = r.i("model_toilet_num", 0);
        h.model = h.roomNum + "室" + h.hallNum + "厅";
        h.area = r.i("min_area", 0);
        h.rewardMoney = r.str("reward_money").isEmpty() ? "0" : r.str("reward_money");
        h.remark = r.str("remark");
        h.created = r.now;
        h.listingExpires = r.now + 30 * Store.DAY;
        for (String p : r.str("pics").split(",")) {
            if (!p.trim().isEmpty()) h.pics.add(p.trim());
        }
        h.fees.addAll(chosen(items(st, true), r.str("fees")));
        h.devices.addAll(chosen(items(st, false), r.str("devices")));
        h.details.put("面积", h.area + "㎡");
        h.details.put("楼层", r.i("floor", 0) + "/" + r.i("total_floor", 0) + "层");
        st.houses.put(h.id, h);
        // The whole listing is one vacant room at the asked rent.
        Store.Room room = new Store.Room();
        room.id = st.nextId();
        room.houseId = h.id;
        room.floor = r.i("floor", 1);
        room.number = room.floor + "01";
        room.rent = rent;
        st.rooms.put(room.id, room);
        r.message = "发布成功";
        return obj("house_id", String.valueOf(h.id));
    }

    /** Catalogue entries named by comma-separated ids (positions from 1). */
    static List<Store.Item> chosen(List<Store.Item> all, String ids) {
        List<Store.Item> out = new ArrayList<>();
        for (String id : ids.split(",")) {
            try {
                int i = Integer.parseInt(id.trim());
                if (i >= 1 && i <= all.size()) out.add(all.get(i - 1));
            } catch (NumberFormatException e) {
                // empty or foreign id: skipped
            }
        }
        return out;
    }

    static Object certify(Req r) {
        Store.User u = r.user();
        State s = r.store.publish;
        if (s.userType(u.id) == LANDLORD_PROFESSION) throw new Req.ApiError(1, "您已是职业房东");
        if (s.authStatus(u.id) == AUTH_REVIEWING) throw new Req.ApiError(1, "正在审核,请耐心等待");
        if (s.authStatus(u.id) == AUTH_REFUSED) throw new Req.ApiError(1, "未通过认证,不可再次认证");
        s.authStatus.put(u.id, AUTH_REVIEWING);
        r.message = "提交成功";
        return null;
    }

    /** Step 1: the app scanned the code; step 2: the user confirmed, the web client is logged in. */
    static Object loginQRcode(Req r) {
        Store.User u = r.user();
        WebLogin w = r.store.publish.webLogins.get(r.str("QRcode_token"));
        if (w == null || !w.clientSession.equals(r.str("Client_Session")) || w.step == 2) {
            throw new Req.ApiError(1, "二维码已失效，请刷新网页");
        }
        int step = r.i("step", 0);
        if (step == 1) {
            w.step = 1;
            w.userId = u.id;
            r.message = "扫描成功，请确认登录";
        } else if (step == 2 && w.step == 1 && w.userId == u.id) {
            w.step = 2;
            r.message = "登录成功";
        } else {
            throw new Req.ApiError(1, "请先扫描二维码");
        }
        return null;
    }
}
