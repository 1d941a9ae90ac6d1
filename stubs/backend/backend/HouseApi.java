// Stands in for the app's backend server (the real one can't be had here): regions, house lists
// and details, collections, viewing requests (meets), tip-offs and image uploads.
package backend;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

import static backend.Out.obj;
import static backend.Out.s;

public class HouseApi {

    static void register(Map<String, BackendServer.Handler> api) {
        api.put("/main/300/common/all-region", r -> r.store.regions);
        api.put("/main/300/house/list-for-visitor", r -> list(r, null));
        api.put("/main/300/house/list-for-tenant", r -> list(r, r.user()));
        api.put("/main/300/house/detail-for-visitor", r -> detail(r, null));
        api.put("/main/300/house/detail-for-tenant", r -> detail(r, r.user()));
        api.put("/main/300/house/house-detail-share", HouseApi::share);
        api.put("/main/300/house/operate-collect", HouseApi::collect);
        api.put("/main/300/house/list-house-floor-room", HouseApi::floorRooms);
        api.put("/main/300/file/uploadImages", HouseApi::upload);
        api.put("/main/300/meet/tipoff", HouseApi::tipOff);
        api.put("/main/300/meet/applyMeet", HouseApi::applyMeet);
        api.put("/main/300/meet/handleMeetByTenant", HouseApi::handleByTenant);
        api.put("/main/300/meet/handleMeetByRenter", HouseApi::handleByRenter);
        api.put("/main/300/meet/getMeetListByRenter", HouseApi::meetsOfRenter);
    }

    static Store.House house(Req r, String param) {
        Store.House h = r.store.houses.get(r.num(param, -1));
        if (h == null || h.status == 2) throw new Req.ApiError(404, "房源不存在");
        return h;
    }

    static Store.Region region(Store st, String code) {
        for (Store.Region city : st.regions) {
            if (city.code.equals(code)) return city;
            for (Store.Region d : city.child) {
                if (d.code.equals(code)) return d;
                for (Store.Region street : d.child) {
                    if (street.code.equals(code)) return street;
                }
            }
        }
        return new Store.Region(code, "");
    }

    static String provinceOf(String cityCode) {
        return cityCode.startsWith("31") ? "上海市" : cityCode.startsWith("44") ? "广东省" : "";
    }

    /** Listed, not expired and with a vacant room. */
    static boolean listable(Store st, Store.House h, long now) {
        return h.status == 1 && st.remainderDays(h, now) > 0 && st.vacantRooms(h.id) > 0;
    }

    /** 1 active, 0 expired or off the shelf, 2 deleted. */
    static int shownStatus(Store st, Store.House h, long now) {
        if (h.status == 2) return 2;
        return h.status == 1 && st.remainderDays(h, now) > 0 ? 1 : 0;
    }

    /** Rents of the vacant rooms (all rooms when none is vacant). */
    static double[] rentRange(Store st, Store.House h) {
        double min = Double.MAX_VALUE, max = 0;
        List<Store.Room> rooms = st.roomsOf(h.id);
        boolean anyVacant = st.vacantRooms(h.id) > 0;
        for (Store.Room room : rooms) {
            if (anyVacant && room.signingStatus != 0) continue;
            min = Math.min(min, room.rent);
            max = Math.max(max, room.rent);
        }
        return rooms.isEmpty() ? new double[]{0, 0} : new double[]{min, max};
    }

    static String rentText(Store st, Store.House h) {
        double[] r = rentRange(st, h);
        return r[0] == r[1] ? Out.amount(r[0]) : Out.amount(r[0]) + "-" + Out.amount(r[1]);
    }

    static int meetStatus(Store.Meet m) {
        return m == null || m.tenantDeleted ? 0 : m.status;
    }

    static boolean allowMeet(Store st, Store.House h, Store.Meet m, long now) {
        int ms = meetStatus(m);
        return listable(st, h, now) && (m == null || m.count < 2) && (ms == 0 || ms == 1);
    }

