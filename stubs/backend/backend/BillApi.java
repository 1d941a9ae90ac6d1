// Stands in for the app's backend server (the real one can't be had here): bills, coupons and rent
// payments. Applying to pay only opens a transaction; the bill is paid once the app syncs a
// successful result, so nothing here answers "paid" on its own.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

import static backend.Out.obj;

public class BillApi {

    static void register(Map<String, BackendServer.Handler> api) {
        api.put("/main/300/bill/list-for-tenant", BillApi::list);
        api.put("/main/300/bill/info-for-tenant", BillApi::info);
        api.put("/main/300/bill/make", BillApi::make);
        api.put("/marketing/coupon/list", BillApi::coupons);
        api.put("/pay/ping/payment/pay-way", BillApi::payWay);
        api.put("/pay/ping/payment/apply-pay", BillApi::applyPay);
        api.put("/pay/ping/payment/sync-pay-result", BillApi::syncResult);
        api.put("/main/300/total-bill/list", BillApi::totalList);
        api.put("/main/300/total-bill/info", BillApi::totalInfo);
        api.put("/main/300/bill/trade-info-for-tenant", BillApi::tradeInfo);
    }

    /** A bill of a contract of the caller (tenant or landlord); else 404. */
    static Store.Bill bill(Req r, Store.User u, Store.Bill b) {
        Store.Contract c = b == null ? null : r.store.contracts.get(b.contractId);
        if (c == null || (c.tenantId != u.id && r.store.landlordOf(c) != u.id)) throw new Req.ApiError(404, "账单不存在");
        return b;
    }

    static Store.Bill byOrderNo(Store st, String orderNo) {
        for (Store.Bill b : st.bills.values()) {
            if (("B" + b.id).equals(orderNo)) return b;
        }
        return null;
    }

    static Object list(Req r) {
        Store st = r.store;
        Store.User u = r.user();
        String contractId = r.str("contract_id");
        if (!contractId.isEmpty()) ContractApi.contract(r, u, "contract_id");
        List<Store.Bill> found = new ArrayList<>();
        for (Store.Bill b : st.bills.values()) {
            Store.Contract c = st.contracts.get(b.contractId);
            if (c == null || st.billState(b, r.now) == 1) continue;
            if (contractId.isEmpty() ? c.tenantId == u.id : String.valueOf(c.id).equals(contractId)) found.add(b);
        }
        Collections.sort(found, new Comparator<Store.Bill>() {
            public int compare(Store.Bill a, Store.Bill b) {
                return Long.compare(b.payRentTime, a.payRentTime);
            }
        });
        List<Object> rows = new ArrayList<>();
        for (Store.Bill b : found) {
            Store.Contract c = st.contracts.get(b.contractId);
            rows.add(obj("id", b.id, "create_time", b.created, "update_time", b.updated, "year", b.year,
                    "bill_state", st.billState(b, r.now), "rent_pay_type", c.rentPayType,
                    "bill_amount", Out.money(b.amount), "pay_model", b.payModel, "order_no", "B" + b.id));
        }
        Map<String, Object> page = Out.page(rows, r, 15);
        ContractApi.addPending(st, u, page);
        return page;
    }

    static Object info(Req r) {
        Store st = r.store;
        Store.Bill b = bill(r, r.user(), st.bills.get(r.num("id", -1)));
        Store.Contract c = st.contracts.get(b.contractId);
        Store.House h = st.houses.get(c.houseId);
        Store.Room room = st.rooms.get(c.roomId);
        Store.User t = st.users.get(c.tenantId), l = st.users.get(st.landlordOf(c));
        if (l == null) l = new Store.User();
        if (t == null) t = new Store.User();
        List<Object> lines = new ArrayList<>();
        for (Store.BillLine line : b.lines) {
            lines.add(obj("name", line.name, "money", Out.money(line.money), "rent_start_time", line.start, "rent_end_time", line.end));
        }
        return obj("bill_id", String.valueOf(b.id), "order_no", "B" + b.id, "bill_amount", Out.money(b.amount),
                "bill_state", st.billState(b, r.now), "pay_model", b.payModel, "is_first_bill", b.first ? 1 : 0,
                "bill_start_time", b.start, "bill_end_time", b.end, "pay_rent_time", b.payRentTime, "payday", (long) c.payday,
                "month", b.month, "year", b.year, "rent", Out.amount(c.rent), "rent_pay_type", c.rentPayType,
                "remark", b.remark, "details_json", lines,
                "renter_id", String.valueOf(l.id), "renter_name", l.realName, "renter_phone", l.phone,
                "renter_id_number", l.idNumber, "renter_account", l.account, "renter_account_name", l.accountName,
                "tenant_id", String.valueOf(t.id), "tenant_name", t.realName, "tenant_phone", t.phone,
                "tenant_id_number", t.idNumber, "village", h == null ? "" : h.village,
                "district", h == null ? "" : HouseApi.region(st, h.districtCode).name,
                "district_code", h == null ? 0 : ContractApi.num(h.districtCode),
                "full_address", h == null ? "" : h.address, "floor_number", room == null ? 0 : room.floor,
                "room_number", room == null ? "" : room.number, "cover_img", h == null || h.pics.isEmpty() ? "" : h.pics.get(0),
                "area", h == null ? 0 : h.area, "publish_type", c.publishType,
                "model_room_num", h == null ? 0 : h.roomNum, "model_hall_num", h == null ? 0 : h.hallNum,
                "model_kitchen_num", h == null ? 0 : h.kitchenNum, "model_toilet_num", h == null ? 0 : h.toiletNum,
                "create_time", b.created, "update_time", b.updated);
    }

