// Stands in for the app's backend server (the real one can't be had here): accounts, tokens, SMS
// codes (printed to the log instead of sent), identity, CA certificate, credit and protocols.
package backend;

import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Map;
import java.util.UUID;

import static backend.Out.obj;
import static backend.Out.s;

public class UserApi {

    static final SecureRandom RANDOM = new SecureRandom();

    static void register(Map<String, BackendServer.Handler> api) {
        api.put("/message/300/sms/register-sms", UserApi::registerSms);
        api.put("/message/300/sms/reset-pw-sms", UserApi::resetSms);
        api.put("/user/300/tenant/register", UserApi::signUp);
        api.put("/user/300/tenant/login", UserApi::login);
        api.put("/user/300/resetPassword", UserApi::resetPassword);
        api.put("/user/300/tenant/refresh", UserApi::refresh);
        api.put("/user/300/logout", UserApi::logout);
        api.put("/user/300/profile", UserApi::profile);
        api.put("/user/300/ca/info", UserApi::caInfo);
        api.put("/user/300/ca/apply", UserApi::caApply);
        api.put("/user/300/CreditRate", UserApi::creditRate);
        api.put("/user/300/ZhimaSign", UserApi::zhimaSign);
        api.put("/main/300/common/getProtocol", UserApi::protocol);
    }

    /** UserEntity as the app reads it; token is "" when not the caller's own. The payout account's id
     *  is "" while none is bound. */
    static Map<String, Object> userJson(Store st, Store.User u, String token, long now) {
        Store.Contract c = st.currentContract(u.id, now);
        return obj("id", String.valueOf(u.id), "token", s(token), "phone", u.phone,
                "real_name", u.realName, "sex", u.sex, "id_number", u.idNumber, "state", u.state,
                "tags", new ArrayList<String>(), "meetCount", st.liveMeets(u.id),
                "contractStatus", c == null ? -1 : st.contractState(c, now),
                "blackListMsg", u.blackListMsg, "jpush_alias", "user_" + u.id,
                "customer_id", u.customerId, "sesame_credit", u.sesameCredit, "couponEnabled", u.couponEnabled,
                "user_type", st.publish.userType(u.id), "auth_status", st.publish.authStatus(u.id),
                "account", obj("id", u.account.isEmpty() ? "" : String.valueOf(u.id),
                        "type", u.accountType, "name", u.accountName, "account", u.account));
    }

    // ---- SMS codes ----

    static void checkPhone(String phone) {
        if (!phone.matches("\\d{11}")) throw new Req.ApiError(1, "请输入正确的手机号");
    }

    static void sendCode(Req r, String phone, String purpose) {
        Store.Sms old = r.store.sms.get(phone + "|" + purpose);
        if (old != null && r.now - old.sent < 60) throw new Req.ApiError(1, "发送太频繁，请稍后再试");
        Store.Sms code = new Store.Sms();
        code.code = String.format("%06d", RANDOM.nextInt(1000000));
        code.sent = r.now;
        code.expires = r.now + 600;
        r.store.sms.put(phone + "|" + purpose, code);
        System.out.println("[SMS] to " + phone + " (" + purpose + "): " + code.code);
        r.message = "验证码已发送";
    }

    /** Consumes the code sent to that phone for that purpose; else code 1. */
    static void useCode(Req r, String phone, String purpose, String given) {
        Store.Sms code = r.store.sms.get(phone + "|" + purpose);
        if (given.isEmpty() || code == null || code.used || code.expires < r.now || !code.code.equals(given)) {
            throw new Req.ApiError(1, "验证码错误或已过期");
        }
        code.used = true;
    }

    static Object registerSms(Req r) {
        String phone = r.str("phone");
        checkPhone(phone);
        if (r.store.userByPhone(phone) != null) throw new Req.ApiError(1, "该手机号已注册");
        sendCode(r, phone, "register");
        return null;
    }

    static Object resetSms(Req r) {
        String phone = r.str("phone");
        checkPhone(phone);
        if (r.store.userByPhone(phone) == null) throw new Req.ApiError(1, "该手机号未注册");
        sendCode(r, phone, "reset");
        return null;
    }

    // ---- accounts ----

    static String newToken(Store st, Store.User u) {
        String token = UUID.randomUUID().toString().replace("-", "");
        st.tokens.put(token, u.id);
        return token;
    }

    static Object signUp(Req r) {
        String phone = r.str("phone");
        String password = r.str("password");
        checkPhone(phone);
        if (r.store.userByPhone(phone) != null) throw new Req.ApiError(1, "该手机号已注册");
        if (password.isEmpty()) throw new Req.ApiError(1, "请输入密码");
        useCode(r, phone, "register", r.str("sms_verify"));
        Store.User u = new Store.User();
        u.id = r.store.nextId();
        u.phone = phone;
        u.password = password;
        r.store.users.put(u.id, u);
        r.message = "注册成功";
        return userJson(r.store, u, newToken(r.store, u), r.now);
    }