    /** HouseInfoEntity, with the caller's meet when there is a caller. */
    static Map<String, Object> houseJson(Req r, Store.House h, Store.User u) {
        Store st = r.store;
        Store.Meet m = u == null ? null : st.meetOf(u.id, h.id);
        Store.User landlord = st.users.get(h.landlordId);
        return obj("id", h.id, "create_time", h.created, "update_time", h.created,
                "house_id", String.valueOf(h.id), "village", h.village, "model", h.model,
                "stock_quantity", st.vacantRooms(h.id), "lease_type", h.leaseType, "sex_limit", h.sexLimit,
                "pic", h.pics.isEmpty() ? "" : h.pics.get(0), "meet_count", m == null ? 0 : m.count,
                "meet_id", m == null ? "" : String.valueOf(m.id), "status", shownStatus(st, h, r.now),
                "meet_status", meetStatus(m), "rent", rentText(st, h), "remainder_days", st.remainderDays(h, r.now),
                "rent_phone", meetStatus(m) == 2 && landlord != null ? landlord.phone : "",
                "allow_meet", allowMeet(st, h, m, r.now),
                "city_code", h.cityCode, "city_name", region(st, h.cityCode).name,
                "district_code", h.districtCode, "district_name", region(st, h.districtCode).name,
                "street_code", h.streetCode);
    }

    // ---- lists ----

    static Object list(Req r, Store.User u) {
        Store st = r.store;
        int tabs = u == null ? 0 : r.i("tabs", 0);
        List<Store.House> found = new ArrayList<>();
        if (tabs == 1) {
            List<Store.Meet> mine = new ArrayList<>();
            for (Store.Meet m : st.meets.values()) {
                if (m.tenantId == u.id && !m.tenantDeleted && st.houses.containsKey(m.houseId)) mine.add(m);
            }
            Collections.sort(mine, new Comparator<Store.Meet>() {
                public int compare(Store.Meet a, Store.Meet b) {
                    return Long.compare(b.updated, a.updated);
                }
            });
            for (Store.Meet m : mine) found.add(st.houses.get(m.houseId));
        } else if (tabs == 2) {
            Set<Long> ids = st.collects.get(u.id);
            if (ids != null) {
                for (Long id : ids) {
                    if (st.houses.containsKey(id)) found.add(0, st.houses.get(id));
                }
            }
        } else {
            found = search(r, u);
        }
        List<Object> rows = new ArrayList<>();
        for (Store.House h : found) rows.add(houseJson(r, h, u));
        Map<String, Object> page = Out.page(rows, r, 15);
        if (u != null) ContractApi.addPending(st, u, page);
        return page;
    }

    static List<Store.House> search(Req r, Store.User u) {
        Store st = r.store;
        String city = r.str("city_code"), district = r.str("district_code"), street = r.str("street_code");
        // no city yet: the app's default city, the last one (as its own district lookup picks it)
        if (city.isEmpty() && !st.regions.isEmpty()) city = st.regions.get(st.regions.size() - 1).code;
        long minRent = r.num("min_rent", -1), maxRent = r.num("max_rent", -1);
        int lease = r.i("lease_type", -1), sex = r.i("sex_limit", -1);
        boolean similar = r.i("similar", 0) == 1;
        List<Store.House> found = new ArrayList<>();
        for (Store.House h : st.houses.values()) {
            if (!listable(st, h, r.now)) continue;
            if (!city.isEmpty() && !city.equals(h.cityCode)) continue;
            if (!district.isEmpty() && !district.equals(h.districtCode)) continue;
            if (!street.isEmpty() && !street.equals(h.streetCode)) continue;
            double low = rentRange(st, h)[0];
            if (minRent >= 0 && low < minRent) continue;
            if (maxRent >= 0 && low > maxRent) continue;
            if (lease >= 0 && h.leaseType != lease) continue;
            if (sex >= 0 && h.sexLimit != -1 && h.sexLimit != sex) continue;
            if (similar && u != null && meetStatus(st.meetOf(u.id, h.id)) != 0) continue;
            found.add(h);
        }
        Collections.sort(found, new Comparator<Store.House>() {
            public int compare(Store.House a, Store.House b) {
                return a.created != b.created ? Long.compare(b.created, a.created) : Long.compare(b.id, a.id);
            }
        });
        if (similar && (minRent >= 0 || maxRent >= 0)) {
            final double mid = minRent >= 0 && maxRent >= 0 ? (minRent + maxRent) / 2.0 : Math.max(minRent, maxRent);
            final Store store = st;
            Collections.sort(found, new Comparator<Store.House>() {
                public int compare(Store.House a, Store.House b) {
                    return Double.compare(Math.abs(rentRange(store, a)[0] - mid), Math.abs(rentRange(store, b)[0] - mid));
                }
            });
        }
        return found;
    }