    /** The landlord sets the amount of drafted or due bills; they become due. */
    static Object make(Req r) {
        Store st = r.store;
        Store.User u = r.user();
        JsonArray entries;
        try {
            entries = new JsonParser().parse(r.str("bill_json")).getAsJsonArray();
        } catch (RuntimeException e) {
            throw new Req.ApiError(1, "账单数据格式错误");
        }
        for (JsonElement e : entries) {
            JsonObject o = e.getAsJsonObject();
            Store.Bill b = st.bills.get(o.has("id") ? o.get("id").getAsLong() : -1);
            Store.Contract c = b == null ? null : st.contracts.get(b.contractId);
            if (c == null || st.landlordOf(c) != u.id) throw new Req.ApiError(404, "账单不存在");
            int bs = st.billState(b, r.now);
            if (bs != 1 && bs != 2 && bs != 4) throw new Req.ApiError(409, "账单已支付或已失效");
            String extras = o.has("extras") && !o.get("extras").isJsonNull() ? o.get("extras").getAsString() : "";
            if (o.has("amount") && !o.get("amount").isJsonNull()) b.amount = o.get("amount").getAsDouble();
            b.remark = o.has("remark") && !o.get("remark").isJsonNull() ? o.get("remark").getAsString() : "";
            try {
                double fee = Double.parseDouble(extras);
                if (fee != 0) b.lines.add(new Store.BillLine("杂费", fee, b.start, b.end));
            } catch (NumberFormatException ignored) {
                // no extra fee line
            }
            b.state = 2;
            b.updated = r.now;
            st.addMessage(c.tenantId, c.houseId, 1, b.year + "年" + b.month + "月账单已出，金额" + Out.money(b.amount) + "元");
        }
        r.message = "账单已发送";
        return null;
    }

    // ---- coupons ----

    static Object coupons(Req r) {
        Store st = r.store;
        Store.User u = r.user();
        boolean forBill = r.i("list_type", 0) == 1;
        double amount = Double.MAX_VALUE;
        if (forBill) {
            Store.Bill b = bill(r, u, st.bills.get(r.num("bill_id", -1)));
            amount = b.amount;
        }
        List<Object> rows = new ArrayList<>();
        for (Store.Coupon c : st.coupons.values()) {
            if (c.userId != u.id) continue;
            if (forBill && (c.used || c.endTime <= r.now || c.discount > amount)) continue;
            rows.add(0, obj("id", c.id, "create_time", 0L, "update_time", 0L, "coupon_id", String.valueOf(c.id),
                    "coupon_name", c.name, "type_name", c.typeName, "discount_amount", String.valueOf(c.discount),
                    "end_time", c.endTime, "used_status", c.used ? 1 : 0));
        }
        return Out.page(rows, r, 15);
    }

    // ---- payment ----

    static Object payWay(Req r) {
        r.user();
        List<Object> plans = new ArrayList<>(), ways = new ArrayList<>();
        for (Store.PayPlan p : r.store.payPlans) {
            plans.add(obj("id", p.id, "create_time", 0L, "update_time", 0L, "stage", p.stage, "rate", p.rate));
        }
        for (Store.PayWay w : r.store.payWays) {
            ways.add(obj("id", w.id, "create_time", 0L, "update_time", 0L, "name", w.name, "show_name", w.showName,
                    "image", r.abs(w.image), "is_priority", w.priority));
        }
        return obj("id", 0L, "create_time", 0L, "update_time", 0L, "pay_plan", plans, "pay_way", ways);
    }

