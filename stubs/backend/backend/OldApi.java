// Stands in for the app's backend server (the real one can't be had here): the calls of the older
// screens — the assistant push feed and its pages, coupons added by code, and the old search and
// house detail (publish check, detail, collect, delete, apply to view).
package backend;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import static backend.Out.obj;

public class OldApi {

    public static class Push {
        public long id;
        /** 0 = every user. */
        public long userId;
        public String title = "", summary = "", content = "";
        public long created;
    }

    /** A code that gives a coupon: name, description, amount and days of validity. */
    public static class CouponCode {
        public String name = "", desc = "";
        public int money, days = 30;
    }

    /** The older screens' part of the state, kept in {@link Store#old}. */
    public static class State {
        public final List<Push> pushes = new ArrayList<>();
        public final Map<String, CouponCode> couponCodes = new LinkedHashMap<>();
        /** "userId:code" of the codes already used. */
        public final List<String> usedCodes = new ArrayList<>();
        /** Reports of users: reporter, reported user, reason indices and text. */
        public final List<Map<String, Object>> userReports = new ArrayList<>();
        /** coupon id -> the code it came from. */
        public final Map<Long, String> couponFrom = new LinkedHashMap<>();

        public State() {
            Push p = new Push();
            p.id = 1;
            p.title = "欢迎使用";
            p.summary = "找房、约看、签约、交租，小助手都会提醒你。";
            p.content = "<p>" + p.summary + "</p>";
            p.created = Store.now();
            pushes.add(p);
            CouponCode c = new CouponCode();
            c.name = "新人优惠";
            c.desc = "交租时抵扣";
            c.money = 50;
            couponCodes.put("WELCOME50", c);
        }
    }

    static void register(Map<String, BackendServer.Handler> api, Map<String, BackendServer.Handler> prefixes) {
        api.put("/main/300/push/list", OldApi::pushes);
        prefixes.put("/PushApi/push", OldApi::pushPage);
        api.put("/marketing/coupon/my-coupons", OldApi::myCoupons);
        api.put("/marketing/coupon/add-by-code", OldApi::addCoupon);
        api.put("/main/300/meet/tipoff-user", OldApi::reportUser);
        api.put("/main/300/house/has-published", OldApi::hasPublished);
        api.put("/main/300/house/search", OldApi::search);
        api.put("/main/300/house/detail", r -> house(r, HouseApi.house(r, "house_id"), r.optUser()));
        api.put("/main/300/house/collect-list", OldApi::collected);
        api.put("/main/300/house/user-publish", OldApi::userPublish);
        api.put("/main/300/house/delete", OldApi::deleteHouse);
        api.put("/main/300/meet/apply", OldApi::applyMeet);
    }

    // ---- assistant feed ----

    /** The user's pushes and those sent to everyone, newest first. */
    static Object pushes(Req r) {
        Store.User u = r.user();
        List<Object> rows = new ArrayList<>();
        for (Push p : r.store.old.pushes) {
            if (p.userId != 0 && p.userId != u.id) continue;
            rows.add(0, obj("id", p.id, "title", p.title, "summary", p.summary, "createTime", p.created));
        }
        return Out.page(rows, r, 15);
    }

    /** The page of one push; the token is the MD5 of "TOKEN_SALT" and the id. */
    static Object pushPage(Req r) {
        long id = r.num("id", -1);
        for (Push p : r.store.old.pushes) {
            if (p.id == id && UserApi.md5("TOKEN_SALT" + id).equals(r.str("token"))) return Out.html(p.title, p.content);
        }
        return Out.notFound();
    }

    /** A report names one user (tenant or owner) and a reason box or a text. */
    static Object reportUser(Req r) {
        Store.User u = r.user();
        long target = Math.max(r.num("tenant_id", 0), r.num("owner_id", 0));
        // The landlord's meet rows carry the meet's id (HouseApi.meetsOfRenter): it names its tenant.
        if (r.store.meets.containsKey(target)) target = r.store.meets.get(target).tenantId;
        if (!r.store.users.containsKey(target)) throw new Req.ApiError(404, "用户不存在");
        if (r.str("types").isEmpty() && r.str("desc").isEmpty()) throw new Req.ApiError(1, "请选择举报原因");
        r.store.old.userReports.add(obj("userId", u.id, "target", target, "types", r.str("types"), "desc", r.str("desc")));
        r.message = "举报成功";
        return null;
    }

    // ---- coupons by code ----

    static Object coupon(Store st, Store.Coupon c) {
        String code = st.old.couponFrom.get(c.id);
        CouponCode cc = code == null ? null : st.old.couponCodes.get(code);
        return obj("id", c.id, "name", c.name, "desc", cc == null ? c.typeName : cc.desc, "money", c.discount,
                "validDate", c.endTime);
    }

    static Object myCoupons(Req r) {
        Store.User u = r.user();
        List<Object> rows = new ArrayList<>();
        for (Store.Coupon c : r.store.coupons.values()) {
            if (c.userId == u.id) rows.add(coupon(r.store, c));
        }
        return rows;
    }