    // ---- detail ----

    static Object detail(Req r, Store.User u) {
        Store st = r.store;
        Store.House h = house(r, "house_id");
        Store.Meet m = u == null ? null : st.meetOf(u.id, h.id);
        Store.User landlord = st.users.get(h.landlordId);
        int contractStatus = 0;
        String contractId = "", contractRoom = "";
        if (u != null) {
            for (Store.Contract c : st.contracts.values()) {
                if (c.tenantId != u.id || c.houseId != h.id) continue;
                int cs = st.contractState(c, r.now);
                if (cs == 0) {
                    contractStatus = 1;
                    contractId = String.valueOf(c.id);
                    contractRoom = String.valueOf(c.roomId);
                } else if ((cs == 1 || cs == 2) && contractStatus == 0) {
                    contractStatus = 2;
                    contractId = String.valueOf(c.id);
                    contractRoom = String.valueOf(c.roomId);
                }
            }
        }
        Store.Room room = st.rooms.get(r.num("room_id", -1));
        if (room == null || room.houseId != h.id) {
            room = contractStatus == 1 ? st.rooms.get(Long.parseLong(contractRoom)) : null;
            for (Store.Room each : st.roomsOf(h.id)) {
                if (room == null && each.signingStatus == 0) room = each;
            }
        }
        int ms = meetStatus(m);
        boolean seePhone = ms == 2 || contractStatus != 0;
        Map<String, Object> info = obj("house_id", String.valueOf(h.id),
                "room_id", room == null ? "" : String.valueOf(room.id), "village", h.village,
                "district_name", region(st, h.districtCode).name, "street_name", region(st, h.streetCode).name,
                "address", h.address, "lat", h.lat, "lng", h.lng,
                "rent", room != null && r.opt("room_id") != null ? Out.amount(room.rent) : rentText(st, h),
                "active_rooms", st.vacantRooms(h.id), "remainder_days", st.remainderDays(h, r.now),
                "limit_sex", h.sexLimit, "renter_name", landlord == null ? "" : landlord.realName,
                "renter_phone", seePhone && landlord != null ? landlord.phone : "",
                "reward_money", h.rewardMoney, "remark", h.remark,
                "meet_status", ms, "meet_id", m == null ? "" : String.valueOf(m.id), "meet_count", m == null ? 0 : m.count,
                "allow_meet", allowMeet(st, h, m, r.now),
                "meet_time", ms == 0 ? "" : Out.date(m.begin, "yyyy/MM/dd HH:mm") + "-" + Out.date(m.end, "HH:mm"),
                "meet_message", ms == 0 ? "" : m.message, "meet_deleted", m != null && m.tenantDeleted ? 1 : 0,
                "is_collect", u != null && st.isCollected(u.id, h.id),
                "contract_status", contractStatus, "contract_id", contractId, "contract_room_id", contractRoom);
        List<Object> pics = new ArrayList<>(), fees = new ArrayList<>(), devices = new ArrayList<>(), details = new ArrayList<>();
        if (r.i("has_pics", 1) != 0) {
            for (String p : h.pics) pics.add(r.abs(p));
        }
        if (r.i("has_fees", 1) != 0) {
            for (Store.Item f : h.fees) fees.add(obj("name", f.name, "pic", r.abs(f.pic)));
        }
        if (r.i("has_devices", 1) != 0) {
            for (Store.Item d : h.devices) devices.add(obj("name", d.name, "pic", r.abs(d.pic)));
        }
        if (r.i("has_details", 1) != 0) {
            for (Map.Entry<String, String> e : h.details.entrySet()) details.add(obj("name", e.getKey(), "value", e.getValue()));
        }
        return obj("info", info, "pics", pics, "fees", fees, "devices", devices, "details", details);
    }

