// Stands in for the app's backend server (the real one can't be had here): contracts (pending ->
// active on confirm, invalid on cancel or refusal), the tenant's signing status and the e-sign pages.
package backend;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Map;

import static backend.Out.obj;

public class ContractApi {

    static final int[] PERIOD_MONTHS = {1, 3, 6, 12};

    static void register(Map<String, BackendServer.Handler> api, Map<String, BackendServer.Handler> prefixes) {
        api.put("/contract/300/status-for-tenant", ContractApi::status);
        api.put("/contract/300/info-for-tenant", ContractApi::info);
        api.put("/contract/300/list-for-tenant", ContractApi::list);
        api.put("/contract/300/confirm", ContractApi::confirm);
        api.put("/contract/300/cancel", ContractApi::cancel);
        api.put("/message/300/sms/sign-to-tenant-sms", ContractApi::signSms);
        api.put("/message/300/sms/sign-verify-sms", ContractApi::signVerify);
        prefixes.put("/esign/", ContractApi::esign);
    }

    /** Puts the caller's pending contract on a list-for-tenant page, so the app asks to confirm it. */
    static void addPending(Store st, Store.User u, Map<String, Object> page) {
        Store.Contract c = st.pendingContract(u.id);
        if (c != null) {
            page.put("pending_contract_id", c.id);
            page.put("pending_contract_source", c.inputType == 1 ? 1 : 0);
        }
    }

    /** A contract the caller may see: its tenant or the landlord; else 404. */
    static Store.Contract contract(Req r, Store.User u, String param) {
        Store.Contract c = r.store.contracts.get(r.num(param, -1));
        if (c == null || (c.tenantId != u.id && r.store.landlordOf(c) != u.id)) throw new Req.ApiError(404, "合同不存在");
        return c;
    }

    static Object status(Req r) {
        Store st = r.store;
        Store.User u = r.user();
        Store.Contract c = st.currentContract(u.id, r.now);
        Map<String, Object> out = obj("id", 0L, "create_time", 0L, "update_time", 0L, "contract_id", "",
                "contract_state", 0, "tenant_phone", u.phone, "renter_phone", "", "village", "", "floor_number", "",
                "room_number", "", "room_id", "", "bill_id", 0L, "contracts", 0, "allow_continue_contract", 0,
                "input_type", 0, "meet_count", st.liveMeets(u.id), "collect_count", st.collectCount(u.id),
                "otoPayStatus", false, "rent_start_date", 0L, "rent_end_date", 0L);
        if (c == null) return out;
        Store.House h = st.houses.get(c.houseId);
        Store.Room room = st.rooms.get(c.roomId);
        Store.User landlord = st.users.get(st.landlordOf(c));
        int cs = st.contractState(c, r.now);
        long billId = 0;
        for (Store.Bill b : st.billsOf(c.id)) {
            int bs = st.billState(b, r.now);
            if (billId == 0 && (bs == 2 || bs == 4)) billId = b.id;
        }
        int sameRoom = 0;
        for (Store.Contract other : st.contracts.values()) {
            if (other.tenantId == u.id && other.roomId == c.roomId) sameRoom++;
        }
        out.put("id", c.id);
        out.put("create_time", c.created);
        out.put("update_time", c.updated);
        out.put("contract_id", String.valueOf(c.id));
        out.put("contract_state", cs);
        out.put("renter_phone", landlord == null ? "" : landlord.phone);
        out.put("village", h == null ? "" : h.village);
        out.put("floor_number", room == null ? "" : String.valueOf(room.floor));
        out.put("room_number", room == null ? "" : room.number);
        out.put("room_id", String.valueOf(c.roomId));
        out.put("bill_id", billId);
        out.put("contracts", sameRoom);
        out.put("allow_continue_contract", cs == 2 ? 1 : 0);
        out.put("input_type", c.inputType);
        out.put("otoPayStatus", cs >= 1 && cs <= 2);
        out.put("rent_start_date", c.start);
        out.put("rent_end_date", c.end);
        return out;
    }

    static List<Object> items(Req r, List<Store.Item> list) {
        List<Object> out = new ArrayList<>();
        for (Store.Item i : list) out.add(obj("id", "", "name", i.name, "pic", i.pic, "image", r.abs(i.pic), "select", 1));
        return out;
    }

