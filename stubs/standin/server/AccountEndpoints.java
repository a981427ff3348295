/*
 * Part of the backend stand-in (see StandInServer): the account endpoints of the app's start
 * (registration, password and SMS-code login, WeChat login, verification codes, password reset and
 * change, the IM id), the "me" tab's global mute setting, the version check, the diagnostic log
 * upload and the new-member notice. Users live in table "users" with the field names of
 * LoginMmrCertificate (id, phone, name, pwd, password = md5 of the password, token, im_id, avatar,
 * address, ms_map_x/ms_map_y, openid, unionid, ...); SMS codes in "sms_codes".
 *
 * Outside services stood in for: no SMS can be sent here, so a code is printed in the server's log
 * ("[stand-in server] SMS to <phone>: <code>"); the carrier, which trades a one-key login's token for
 * the phone's number, is stood in for by decoding the token that standin.onekey.OneKeyLogin gives;
 * the WeChat official account's template message is only logged and kept in "wechat_office_notices".
 */
package standin.server;

import com.alibaba.fastjson2.JSONObject;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.Base64;
import java.util.UUID;

import static standin.server.TradingEndpoints.blank;
import static standin.server.TradingEndpoints.blankToEmpty;

/**
 * Registers the account routes on the server and answers each one from the shared Store, saving
 * after every change. Registration and the password, code, one-key and WeChat logins all end in
 * login(), which gives the user a fresh token.
 */
final class AccountEndpoints {
    private static final long CODE_LIFETIME_MS = 5 * 60 * 1000L;
    private static final int USED_FOR_REGISTER = 1;
    private static final int USED_FOR_RESET = 2;
    static final String NOT_REGISTERED = "账号不存在,请注册";
    static final String TAKEN = "手机号已被注册，请重新输入";
    private static final String NO_LOGIN = "登录信息不存在，请重新登录";
    private static final SecureRandom RANDOM = new SecureRandom();

    private AccountEndpoints() {
    }

    static void register(StandInServer server) {
        Store store = server.store;
        server.route("/wechat/user/sendSmsV111", r -> sendCode(store, r));
        server.route("/wechat/user/register_wu_kong", r -> register(store, r));
        server.route("/wechat/user/login_wu_kong", r -> loginWithPassword(store, r));
        server.route("/wechat/user/login_code_wu_kong", r -> {
            String phone = phone(r);
            consumeCode(store, phone, r.str("verifyCode", "code"), r.integer("usedFor", 0));
            return login(store, byPhone(store, phone));
        });
        server.route("/wechat/user/login_by_wechat_wu_kong", r -> login(store, byWechat(store, r.str("unionid"), r.str("openid"))));
        server.route("/wechat/user/login_by_one_key_wu_kong", r -> login(store, byPhone(store, oneKeyPhone(r.str("token")))));
        server.route("/wechat/user/updateImID", r -> {
            JSONObject user = byPhone(store, r.require("phone", "缺少手机号"));
            user.put("im_id", r.require("im_id", "缺少消息ID"));
            store.save();
            return null;
        });
        server.route("/wechat/user/checkVerificationCode", r -> {
            checkCode(store, phone(r), r.str("verifyCode", "code"), r.integer("usedFor", 0), false);
            return new JSONObject();
        });
        server.route("/wechat/user/resetPassword", r -> {
            String phone = phone(r);
            JSONObject user = byPhone(store, phone);
            consumeCode(store, phone, r.str("verifyCode", "code"), USED_FOR_RESET);
            user.put("password", r.require("password", "请输入新密码"));
            user.put("pwd", "");
            store.save();
            return new JSONObject();
        });
        server.route("/wechat/user/changePassword", r -> {
            JSONObject user = store.user(r.str("userID"), NO_LOGIN);
            if (!r.require("currentPassword", "请输入原密码").equalsIgnoreCase(user.getString("password"))) {
                throw new StandInServer.ApiException("原密码错误");
            }
            user.put("password", r.require("newPassword", "请输入新密码"));
            user.put("pwd", "");
            store.save();
            return "密码修改成功";
        });
        server.route("/wechat/user/getGlobalMessageMute", r -> muteSetting(store.user(r.str("userId"), NO_LOGIN)));
        server.route("/wechat/user/setGlobalMessageMute", r -> {
            JSONObject user = store.user(r.str("userId"), NO_LOGIN);
            user.put("globalMessageMuted", r.integer("globalMessageMuted", 0) == 1 ? 1 : 0);
            store.save();
            return muteSetting(user);
        });
        server.route("/wechat/user/version_v3", r -> {
            JSONObject latest = newerVersion(store, r);
            JSONObject data = new JSONObject();
            data.put("need_update", latest != null);
            if (latest != null) {
                data.putAll(latest);
            }
            return data;
        });
        server.route("/wechat/user/version_v2", r -> newerVersion(store, r) == null ? "不更新" : "更新");
        server.route("/wechat/problemLog/uploadLog", r -> uploadLog(store, r));
        server.route("/wechat/user/sendNewUserWechatOfficeTempateMessageBatch", r -> {
            JSONObject notice = new JSONObject();
            notice.put("userId", r.str("userId"));
            notice.put("content", "新会员 " + r.str("name") + " 加入");
            notice.put("created", System.currentTimeMillis());
            store.insert("wechat_office_notices", notice);
            StandInServer.log("WeChat official account notice: " + notice.getString("content"));
            return null;
        });
    }