    static Object share(Req r) {
        Store.House h = house(r, "house_id");
        String name = r.str("renter_name");
        String link = "/pages/share/" + h.id;
        if (!name.isEmpty() && !"null".equals(name)) {
            try {
                link += "?renter_name=" + java.net.URLEncoder.encode(name, "UTF-8");
            } catch (java.io.UnsupportedEncodingException e) {
                throw new IllegalStateException(e);
            }
        }
        return obj("link", r.abs(link));
    }

    static Object collect(Req r) {
        Store.User u = r.user();
        Store.House h = house(r, "house_id");
        Set<Long> set = r.store.collects.get(u.id);
        if (set == null) r.store.collects.put(u.id, set = new java.util.LinkedHashSet<>());
        if (r.i("op_type", 1) == 1) {
            set.add(h.id);
            r.message = "收藏成功";
        } else {
            set.remove(h.id);
            r.message = "已取消收藏";
        }
        return null;
    }

    // ---- landlord side ----

    static Object floorRooms(Req r) {
        Store.House h = house(r, "house_id");
        boolean vacantOnly = r.i("contract_state", 1) == 2;
        Map<Integer, List<Object>> floors = new TreeMap<>();
        for (Store.Room room : r.store.roomsOf(h.id)) {
            if (vacantOnly && room.signingStatus != 0) continue;
            if (!floors.containsKey(room.floor)) floors.put(room.floor, new ArrayList<Object>());
            floors.get(room.floor).add(obj("room_number", room.number, "room_id", String.valueOf(room.id)));
        }
        List<Object> floorList = new ArrayList<>();
        for (Map.Entry<Integer, List<Object>> e : floors.entrySet()) {
            floorList.add(obj("floor_number", String.valueOf(e.getKey()), "floor_id", h.id + "-" + e.getKey(), "rooms", e.getValue()));
        }
        List<Object> data = new ArrayList<>();
        data.add(obj("floors", floorList));
        return data;
    }

    static Object upload(Req r) {
        r.user();
        if (r.files.isEmpty()) throw new Req.ApiError(1, "请选择图片");
        List<String> paths = new ArrayList<>();
        for (Map.Entry<String, Store.StoredFile> e : r.files.entrySet()) {
            String name = s(r.fileNames.get(e.getKey()));
            int dot = name.lastIndexOf('.');
            String path = "/files/" + r.store.nextId() + (dot >= 0 ? name.substring(dot).toLowerCase() : ".jpg");
            r.store.files.put(path, e.getValue());
            paths.add(path);
        }
        r.message = "上传成功";
        return obj("images", String.join(",", paths), "path", paths.get(0));
    }

    static Object tipOff(Req r) {
        Store.User u = r.user();
        Store.House h = house(r, "target_house_id");
        if (r.str("options").isEmpty() && r.str("reason").isEmpty()) throw new Req.ApiError(1, "请选择举报原因");
        Store.TipOff t = new Store.TipOff();
        t.userId = u.id;
        t.houseId = h.id;
        t.options = r.str("options");
        t.reason = r.str("reason");
        r.store.tipOffs.add(t);
        r.message = "举报成功，我们会尽快处理";
        return null;
    }

    // ---- meets ----