    /** ContractBean as the app reads it. */
    static Map<String, Object> contractJson(Req r, Store.Contract c) {
        Store st = r.store;
        Store.House h = st.houses.get(c.houseId);
        Store.Room room = st.rooms.get(c.roomId);
        Store.User tenant = st.users.get(c.tenantId);
        Store.User landlord = st.users.get(st.landlordOf(c));
        int cs = st.contractState(c, r.now);
        boolean esign = c.useFadada == 1 && c.inputType == 0;
        String token = r.str("token");
        String full = h == null ? "" : HouseApi.provinceOf(h.cityCode) + HouseApi.region(st, h.cityCode).name
                + HouseApi.region(st, h.districtCode).name + HouseApi.region(st, h.streetCode).name + h.address;
        Map<String, Object> house = h == null ? obj() : obj("id", String.valueOf(h.id), "village", h.village,
                "district", HouseApi.region(st, h.districtCode).name, "room_number", room == null ? "" : room.number,
                "rent", Out.amount(c.rent), "rent_pay_type", c.rentPayType,
                "cover_img", h.pics.isEmpty() ? "" : h.pics.get(0), "publish_type", c.publishType, "area", h.area,
                "detail_place", h.address, "model_room_num", h.roomNum, "model_hall_num", h.hallNum,
                "model_toilet_num", h.toiletNum);
        Map<String, Object> renter = landlord == null ? obj() : obj("real_name", landlord.realName,
                "phone", landlord.phone, "id_number", landlord.idNumber, "account", landlord.account);
        String view = cs >= 1 && cs <= 3 ? r.abs("/esign/" + c.id + "/view") : "";
        return obj("id", String.valueOf(c.id), "room_id", String.valueOf(c.roomId), "contract_state", cs,
                "confirm_time", c.confirmTime,
                "current_contract", c.state == 4 ? 2 : r.now < c.start ? 0 : r.now <= c.end ? 1 : 2,
                "rent", Out.amount(c.rent), "deposit", Out.amount(c.deposit), "payday", String.valueOf(c.payday),
                "rent_pay_type", c.rentPayType, "rent_start_date", c.start, "rent_end_date", c.end, "rider", c.rider,
                "full_address", full, "input_type", c.inputType, "use_fadada", c.useFadada,
                "origin_contract_id", c.originContractId == 0 ? "" : String.valueOf(c.originContractId),
                "tenant_is_real", tenant != null && tenant.state == 2 ? "" : "请先完成实名认证",
                "sign_url", esign && cs == 0 ? r.abs("/esign/" + c.id + "/sign?token=" + enc(token)) : "",
                "view_url", view, "return_url", esign ? r.abs("/esign/" + c.id + "/return?token=" + enc(token)) : "",
                "update_time", c.updated, "fees", items(r, c.fees), "devices", items(r, c.devices),
                "house", house, "renter", renter,
                "tenant", tenant == null ? obj() : UserApi.userJson(st, tenant, "", r.now));
    }

    static Object info(Req r) {
        Store.User u = r.user();
        return contractJson(r, contract(r, u, "id"));
    }

    static Object list(Req r) {
        Store st = r.store;
        Store.User u = r.user();
        long roomId = r.num("room_id", 0);
        List<Object> rows = new ArrayList<>();
        for (Store.Contract c : st.contracts.values()) {
            if (c.tenantId != u.id || (roomId > 0 && c.roomId != roomId)) continue;
            Store.House h = st.houses.get(c.houseId);
            Store.Room room = st.rooms.get(c.roomId);
            Map<String, Object> house = obj("village", h == null ? "" : h.village,
                    "floor_number", room == null ? 0 : room.floor, "room_number", room == null ? "" : room.number);
            rows.add(0, obj("id", c.id, "create_time", c.created, "update_time", c.updated,
                    "contract", contractJson(r, c), "house", house, "tenant", UserApi.userJson(st, u, "", r.now)));
        }
        Map<String, Object> page = Out.page(rows, r, 15);
        addPending(st, u, page);
        return page;
    }

    static Object confirm(Req r) {
        Store.User u = r.user();
        Store.Contract c = contract(r, u, "contract_id");
        return doConfirm(r, u, c, r.i("agree", 1) == 1);
    }

    /** The tenant signs (agree) or refuses a pending contract; signing starts its bills. */
    static Object doConfirm(Req r, Store.User u, Store.Contract c, boolean agree) {
        Store st = r.store;
        if (c.tenantId != u.id) throw new Req.ApiError(404, "合同不存在");
        if (c.state != 0) throw new Req.ApiError(409, "合同状态已变更");
        c.updated = r.now;
        if (!agree) {
            c.state = 4;
            r.message = "已拒绝签约";
            return null;
        }
        if (u.state != 2) throw new Req.ApiError(1, "请先完成实名认证");
        Store.Room room = st.rooms.get(c.roomId);
        if (room != null && room.signingStatus != 0) throw new Req.ApiError(409, "该房间已被签约");
        c.state = 1;
        c.confirmTime = r.now;
        if (room != null) room.signingStatus = 1;
        makeBills(st, c, r.now);
        st.addMessage(u.id, c.houseId, 1, "您的租约已生效，首期账单已生成，请及时支付");
        r.message = "签约成功";
        return null;
    }