    /** Unknown code, or a code this user has used before: code 1. */
    static Object addCoupon(Req r) {
        Store st = r.store;
        Store.User u = r.user();
        String code = r.str("coupon_code").toUpperCase();
        CouponCode cc = st.old.couponCodes.get(code);
        if (cc == null) throw new Req.ApiError(1, "优惠码无效");
        if (st.old.usedCodes.contains(u.id + ":" + code)) throw new Req.ApiError(1, "该优惠码已使用");
        st.old.usedCodes.add(u.id + ":" + code);
        Store.Coupon c = new Store.Coupon();
        c.id = st.nextId();
        c.userId = u.id;
        c.name = cc.name;
        c.typeName = cc.desc;
        c.discount = cc.money;
        c.endTime = r.now + cc.days * Store.DAY;
        st.coupons.put(c.id, c);
        st.old.couponFrom.put(c.id, code);
        r.message = "添加成功";
        return coupon(st, c);
    }

    // ---- old search and house detail ----

    /** A blacklisted user answers code 1 (the old home then logs out); otherwise whether a house is listed. */
    static Object hasPublished(Req r) {
        Store.User u = r.user();
        if (!u.blackListMsg.isEmpty()) throw new Req.ApiError(1, u.blackListMsg);
        for (Store.House h : r.store.houses.values()) {
            if (h.landlordId == u.id && h.status == 1) return true;
        }
        return false;
    }

    /** Listed houses by district code (0 any), rent "from,to" or "from" (to 0 open) and lease type (-1 any). */
    static Object search(Req r) {
        Store st = r.store;
        long district = r.num("district", 0);
        String[] rent = r.str("rent").split(",");
        double from = rent[0].isEmpty() ? -1 : Double.parseDouble(rent[0]);
        double to = rent.length > 1 ? Double.parseDouble(rent[1]) : 0;
        int type = r.i("type", -1);
        List<Object> rows = new ArrayList<>();
        for (Store.House h : st.houses.values()) {
            if (!HouseApi.listable(st, h, r.now)) continue;
            if (district != 0 && !String.valueOf(district).equals(h.districtCode)) continue;
            double low = HouseApi.rentRange(st, h)[0];
            if (from > 0 && low < from || to > 0 && low > to) continue;
            if (type >= 0 && h.leaseType != type) continue;
            rows.add(0, house(r, h, r.optUser()));
        }
        return Out.page(rows, r, 15);
    }

    /** The caller's collected houses, the latest first. */
    static Object collected(Req r) {
        Store.User u = r.user();
        List<Object> rows = new ArrayList<>();
        Set<Long> ids = r.store.collects.get(u.id);
        for (long id : ids == null ? new ArrayList<Long>() : ids) {
            Store.House h = r.store.houses.get(id);
            if (h != null && h.status != 2) rows.add(0, house(r, h, u));
        }
        return Out.page(rows, r, 15);
    }

    /** The House of the older screens, as the caller sees it (collected, meet state). */
    static Object house(Req r, Store.House h, Store.User u) {
        Store st = r.store;
        Store.User owner = st.users.get(h.landlordId);
        Store.Meet m = u == null ? null : st.meetOf(u.id, h.id);
        List<Object> images = new ArrayList<>(), devices = new ArrayList<>(), fees = new ArrayList<>();
        for (String p : h.pics) images.add(obj("path", p));
        for (Store.Item i : h.devices) devices.add(obj("name", i.name));
        for (Store.Item i : h.fees) fees.add(obj("name", i.name));
        return obj("id", h.id, "village", h.village, "address", h.address, "houseType", h.model, "area", h.area,
                "rent", HouseApi.rentRange(st, h)[0], "leaseType", String.valueOf(h.leaseType), "sexLimit", h.sexLimit,
                "coverImg", h.pics.isEmpty() ? "" : h.pics.get(0),
                "isCollected", u != null && st.isCollected(u.id, h.id), "meetState", String.valueOf(HouseApi.meetStatus(m)),
                "houseUser", obj("id", h.landlordId, "phone", owner == null ? "" : owner.phone),
                "houseDistrict", obj("code", h.districtCode, "name", HouseApi.region(st, h.districtCode).name),
                "houseImages", images, "houseDevices", devices, "houseFees", fees);
    }

    /** The caller's newest house that is not deleted; none answers 404. */
    static Object userPublish(Req r) {
        Store.User u = r.user();
        Store.House found = null;
        for (Store.House h : r.store.houses.values()) {
            if (h.landlordId == u.id && h.status != 2) found = h;
        }
        if (found == null) throw new Req.ApiError(404, "您还没有发布房源");
        return house(r, found, u);
    }

    /** Only the house's landlord deletes it. */
    static Object deleteHouse(Req r) {
        Store.User u = r.user();
        Store.House h = HouseApi.house(r, "house_id");
        if (h.landlordId != u.id) throw new Req.ApiError(1, "只能删除自己发布的房源");
        h.status = 2;
        r.message = "删除成功";
        return null;
    }

    /** An application to view without a time: waiting; the landlord's own house or a second ask is refused. */
    static Object applyMeet(Req r) {
        Store st = r.store;
        Store.User u = r.user();
        Store.House h = HouseApi.house(r, "house_id");
        if (h.landlordId == u.id) throw new Req.ApiError(1, "不能约见自己的房源");
        if (!HouseApi.listable(st, h, r.now)) throw new Req.ApiError(1, "该房源已下架，无法约看");
        Store.Meet m = st.meetOf(u.id, h.id);
        if (m != null && HouseApi.meetStatus(m) == 1) throw new Req.ApiError(1, "已申请约见，请等待房东回应");
        if (m == null) {
            m = st.newMeet(u.id, h.id, r.now);
        } else {
            m.count++;
        }
        m.status = 1;
        m.tenantDeleted = false;
        m.updated = r.now;
        r.message = "约见申请已发送";
        return null;
    }
}
