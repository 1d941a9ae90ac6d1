// Stands in for the app's backend server (the real one can't be had here): the landlord's side of
// rented rooms (contract state of a room, ending a tenancy), the landlord's contract list and
// statistics, payout accounts (bank card, Alipay after an SMS code) and the messages of a house.
package backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Map;

import static backend.Out.obj;

public class LandlordApi {

    static void register(Map<String, BackendServer.Handler> api) {
        api.put("/contract/300/status-for-landlord", LandlordApi::roomStatus);
        api.put("/contract/300/eviction-tenant", LandlordApi::evict);
        api.put("/contract/300/list-for-landlord", LandlordApi::contracts);
        api.put("/contract/300/info-for-landlord", LandlordApi::contractInfo);
        api.put("/main/300/house/house-stats", LandlordApi::stats);
        api.put("/user/300/bank/info-by-card", LandlordApi::bankInfo);
        api.put("/user/300/bank/bind", LandlordApi::bindBank);
        api.put("/message/300/sms/bind-alipay-sms", LandlordApi::alipaySms);
        api.put("/user/300/alipay/bind", LandlordApi::bindAlipay);
        api.put("/message/300/getMessageListByHouse", LandlordApi::houseMessages);
        api.put("/message/300/getMessageHouseList", LandlordApi::messageHouses);
        api.put("/main/300/house/sign-info", LandlordApi::signInfo);
        api.put("/contract/300/create-by-landlord", LandlordApi::createContract);
    }

    /** Card number prefixes the stand-in knows, with the bank's code and name. */
    static final String[][] BANKS = {{"622202", "ICBC", "中国工商银行"}, {"622700", "CCB", "中国建设银行"},
            {"622848", "ABC", "中国农业银行"}, {"621661", "BOC", "中国银行"}};

    /** The caller's contract given by the parameter, which must be on one of the caller's houses. */
    static Store.Contract ownContract(Req r, Store.User u, String param) {
        Store.Contract c = r.store.contracts.get(r.num(param, -1));
        if (c == null || r.store.landlordOf(c) != u.id) throw new Req.ApiError(404, "合同不存在");
        return c;
    }

    /** The latest contract of a room that is pending or in force, else null. */
    static Store.Contract roomContract(Store st, long roomId, long now) {
        Store.Contract last = null;
        for (Store.Contract c : st.contracts.values()) {
            int cs = st.contractState(c, now);
            if (c.roomId == roomId && cs <= 3 && cs != 3) last = c;
        }
        return last;
    }

    static Object roomStatus(Req r) {
        Store st = r.store;
        Store.User u = r.user();
        Store.House h = st.houses.get(r.num("house_id", -1));
        if (h == null || h.landlordId != u.id) throw new Req.ApiError(404, "房源不存在");
        Store.Room room = st.rooms.get(r.num("room_id", -1));
        if (room == null || room.houseId != h.id) throw new Req.ApiError(404, "房间不存在");
        Store.Contract c = roomContract(st, room.id, r.now);
        Map<String, Object> out = obj("contract_id", "", "contract_state", 0, "tenant_phone", "", "renter_phone", u.phone,
                "village", h.village, "floor_number", String.valueOf(room.floor), "room_number", room.number,
                "room_id", String.valueOf(room.id), "bill_id", 0L, "contracts", 0, "allow_continue_contract", 0,
                "rent_start_date", 0L, "rent_end_date", 0L);
        int count = 0;
        for (Store.Contract other : st.contracts.values()) {
            if (other.roomId == room.id) count++;
        }
        out.put("contracts", count);
        if (c == null) return out;
        Store.User tenant = st.users.get(c.tenantId);
        int cs = st.contractState(c, r.now);
        long billId = 0;
        for (Store.Bill b : st.billsOf(c.id)) {
            int bs = st.billState(b, r.now);
            if (billId == 0 && bs != 3 && bs != 5) billId = b.id;
        }
        out.put("contract_id", String.valueOf(c.id));
        out.put("contract_state", cs);
        out.put("tenant_phone", tenant == null ? "" : tenant.phone);
        out.put("bill_id", billId);
        out.put("allow_continue_contract", cs == 2 ? 1 : 0);
        out.put("rent_start_date", c.start);
        out.put("rent_end_date", c.end);
        return out;
    }