    /** One bill per pay period from start to end; the first (rent + deposit) is due at once. */
    static void makeBills(Store st, Store.Contract c, long now) {
        int months = PERIOD_MONTHS[Math.max(0, Math.min(3, c.rentPayType))];
        Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis(c.start * 1000);
        boolean first = true;
        while (cal.getTimeInMillis() / 1000 < c.end) {
            long from = cal.getTimeInMillis() / 1000;
            int year = cal.get(Calendar.YEAR), month = cal.get(Calendar.MONTH) + 1;
            Calendar due = (Calendar) cal.clone();
            due.set(Calendar.DAY_OF_MONTH, Math.min(c.payday <= 0 ? 1 : c.payday, due.getActualMaximum(Calendar.DAY_OF_MONTH)));
            cal.add(Calendar.MONTH, months);
            long to = Math.min(c.end, cal.getTimeInMillis() / 1000 - 1);
            Store.Bill b = new Store.Bill();
            b.id = st.nextId();
            b.contractId = c.id;
            b.year = year;
            b.month = month;
            b.start = from;
            b.end = to;
            b.first = first;
            b.payRentTime = first ? now : due.getTimeInMillis() / 1000;
            b.lines.add(new Store.BillLine("租金", c.rent * months, from, to));
            if (first && c.deposit > 0) b.lines.add(new Store.BillLine("押金", c.deposit, from, to));
            for (Store.BillLine l : b.lines) b.amount += l.money;
            b.state = first ? 2 : 1;
            b.created = b.updated = now;
            st.bills.put(b.id, b);
            first = false;
        }
    }

    static Object cancel(Req r) {
        Store.User u = r.user();
        Store.Contract c = contract(r, u, "contract_id");
        if (c.tenantId != u.id) throw new Req.ApiError(404, "合同不存在");
        if (c.state != 0) throw new Req.ApiError(409, "合同已生效，无法取消");
        c.state = 4;
        c.updated = r.now;
        r.message = "已取消签约";
        return null;
    }

    // ---- landlord checks the tenant's phone before drawing up a contract ----

    static Object signSms(Req r) {
        r.user();
        String phone = r.str("phone");
        UserApi.checkPhone(phone);
        Store.User t = r.store.userByPhone(phone);
        UserApi.sendCode(r, phone, "sign");
        return obj("state", t != null && t.state == 2 ? 1 : 0);
    }

    static Object signVerify(Req r) {
        r.user();
        String phone = r.str("phone");
        UserApi.useCode(r, phone, "sign", r.str("sms_verify"));
        Store.User t = r.store.userByPhone(phone);
        if (t == null) throw new Req.ApiError(404, "该手机号未注册");
        r.message = "验证成功";
        return UserApi.userJson(r.store, t, "", r.now);
    }

    // ---- e-sign pages: /esign/{id}/sign, /view, /return ----

    static Object esign(Req r) {
        String[] parts = r.path.split("/");
        if (parts.length != 4) return Out.notFound();
        Store.Contract c;
        try {
            c = r.store.contracts.get(Long.parseLong(parts[2]));
        } catch (NumberFormatException e) {
            c = null;
        }
        if (c == null) return Out.notFound();
        if ("return".equals(parts[3])) {
            Store.User u = r.user();
            return doConfirm(r, u, c, true);
        }
        Map<String, Object> j = contractJson(r, c);
        @SuppressWarnings("unchecked") Map<String, Object> house = (Map<String, Object>) j.get("house");
        @SuppressWarnings("unchecked") Map<String, Object> tenant = (Map<String, Object>) j.get("tenant");
        @SuppressWarnings("unchecked") Map<String, Object> renter = (Map<String, Object>) j.get("renter");
        String text = "<p>出租方：" + Out.esc(String.valueOf(renter.get("real_name"))) + "</p>"
                + "<p>承租方：" + Out.esc(String.valueOf(tenant.get("real_name"))) + "</p>"
                + "<p>房屋：" + Out.esc(String.valueOf(j.get("full_address"))) + " " + Out.esc(String.valueOf(house.get("room_number"))) + "</p>"
                + "<p>租期：" + Out.date(c.start, "yyyy-MM-dd") + " 至 " + Out.date(c.end, "yyyy-MM-dd") + "</p>"
                + "<p>月租金：" + Out.money(c.rent) + " 元，押金：" + Out.money(c.deposit) + " 元，每月" + c.payday + "日交租</p>"
                + "<p>" + Out.esc(c.rider) + "</p>";
        if ("sign".equals(parts[3])) {
            if (c.state != 0) return Out.html("电子合同", text + "<p>合同已签署或已失效</p>");
            return Out.html("电子合同", text + "<p><a id=\"sign\" href=\"" + Out.esc(String.valueOf(j.get("return_url")))
                    + "\">确认签署</a></p>");
        }
        if ("view".equals(parts[3])) return Out.html("电子合同", text + "<p>状态：已签署</p>");
        return Out.notFound();
    }

    static int num(String code) {
        try {
            return Integer.parseInt(code);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    static String enc(String v) {
        try {
            return URLEncoder.encode(v, "UTF-8");
        } catch (java.io.UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }
}
