// Stands in for the app's backend server (the real one can't be had here): messages and articles,
// life services and their orders, feedback, the update check, and the pages and images it serves.
package backend;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import static backend.Out.obj;

public class MiscApi {

    static void register(Map<String, BackendServer.Handler> api, Map<String, BackendServer.Handler> prefixes) {
        api.put("/message/300/getMessageNumber", MiscApi::messageNumber);
        api.put("/message/300/getArticleList", MiscApi::articles);
        api.put("/message/300/getArticleInfo", MiscApi::article);
        api.put("/message/300/getMessageListByUser", MiscApi::messages);
        api.put("/message/300/changeMessageStatus", MiscApi::markMessages);
        api.put("/oto/oto-service/service-list", MiscApi::lifeServices);
        api.put("/oto/oto-service/order-list", MiscApi::orders);
        api.put("/oto/oto-service/delete-orders", MiscApi::deleteOrder);
        api.put("/main/300/common/feedback", MiscApi::feedback);
        api.put("/main/300/AppVersion/latestVersion", MiscApi::latestVersion);
        prefixes.put("/files/", MiscApi::file);
        prefixes.put("/static/", MiscApi::file);
        prefixes.put("/pages/", MiscApi::page);
        prefixes.put("/UserApi/story", r -> Out.html("关于我们", "<p>租房、约看、签约、交租，一站完成。</p>"));
    }

    // ---- messages and articles ----

    static Object messageNumber(Req r) {
        Store st = r.store;
        Store.User u = r.user();
        int count = 0, sys = 0;
        for (Store.Message m : st.messages.values()) {
            if (m.userId == u.id && !m.viewed) count++;
        }
        for (Store.Article a : st.articles.values()) {
            if (!st.articleViews.contains(u.id + ":" + a.id)) sys++;
        }
        return obj("count", count, "sysMessageNumber", sys);
    }

    /** Newest first; the rows returned count as seen from now on (each shows what it was before). */
    static Object articles(Req r) {
        Store st = r.store;
        Store.User u = r.user();
        List<Store.Article> all = new ArrayList<>(st.articles.values());
        java.util.Collections.reverse(all);
        Map<String, Object> page = Out.page(all, r, 15);
        List<Object> rows = new ArrayList<>();
        for (Object o : (List<?>) page.get("list")) {
            Store.Article a = (Store.Article) o;
            String key = u.id + ":" + a.id;
            rows.add(obj("id", a.id, "create_time", a.sendTime, "update_time", a.sendTime, "title", a.title,
                    "subtitle", a.subtitle, "send_time", a.sendTime, "is_view", st.articleViews.contains(key) ? 1 : 0,
                    "cover", r.abs(a.cover)));
            st.articleViews.add(key);
        }
        page.put("list", rows);
        return page;
    }

    static Object article(Req r) {
        Store.User u = r.user();
        Store.Article a = r.store.articles.get(r.num("id", -1));
        if (a == null) throw new Req.ApiError(404, "消息不存在");
        r.store.articleViews.add(u.id + ":" + a.id);
        return "<html><head><meta charset=\"utf-8\"></head><body><h3>" + Out.esc(a.title) + "</h3>" + a.html + "</body></html>";
    }

    static Object messages(Req r) {
        Store.User u = r.user();
        int type = r.i("message_type", -1);
        List<Object> rows = new ArrayList<>();
        for (Store.Message m : r.store.messages.values()) {
            if (m.userId != u.id || (type >= 0 && m.type + 1 != type)) continue;
            rows.add(0, obj("id", m.id, "create_time", m.created, "update_time", m.created, "type", m.type + 1,
                    "content", m.content, "is_view", m.viewed ? 1 : 0));
        }
        return Out.page(rows, r, 15);
    }

    /** Type 2 deletes the caller's messages given, any other type marks them read. */
    static Object markMessages(Req r) {
        Store.User u = r.user();
        Set<String> ids = new HashSet<>();
        for (String id : r.str("message_id").split(",")) ids.add(id.trim());
        boolean delete = r.i("type", 0) == 2;
        for (java.util.Iterator<Store.Message> it = r.store.messages.values().iterator(); it.hasNext(); ) {
            Store.Message m = it.next();
            if (m.userId != u.id || !ids.contains(String.valueOf(m.id))) continue;
            if (delete) it.remove();
            else m.viewed = true;
        }
        return null;
    }

    // ---- life services and orders ----

    static Object lifeServices(Req r) {
        r.user();
        List<Object> rows = new ArrayList<>();
        for (Store.LifeService s : r.store.lifeServices) {
            rows.add(obj("name", s.name, "picture", s.picture, "unable_picture", s.unablePicture,
                    "url", r.abs("/pages/life/" + s.id + "?from=app")));
        }
        return obj("list", rows);
    }