    /** Step 1 shows what ends (and a stop id); step 2 with that id ends the contract now. */
    static Object evict(Req r) {
        Store st = r.store;
        Store.User u = r.user();
        Store.Contract c = ownContract(r, u, "id");
        int cs = st.contractState(c, r.now);
        if (cs < 1 || cs > 3) throw new Req.ApiError(409, "合同未生效，无法退租");
        String stopId = "stop-" + c.id;
        Store.House h = st.houses.get(c.houseId);
        Store.Room room = st.rooms.get(c.roomId);
        Store.User tenant = st.users.get(c.tenantId);
        if (r.i("step", 1) == 2) {
            if (!stopId.equals(r.str("stopID"))) throw new Req.ApiError(1, "退租信息已失效");
            c.state = 4;
            c.end = r.now;
            c.updated = r.now;
            if (room != null) room.signingStatus = 0;
            st.addMessage(c.tenantId, c.houseId, 0, (h == null ? "" : h.village) + "的租约已由房东终止");
            r.message = "退租成功";
            return null;
        }
        Map<String, Object> info = obj("rent_start_date", c.start, "rent_end_date", c.end,
                "tenant_name", tenant == null ? "" : tenant.realName, "tenant_phone", tenant == null ? "" : tenant.phone,
                "rent", Out.amount(c.rent), "village", h == null ? "" : h.village,
                "district", h == null ? "" : HouseApi.region(st, h.districtCode).name,
                "cover_img", h == null || h.pics.isEmpty() ? "" : h.pics.get(0), "address", h == null ? "" : h.address,
                "full_address", h == null ? "" : h.address, "publish_type", c.publishType, "area", h == null ? 0 : h.area,
                "model_room_num", h == null ? 0 : h.roomNum, "model_hall_num", h == null ? 0 : h.hallNum,
                "model_toilet_num", h == null ? 0 : h.toiletNum);
        return obj("stopID", stopId, "title", "确认退租", "contract_info", info);
    }

    /** The caller's contracts as a landlord, newest first; a keyword matches village, room, tenant name or phone. */
    static Object contracts(Req r) {
        Store st = r.store;
        Store.User u = r.user();
        String keyword = r.opt("keyword") == null ? "" : r.opt("keyword");
        long roomId = r.num("room_id", 0);
        List<Object> rows = new ArrayList<>();
        for (Store.Contract c : st.contracts.values()) {
            if (st.landlordOf(c) != u.id || (roomId > 0 && c.roomId != roomId)) continue;
            Store.House h = st.houses.get(c.houseId);
            Store.Room room = st.rooms.get(c.roomId);
            Store.User tenant = st.users.get(c.tenantId);
            String text = (h == null ? "" : h.village) + " " + (room == null ? "" : room.number) + " "
                    + (tenant == null ? "" : tenant.realName + " " + tenant.phone);
            if (!keyword.isEmpty() && !text.contains(keyword)) continue;
            Map<String, Object> house = obj("village", h == null ? "" : h.village,
                    "floor_number", room == null ? 0 : room.floor, "room_number", room == null ? "" : room.number);
            rows.add(0, obj("id", c.id, "create_time", c.created, "update_time", c.updated,
                    "contract", ContractApi.contractJson(r, c), "house", house,
                    "tenant", tenant == null ? obj() : UserApi.userJson(st, tenant, "", r.now)));
        }
        return Out.page(rows, r, 15);
    }

    static Object contractInfo(Req r) {
        return ContractApi.contractJson(r, ownContract(r, r.user(), "id"));
    }

    /** Counts of the caller's houses and contracts, this month's income and the last six months', newest first. */
    static Object stats(Req r) {
        Store st = r.store;
        Store.User u = r.user();
        int publish = 0, yes = 0, no = 0, in = 0;
        double income = 0, receivable = 0;
        Calendar now = Calendar.getInstance();
        now.setTimeInMillis(r.now * 1000);
        int year = now.get(Calendar.YEAR), month = now.get(Calendar.MONTH) + 1;
        double[] monthly = new double[6];
        for (Store.House h : st.houses.values()) {
            if (h.landlordId != u.id || h.status == 2) continue;
            publish++;
            for (Store.Room room : st.roomsOf(h.id)) {
                Store.Contract c = roomContract(st, room.id, r.now);
                int cs = c == null ? -1 : st.contractState(c, r.now);
                if (cs == 0) in++;
                else if (cs == 1 || cs == 2) yes++;
                else no++;
            }
        }
        for (Store.Bill b : st.bills.values()) {
            Store.Contract c = st.contracts.get(b.contractId);
            if (c == null || st.landlordOf(c) != u.id) continue;
            int bs = st.billState(b, r.now);
            if (bs == 3) {
                int back = (year - b.year) * 12 + month - b.month;
                if (back >= 0 && back < 6) monthly[back] += b.amount;
                if (back == 0) income += b.amount;
            } else if ((bs == 2 || bs == 4) && b.year == year && b.month == month) {
                receivable += b.amount;
            }
        }
        List<Object> list = new ArrayList<>();
        for (int i = 0; i < 6; i++) {
            int m = month - i, y = year;
            while (m <= 0) {
                m += 12;
                y--;
            }
            list.add(obj("year", y, "month", m, "count", Out.amount(monthly[i])));
        }
        int all = yes + no + in;
        return obj("receivable", Out.amount(receivable), "income", Out.amount(income),
                "rate", all == 0 ? "0" : String.valueOf(yes * 100 / all), "contract_yes_count", yes,
                "contract_no_count", no, "contract_in_count", in, "publish_count", publish, "income_list", list);
    }