    static Object login(Req r) {
        Store.User u = r.store.userByPhone(r.str("phone"));
        if (u == null || !u.password.equals(r.str("password"))) throw new Req.ApiError(1, "手机号或密码错误");
        r.message = "登录成功";
        return userJson(r.store, u, newToken(r.store, u), r.now);
    }

    static Object resetPassword(Req r) {
        String phone = r.str("phone");
        Store.User u = r.store.userByPhone(phone);
        if (u == null) throw new Req.ApiError(1, "该手机号未注册");
        if (r.str("password").isEmpty()) throw new Req.ApiError(1, "请输入密码");
        useCode(r, phone, "reset", r.str("sms_verify"));
        u.password = r.str("password");
        r.message = "密码修改成功";
        return null;
    }

    static Object refresh(Req r) {
        Store.User u = r.user();
        return userJson(r.store, u, r.str("token"), r.now);
    }

    static Object logout(Req r) {
        if (r.opt("token") != null) r.store.tokens.remove(r.opt("token"));
        r.message = "已退出登录";
        return null;
    }

    // ---- identity, CA, credit ----

    static Object profile(Req r) {
        Store.User u = r.user();
        String name = r.str("name");
        String idNumber = r.str("id_number").toUpperCase();
        if (name.isEmpty()) throw new Req.ApiError(1, "请输入真实姓名");
        if (!idNumber.matches("\\d{17}[\\dX]")) throw new Req.ApiError(1, "身份证号码格式不正确");
        for (Store.User other : r.store.users.values()) {
            if (other != u && other.idNumber.equals(idNumber)) throw new Req.ApiError(409, "该身份证号已被认证");
        }
        u.realName = name;
        u.idNumber = idNumber;
        u.sex = r.i("sex", 1) == 0 ? 0 : 1;
        u.state = 2;
        if (r.i("apply_ca", 0) == 1) issueCa(r, u);
        r.message = "认证成功";
        return null;
    }

    static void issueCa(Req r, Store.User u) {
        if (r.store.cas.containsKey(u.id)) return;
        Store.Ca ca = new Store.Ca();
        ca.id = r.store.nextId();
        ca.serialNo = Long.toHexString(RANDOM.nextLong() & Long.MAX_VALUE).toUpperCase();
        ca.idNumber = u.idNumber;
        ca.from = Out.date(r.now, "yyyy-MM-dd");
        ca.to = Out.date(r.now + 730 * Store.DAY, "yyyy-MM-dd");
        r.store.cas.put(u.id, ca);
        u.customerId = "CA" + ca.serialNo;
    }

    static Object caInfo(Req r) {
        Store.Ca ca = r.store.cas.get(r.user().id);
        if (ca == null) throw new Req.ApiError(404, "尚未申请CA证书");
        return obj("id", ca.id, "create_time", 0L, "update_time", 0L, "ca_from", ca.from, "ca_to", ca.to,
                "ca_id_number", ca.idNumber, "ca_serial_no", ca.serialNo);
    }

    static Object caApply(Req r) {
        Store.User u = r.user();
        if (u.state != 2) throw new Req.ApiError(1, "请先实名认证");
        issueCa(r, u);
        r.message = "CA证书申请成功";
        return null;
    }

    static Object creditRate(Req r) {
        Store.User u = r.user();
        return obj("credit_rating", u.creditRating, "sesame_credit", u.sesameCredit);
    }

    static Object zhimaSign(Req r) {
        Store.User u = r.user();
        if (u.state != 2) throw new Req.ApiError(1, "请先实名认证");
        if (!u.realName.equals(r.str("real_name")) || !u.idNumber.equalsIgnoreCase(r.str("id_number"))) {
            throw new Req.ApiError(1, "姓名或身份证号与实名信息不一致");
        }
        String plain = "identity_type=2&cert_no=" + u.idNumber + "&name=" + u.realName + "&nonce=" + RANDOM.nextInt();
        u.zhimaParams = Base64.getEncoder().encodeToString(plain.getBytes(java.nio.charset.StandardCharsets.UTF_8));
        return obj("params", u.zhimaParams, "sign", md5(u.zhimaParams));
    }

    static Object protocol(Req r) {
        int type = r.i("type", -1);
        if (!r.store.protocols.containsKey(type)) throw new Req.ApiError(404, "协议不存在");
        return obj("link", r.abs("/pages/protocol/" + type));
    }

    static String md5(String v) {
        try {
            byte[] hash = MessageDigest.getInstance("MD5").digest(v.getBytes(java.nio.charset.StandardCharsets.UTF_8));
            StringBuilder hex = new StringBuilder();
            for (byte b : hash) hex.append(String.format("%02x", b & 0xff));
            return hex.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