    static Object orders(Req r) {
        Store.User u = r.user();
        int status = r.i("status", 0);
        List<Object> rows = new ArrayList<>();
        for (Store.Order o : r.store.orders.values()) {
            if (o.userId != u.id || (status != 0 && o.status != status)) continue;
            rows.add(0, obj("id", o.id, "create_time", o.created, "update_time", o.updated,
                    "provider_logo", r.abs(o.providerLogo), "order_title", o.title, "price", o.price, "status", o.status,
                    "display_status", o.displayStatus, "detail_url", r.abs("/pages/order/" + o.id)));
        }
        return Out.page(rows, r, 15);
    }

    static Object deleteOrder(Req r) {
        Store.User u = r.user();
        Store.Order o = r.store.orders.get(r.num("order_id", -1));
        if (o == null || o.userId != u.id) throw new Req.ApiError(404, "订单不存在");
        r.store.orders.remove(o.id);
        r.message = "订单已删除";
        return null;
    }

    // ---- feedback, update ----

    static Object feedback(Req r) {
        Store.User u = r.user();
        String content = r.str("content");
        if (content.isEmpty()) throw new Req.ApiError(1, "请输入反馈内容");
        if (content.length() > 500) throw new Req.ApiError(1, "反馈内容不能超过500字");
        Store.Feedback f = new Store.Feedback();
        f.userId = u.id;
        f.content = content;
        r.store.feedback.add(f);
        r.message = "感谢您的反馈";
        return null;
    }

    static Object latestVersion(Req r) {
        Store st = r.store;
        boolean newer = !st.latestVersion.isEmpty() && compareVersions(st.latestVersion, r.str("version_code")) > 0;
        return obj("has_update", newer ? 1 : 0, "force_update", newer ? st.forceUpdate : 0,
                "download_url", newer ? r.abs(st.downloadPath) : "", "version_code", st.latestVersion,
                "version_log", newer ? st.versionLog : "");
    }

    static int compareVersions(String a, String b) {
        String[] x = a.split("\\."), y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int p = i < x.length ? leadingNumber(x[i]) : 0, q = i < y.length ? leadingNumber(y[i]) : 0;
            if (p != q) return Integer.compare(p, q);
        }
        return 0;
    }

    static int leadingNumber(String v) {
        int n = 0;
        for (char c : v.toCharArray()) {
            if (!Character.isDigit(c)) break;
            n = n * 10 + (c - '0');
        }
        return n;
    }

    // ---- files and pages ----

    static Object file(Req r) {
        Store.StoredFile f = r.store.files.get(r.path);
        return f == null ? Out.notFound() : new Out.Raw(200, f.mime, f.bytes);
    }

    /** /pages/protocol/{type}, /pages/share/{house}, /pages/life/{service}, /pages/order/{order} */
    static Object page(Req r) {
        Store st = r.store;
        String[] parts = r.path.split("/");
        if (parts.length != 4) return Out.notFound();
        long id;
        try {
            id = Long.parseLong(parts[3]);
        } catch (NumberFormatException e) {
            return Out.notFound();
        }
        if ("protocol".equals(parts[2])) {
            String[] p = st.protocols.get((int) id);
            return p == null ? Out.notFound() : Out.html(p[0], p[1]);
        }
        if ("share".equals(parts[2])) {
            Store.House h = st.houses.get(id);
            if (h == null) return Out.notFound();
            String from = r.str("renter_name");
            return Out.html(h.village, "<p>" + Out.esc(h.model) + "，月租 " + HouseApi.rentText(st, h) + " 元</p><p>"
                    + Out.esc(h.address) + "</p>" + (from.isEmpty() ? "" : "<p>" + Out.esc(from) + " 推荐</p>")
                    + (h.pics.isEmpty() ? "" : "<img src=\"" + Out.esc(h.pics.get(0)) + "\" width=\"100%\">"));
        }
        if ("life".equals(parts[2])) {
            for (Store.LifeService s : st.lifeServices) {
                if (s.id == id) return Out.html(s.name, "<p>城市：" + Out.esc(r.str("cityName")) + "</p>");
            }
            return Out.notFound();
        }
        if ("order".equals(parts[2])) {
            Store.Order o = st.orders.get(id);
            if (o == null) return Out.notFound();
            return Out.html(o.title, "<p>金额：￥" + Out.esc(o.price) + "</p><p>状态：" + Out.esc(o.displayStatus) + "</p><p>下单时间："
                    + Out.date(o.created, "yyyy-MM-dd HH:mm") + "</p>");
        }
        return Out.notFound();
    }
}