    static Object bankInfo(Req r) {
        r.user();
        String card = r.str("card_id");
        for (String[] b : BANKS) {
            if (card.startsWith(b[0])) return obj("bank_code", b[1], "bank_name", b[2], "card_type", "储蓄卡");
        }
        throw new Req.ApiError(1, "暂不支持该银行卡");
    }

    /** A card of a known bank, the holder's name and a phone number become the caller's payout account. */
    static Object bindBank(Req r) {
        Store.User u = r.user();
        String card = r.str("account");
        UserApi.checkPhone(r.str("phone"));
        if (r.str("name").isEmpty() || r.str("id_number").isEmpty()) throw new Req.ApiError(1, "请填写完整信息");
        boolean known = false;
        for (String[] b : BANKS) {
            if (card.startsWith(b[0]) && b[1].equals(r.str("bank_code"))) known = true;
        }
        if (!known || card.length() < 16) throw new Req.ApiError(1, "银行卡信息有误");
        u.account = card;
        u.accountName = r.str("name");
        u.accountType = 0;
        r.message = "绑定成功";
        return null;
    }

    static Object alipaySms(Req r) {
        String account = r.str("account");
        if (account.isEmpty()) throw new Req.ApiError(1, "请输入支付宝账号");
        UserApi.sendCode(r, account, "alipay");
        return null;
    }

    /** The code sent for that Alipay account must match. Neither call carries a token: the account is
     *  the phone number that got the code, and it becomes the payout account of the user of that phone. */
    static Object bindAlipay(Req r) {
        String account = r.str("account");
        UserApi.useCode(r, account, "alipay", r.str("sms_verify"));
        Store.User u = r.store.userByPhone(account);
        if (u != null) {
            u.account = account;
            u.accountName = u.realName;
            u.accountType = 1;
        }
        r.message = "绑定成功";
        return null;
    }

    /** The caller's house and bill messages about the house given, newest first. */
    static Object houseMessages(Req r) {
        Store.User u = r.user();
        long houseId = r.num("house_id", -1);
        List<Object> rows = new ArrayList<>();
        for (Store.Message m : r.store.messages.values()) {
            if (m.userId != u.id || m.type > 1 || m.houseId != houseId) continue;
            rows.add(0, obj("id", m.id, "create_time", m.created, "update_time", m.created, "type", m.type + 1,
                    "content", m.content, "is_view", m.viewed ? 1 : 0));
        }
        Map<String, Object> page = Out.page(rows, r, 15);
        // Listing is reading: the rows keep is_view as it stood, and the listed messages are now read.
        for (Object row : (List<?>) page.get("list")) {
            r.store.messages.get(((Number) ((Map<?, ?>) row).get("id")).longValue()).viewed = true;
        }
        return page;
    }

    /** The caller's houses, each with the count of the caller's unread house and bill messages about it. */
    static Object messageHouses(Req r) {
        Store.User u = r.user();
        List<Object> rows = new ArrayList<>();
        for (Store.House h : r.store.houses.values()) {
            if (h.landlordId != u.id || h.status == 2) continue;
            int unread = 0;
            for (Store.Message m : r.store.messages.values()) {
                if (m.userId == u.id && m.houseId == h.id && m.type <= 1 && !m.viewed) unread++;
            }
            rows.add(obj("id", h.id, "create_time", h.created, "update_time", h.created, "village", h.village,
                    "number", unread));
        }
        return Out.page(rows, r, 15);
    }

    /** A fee/device catalogue with the house's own items selected. */
    static List<Object> chosen(Store st, boolean fees, List<Store.Item> own) {
        List<Object> rows = new ArrayList<>();
        List<Store.Item> all = PublishApi.items(st, fees);
        for (int i = 0; i < all.size(); i++) {
            boolean has = false;
            for (Store.Item it : own) has |= it.name.equals(all.get(i).name);
            rows.add(obj("id", String.valueOf(i + 1), "name", all.get(i).name, "pic", all.get(i).pic, "image", "",
                    "select", has ? 1 : 0));
        }
        return rows;
    }