    static Object applyPay(Req r) {
        Store st = r.store;
        Store.User u = r.user();
        Store.Bill b = byOrderNo(st, r.str("object_id"));
        Store.Contract c = b == null ? null : st.contracts.get(b.contractId);
        if (c == null || c.tenantId != u.id) throw new Req.ApiError(404, "账单不存在");
        int bs = st.billState(b, r.now);
        if (bs != 2 && bs != 4) throw new Req.ApiError(409, "该账单当前不可支付");
        Store.PayWay way = null;
        for (Store.PayWay w : st.payWays) {
            if (w.id == r.num("payway_id", -1)) way = w;
        }
        if (way == null) throw new Req.ApiError(1, "不支持的支付方式");
        Store.Coupon coupon = null;
        long couponId = r.num("coupon_id", 0);
        if (couponId > 0) {
            coupon = st.coupons.get(couponId);
            if (coupon == null || coupon.userId != u.id || coupon.used || coupon.endTime <= r.now || coupon.discount > b.amount) {
                throw new Req.ApiError(1, "优惠券不可用");
            }
        }
        for (Store.Txn old : st.txns.values()) {
            if (old.billId == b.id && old.state == 0) old.state = 2;
        }
        Store.Txn t = new Store.Txn();
        t.id = st.nextId();
        t.no = "T" + t.id;
        t.billId = b.id;
        t.userId = u.id;
        t.couponId = coupon == null ? 0 : coupon.id;
        t.amount = b.amount - (coupon == null ? 0 : coupon.discount);
        t.channel = way.channel;
        t.title = "租金账单 " + b.year + "-" + (b.month < 10 ? "0" : "") + b.month;
        t.created = r.now;
        st.txns.put(t.id, t);
        if (t.amount <= 0) settle(st, t, r.now);
        r.message = "下单成功";
        return obj("id", "ch_" + t.id, "order_no", t.no, "amount", Math.round(t.amount * 100), "channel", way.channelName);
    }

    /** Marks the transaction and its bill paid, and uses the coupon. */
    static void settle(Store st, Store.Txn t, long now) {
        t.state = 1;
        t.payTime = now;
        t.outOrderNo = "P" + now + t.id;
        Store.Bill b = st.bills.get(t.billId);
        b.state = 3;
        b.payModel = 0;
        b.updated = now;
        Store.Coupon coupon = st.coupons.get(t.couponId);
        if (coupon != null) coupon.used = true;
        st.addMessage(t.userId, 0, 2, "您已成功支付" + t.title + "，金额" + Out.money(t.amount) + "元");
    }

    static Object syncResult(Req r) {
        Store st = r.store;
        Store.User u = r.user();
        Store.Txn t = null;
        for (Store.Txn each : st.txns.values()) {
            if (each.no.equals(r.str("transaction_no")) && each.userId == u.id) t = each;
        }
        if (t == null) throw new Req.ApiError(404, "交易不存在");
        if (t.state == 0) {
            if (r.i("status", 0) == 1) settle(st, t, r.now);
            else t.state = 2;
        }
        r.message = t.state == 1 ? "支付成功" : "支付未完成";
        return null;
    }

    static Map<String, Object> orderJson(Store.Txn t) {
        return obj("id", t.id, "create_time", t.created, "update_time", t.payTime == 0 ? t.created : t.payTime,
                "order_no", t.no, "title", t.title, "state", t.state, "pending_time", t.created, "pay_time", t.payTime,
                "amount", Out.money(t.amount), "order_id", String.valueOf(t.billId), "year", Out.date(t.created, "yyyy"),
                "first_time", t.created, "type", 1, "channel", t.channel, "out_order_no", t.outOrderNo);
    }

    static Object totalList(Req r) {
        Store.User u = r.user();
        List<Object> rows = new ArrayList<>();
        for (Store.Txn t : r.store.txns.values()) {
            if (t.userId == u.id && t.state != 2) rows.add(0, orderJson(t));
        }
        return Out.page(rows, r, 15);
    }

    static Object totalInfo(Req r) {
        Store.User u = r.user();
        Store.Txn t = r.store.txns.get(r.num("id", -1));
        if (t == null || t.userId != u.id) throw new Req.ApiError(404, "账单不存在");
        return orderJson(t);
    }

    static Object tradeInfo(Req r) {
        Store st = r.store;
        Store.Bill b = bill(r, r.user(), byOrderNo(st, r.str("order_no")));
        Store.Txn t = st.lastTxn(b.id);
        if (t == null) throw new Req.ApiError(404, "暂无支付记录");
        return obj("id", b.id, "create_time", t.created, "update_time", t.created, "actual_price", t.amount,
                "bill_number", "B" + b.id, "bill_state", t.state == 1 ? 3 : 6,
                "pay_type", t.channel, "pending_time", t.created, "first_time", t.created, "pay_time", t.payTime);
    }
}