    // ---- SMS codes ----

    private static Object sendCode(Store store, Request r) {
        String phone = phone(r);
        int usedFor = r.integer("usedFor", 0);
        boolean registered = findByPhone(store, phone) != null;
        if (usedFor == USED_FOR_REGISTER && registered) {
            throw new StandInServer.ApiException(TAKEN);
        }
        if (usedFor == USED_FOR_RESET && !registered) {
            throw new StandInServer.ApiException(NOT_REGISTERED);
        }
        // The code is four digits with leading zeros, from 0000 to 9999. Sending a new code for
        // the same phone and use first removes the earlier one, so only the newest code is
        // accepted.
        String code = String.format("%04d", RANDOM.nextInt(10_000));
        store.delete("sms_codes", c -> phone.equals(c.getString("phone")) && c.getIntValue("usedFor") == usedFor);
        JSONObject row = new JSONObject();
        row.put("phone", phone);
        row.put("usedFor", usedFor);
        row.put("code", code);
        row.put("created", System.currentTimeMillis());
        store.insert("sms_codes", row);
        StandInServer.log("SMS to " + phone + ": " + code + " (usedFor " + usedFor + ")");
        return ContactEndpoints.legacy(1, "success", null); // PayPasswordActivity reads code 1, the others the envelope
    }

    /** The code last sent to the phone for this use (any use when usedFor is 0), if it is still valid. */
    static JSONObject checkCode(Store store, String phone, String code, int usedFor, boolean consume) {
        if (code == null || code.isEmpty()) {
            throw new StandInServer.ApiException("请输入验证码");
        }
        // When the request gives no usedFor, it is 0, and any stored code for the phone matches,
        // whether it was sent for registration or for a reset.
        JSONObject sent = store.first("sms_codes", c -> phone.equals(c.getString("phone"))
                && code.equals(c.getString("code")) && (usedFor == 0 || c.getIntValue("usedFor") == usedFor));
        if (sent == null) {
            throw new StandInServer.ApiException("验证码错误");
        }
        if (System.currentTimeMillis() - sent.getLongValue("created") > CODE_LIFETIME_MS) {
            throw new StandInServer.ApiException("验证码已过期，请重新获取");
        }
        if (consume) {
            store.delete("sms_codes", c -> c == sent);
        }
        return sent;
    }

    private static void consumeCode(Store store, String phone, String code, int usedFor) {
        checkCode(store, phone, code, usedFor, true);
    }

    // ---- registration and login ----

    private static Object register(Store store, Request r) {
        String openid = r.str("openid");
        String unionid = r.str("unionid");
        boolean wechat = !blank(openid) || !blank(unionid);
        boolean oneKey = blank(r.str("phone")) && !blank(r.str("token"));
        String phone = oneKey ? oneKeyPhone(r.str("token")) : phone(r);
        if (findByPhone(store, phone) != null) {
            throw new StandInServer.ApiException(TAKEN);
        }
        String pwd = r.require("pwd", "请输入密码");
        // A one-key registration needs no code. A WeChat registration needs one only when it sends
        // a code field. Every other registration must consume a registration code.
        if (!oneKey && (!wechat || !blank(r.str("code")))) {
            consumeCode(store, phone, r.str("code"), USED_FOR_REGISTER);
        }
        JSONObject user = new JSONObject();
        for (String key : new String[]{"name", "avatar", "address", "openid", "unionid", "company_name", "company_contact",
                "company_phone", "company_province", "company_city", "company_district", "company_address",
                "company_capital", "company_established_date", "company_business_scope"}) {
            user.put(key, blankToEmpty(r.str(key)));
        }
        user.put("phone", phone);
        user.put("pwd", pwd);
        // "pwd" keeps the plain text and "password" its md5 as 32 lowercase hex digits. Reset and
        // change store the request's password exactly as sent and blank pwd.
        user.put("password", md5(pwd));
        user.put("sex", r.integer("sex", 1));
        user.put("ms_map_x", r.decimal("ms_map_x", 0));
        user.put("ms_map_y", r.decimal("ms_map_y", 0));
        user.put("firm", blankToEmpty(r.str("company_name")));
        user.put("status", 1);
        user.put("created", System.currentTimeMillis());
        store.add("users", user);
        // The id exists only after store.add, so im_id is set afterwards; login's store.save
        // writes it.
        user.put("im_id", "mmr_" + user.get("id"));
        StandInServer.log("registered user " + user.get("id") + " (" + phone + ")");
        return login(store, user);
    }