    /** What a lease of the caller's house starts from: the house, its fees and devices, the caller's account. */
    static Object signInfo(Req r) {
        Store st = r.store;
        Store.User u = r.user();
        Store.House h = st.houses.get(r.num("house_id", -1));
        if (h == null || h.landlordId != u.id) throw new Req.ApiError(404, "房源不存在");
        List<Store.Room> rooms = st.roomsOf(h.id);
        Store.Room only = rooms.size() == 1 ? rooms.get(0) : null;
        Map<String, Object> info = obj("id", String.valueOf(h.id), "village", h.village,
                "district", HouseApi.region(st, h.districtCode).name,
                "rent", only == null ? HouseApi.rentText(st, h) : Out.amount(only.rent), "rent_pay_type", 0,
                "cover_img", h.pics.isEmpty() ? "" : h.pics.get(0), "publish_type", rooms.size() > 1 ? 0 : 1,
                "area", h.area, "detail_place", h.address, "model_room_num", h.roomNum,
                "model_hall_num", h.hallNum, "model_toilet_num", h.toiletNum);
        return obj("fees", chosen(st, true, h.fees), "devices", chosen(st, false, h.devices), "info", info);
    }

    static String text(JsonObject o, String name) {
        JsonElement e = o == null ? null : o.get(name);
        return e == null || e.isJsonNull() ? "" : e.getAsString().trim();
    }

    static double money(String v) {
        try {
            return Double.parseDouble(v);
        } catch (NumberFormatException e) {
            throw new Req.ApiError(1, "金额有误");
        }
    }

    /**
     * The landlord's lease (a new one, or a renewal when it carries the id of the contract it
     * continues) becomes a contract pending the tenant's confirmation. The tenant is found by phone
     * and must be registered; a new lease needs a vacant room; the start must come before the end.
     */
    static Object createContract(Req r) {
        Store st = r.store;
        Store.User u = r.user();
        JsonObject o;
        try {
            o = new JsonParser().parse(r.str("contract")).getAsJsonObject();
        } catch (RuntimeException e) {
            throw new Req.ApiError(1, "合同数据格式错误");
        }
        JsonObject tenantJson = o.has("tenant") && o.get("tenant").isJsonObject() ? o.getAsJsonObject("tenant") : null;
        Store.User tenant = st.userByPhone(text(tenantJson, "phone"));
        if (tenant == null) throw new Req.ApiError(1, "租客未注册");
        Store.Contract origin = null;
        Store.House h;
        Store.Room room;
        if (!text(o, "id").isEmpty()) {
            origin = st.contracts.get((long) money(text(o, "id")));
            if (origin == null || st.landlordOf(origin) != u.id) throw new Req.ApiError(404, "合同不存在");
            h = st.houses.get(origin.houseId);
            room = st.rooms.get(origin.roomId);
        } else {
            JsonObject house = o.has("house") && o.get("house").isJsonObject() ? o.getAsJsonObject("house") : null;
            h = st.houses.get((long) money(text(house, "id").isEmpty() ? "-1" : text(house, "id")));
            if (h == null || h.landlordId != u.id) throw new Req.ApiError(404, "房源不存在");
            List<Store.Room> rooms = st.roomsOf(h.id);
            room = text(o, "room_id").isEmpty() ? (rooms.size() == 1 ? rooms.get(0) : null)
                    : st.rooms.get((long) money(text(o, "room_id")));
            if (room == null || room.houseId != h.id) throw new Req.ApiError(1, "请选择房间");
            if (room.signingStatus != 0 || roomContract(st, room.id, r.now) != null) throw new Req.ApiError(409, "该房间已出租");
        }
        Store.Contract c = new Store.Contract();
        c.start = (long) money(text(o, "rent_start_date"));
        c.end = (long) money(text(o, "rent_end_date"));
        if (c.start >= c.end) throw new Req.ApiError(1, "开始日期必须小于结束日期");
        c.id = st.nextId();
        c.houseId = h.id;
        c.roomId = room.id;
        c.tenantId = tenant.id;
        c.rent = money(text(o, "rent"));
        c.deposit = text(o, "deposit").isEmpty() ? 0 : money(text(o, "deposit"));
        c.rentPayType = (int) money(text(o, "rent_pay_type").isEmpty() ? "0" : text(o, "rent_pay_type"));
        c.payday = (int) money(text(o, "payday").isEmpty() ? "5" : text(o, "payday"));
        c.rider = text(o, "rider");
        c.publishType = st.roomsOf(h.id).size() > 1 ? 0 : 1;
        c.originContractId = origin == null ? 0 : origin.id;
        for (String kind : new String[]{"fees", "devices"}) {
            if (!o.has(kind) || !o.get(kind).isJsonArray()) continue;
            for (JsonElement e : o.getAsJsonArray(kind)) {
                Store.Item it = new Store.Item(text(e.getAsJsonObject(), "name"), text(e.getAsJsonObject(), "pic"));
                ("fees".equals(kind) ? c.fees : c.devices).add(it);
            }
        }
        c.created = c.updated = r.now;
        st.contracts.put(c.id, c);
        st.addMessage(tenant.id, h.id, 0, h.village + (origin == null ? "的房东请您确认租约" : "的房东请您确认续约"));
        r.message = "合同已发送给租客";
        return ContractApi.contractJson(r, c);
    }
}