    static Map<String, Object> meetJson(Store.Meet m) {
        return obj("id", m.id, "create_time", m.created, "update_time", m.updated);
    }

    static Object applyMeet(Req r) {
        Store.User u = r.user();
        Store st = r.store;
        Store.House h = house(r, "house_id");
        if (!listable(st, h, r.now)) throw new Req.ApiError(1, "该房源已下架，无法约看");
        long begin = r.num("begin_time", 0), end = r.num("end_time", 0);
        if (begin <= 0 || begin >= end) throw new Req.ApiError(1, "请选择正确的看房时间");
        long meetId = r.num("meet_id", 0);
        Store.Meet m = st.meetOf(u.id, h.id);
        if (meetId != 0 && (m == null || m.id != meetId)) throw new Req.ApiError(404, "约看记录不存在");
        if (m == null) {
            m = st.newMeet(u.id, h.id, r.now);
        } else {
            if (m.count >= 2) throw new Req.ApiError(1, "已多次约看该房源，不可再重复约看");
            m.count++;
        }
        m.status = 1;
        m.tenantDeleted = false;
        m.renterDeleted = false;
        m.begin = begin;
        m.end = end;
        m.message = r.str("message");
        m.updated = r.now;
        r.message = "约看申请已发送";
        return meetJson(m);
    }

    static Store.Meet meet(Req r) {
        Store.Meet m = r.store.meets.get(r.num("meet_id", -1));
        if (m == null) throw new Req.ApiError(404, "约看记录不存在");
        return m;
    }

    static Object handleByTenant(Req r) {
        Store.User u = r.user();
        Store.Meet m = meet(r);
        if (m.tenantId != u.id) throw new Req.ApiError(404, "约看记录不存在");
        if (r.i("type", 0) != 2) throw new Req.ApiError(1, "不支持的操作");
        m.tenantDeleted = true;
        m.updated = r.now;
        r.message = "已取消约看";
        return null;
    }

    static Object handleByRenter(Req r) {
        Store.User u = r.user();
        Store.Meet m = meet(r);
        Store.House h = r.store.houses.get(m.houseId);
        if (h == null || h.landlordId != u.id) throw new Req.ApiError(1, "无权处理该约看");
        int type = r.i("type", 0);
        if (type == 4) {
            m.renterDeleted = true;
            r.message = "已删除";
            return null;
        }
        if (type != 1 && type != 2) throw new Req.ApiError(1, "不支持的操作");
        if (m.status != 1) throw new Req.ApiError(409, "该约看已处理");
        m.status = type == 2 ? 2 : 3;
        m.updated = r.now;
        r.store.addMessage(m.tenantId, h.id, 0, "房东" + (type == 2 ? "同意" : "拒绝") + "了您对" + h.village + "的约看申请");
        r.message = type == 2 ? "已同意约看" : "已拒绝约看";
        return null;
    }

    static Object meetsOfRenter(Req r) {
        Store.User u = r.user();
        long houseId = r.num("house_id", 0);
        List<Object> rows = new ArrayList<>();
        for (Store.Meet m : r.store.meets.values()) {
            Store.House h = r.store.houses.get(m.houseId);
            if (h == null || h.landlordId != u.id || m.renterDeleted) continue;
            if (houseId > 0 && m.houseId != houseId) continue;
            // The landlord's meet manager reads each row as the asking user.
            Store.User t = r.store.users.get(m.tenantId);
            Map<String, Object> row = meetJson(m);
            row.put("phone", t == null ? "" : t.phone);
            row.put("realName", t == null ? "" : t.realName);
            row.put("meetState", String.valueOf(m.status));
            boolean reported = false;
            for (Map<String, Object> report : r.store.old.userReports) {
                reported |= report.get("userId").equals(u.id) && report.get("target").equals(m.tenantId);
            }
            row.put("isUserReported", reported);
            rows.add(0, row);
        }
        return Out.page(rows, r, 15);
    }
}