    private static Object loginWithPassword(Store store, Request r) {
        JSONObject user = byPhone(store, phone(r));
        String password = r.str("password");
        if (blank(password)) {
            // A client may send the hash as password or the plain text as pwd. The comparison
            // ignores case, so upper-case hex also matches. When the plain pwd hashes to the
            // accepted value, it is stored as the user's pwd.
            password = blank(r.str("pwd")) ? null : md5(r.str("pwd"));
        }
        if (password == null || !password.equalsIgnoreCase(user.getString("password"))) {
            throw new StandInServer.ApiException("密码错误");
        }
        if (!blank(r.str("pwd")) && md5(r.str("pwd")).equalsIgnoreCase(password)) {
            user.put("pwd", r.str("pwd"));
        }
        return login(store, user);
    }

    /** A new session token for the user, answered as the app's login certificate (token and userToken). */
    private static JSONObject login(Store store, JSONObject user) {
        user.put("token", UUID.randomUUID().toString().replace("-", ""));
        store.save();
        JSONObject certificate = new JSONObject(user);
        certificate.remove("created");
        certificate.put("userToken", user.getString("token"));
        return certificate;
    }

    private static JSONObject muteSetting(JSONObject user) {
        JSONObject setting = new JSONObject();
        setting.put("globalMessageMuted", user.getIntValue("globalMessageMuted"));
        return setting;
    }

    /** The newest row of "app_versions" whose version_code is above the caller's, or null. */
    private static JSONObject newerVersion(Store store, Request r) {
        int current = r.integer("versionCode", r.integer("version_code", 0));
        JSONObject latest = null;
        for (JSONObject row : store.where("app_versions", v -> v.getIntValue("version_code") > current)) {
            if (latest == null || row.getIntValue("version_code") > latest.getIntValue("version_code")) {
                latest = row;
            }
        }
        return latest;
    }

    /** Keeps the uploaded report; the app counts a positive "code" as success. */
    private static Object uploadLog(Store store, Request r) throws Exception {
        Request.Upload file = r.files.get("file");
        if (file == null) {
            return StandInServer.Reply.json(legacy(0, "缺少日志文件"));
        }
        JSONObject row = new JSONObject();
        for (String key : new String[]{"user_id", "user_name", "app_version", "manufacturer", "model",
                "android_version", "sdk_version"}) {
            row.put(key, r.str(key));
        }
        row.put("file", store.saveFile(file.bytes, file.fileName));
        row.put("created", System.currentTimeMillis());
        store.insert("problem_logs", row);
        StandInServer.log("problem log from user " + r.str("user_id") + ": " + row.getString("file"));
        return StandInServer.Reply.json(legacy(1, "提交成功"));
    }

    private static JSONObject legacy(int code, String msg) {
        JSONObject o = new JSONObject();
        o.put("code", code);
        o.put("msg", msg);
        return o;
    }

    // ---- users ----

    private static String phone(Request r) {
        String phone = r.str("phone", "phoneNumber");
        if (blank(phone)) {
            throw new StandInServer.ApiException("请输入手机号");
        }
        return phone.trim();
    }

    /** The number a one-key login's token stands for, as the carrier would answer. */
    private static String oneKeyPhone(String token) {
        return new String(Base64.getDecoder().decode(token), StandardCharsets.UTF_8);
    }

    static JSONObject findByPhone(Store store, String phone) {
        return store.first("users", u -> phone.equals(u.getString("phone")));
    }

    private static JSONObject byPhone(Store store, String phone) {
        JSONObject user = findByPhone(store, phone);
        if (user == null) {
            throw new StandInServer.ApiException(NOT_REGISTERED);
        }
        return user;
    }

    private static JSONObject byWechat(Store store, String unionid, String openid) {
        JSONObject user = store.first("users", u -> !blank(unionid) ? unionid.equals(u.getString("unionid"))
                : !blank(openid) && openid.equals(u.getString("openid")));
        if (user == null) {
            throw new StandInServer.ApiException(NOT_REGISTERED);
        }
        return user;
    }

    static String md5(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            return String.format("%032x", new BigInteger(1, digest));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
