/*
 * Part of the backend stand-in (see StandInServer): a plain stand-in for WeChat's OAuth sign-in
 * service, which is not rebuilt. The app's WeChatLoginHelper calls WeChat's API host
 * (api.weixin.qq.com); under the mmr.server setting N sends those calls here, with that host in the
 * header X-Original-Host. An authorisation code, as the WeChat app hands it to the app's
 * WXEntryActivity, becomes an access token and a WeChat user whose openid and unionid derive from
 * the code, so the same code always gives the same user. Tokens are kept in "wechat_tokens".
 * Answers are WeChat's plain JSON (no envelope), errors as {errcode, errmsg}.
 */
package standin.server;

import com.alibaba.fastjson2.JSONArray;
import com.alibaba.fastjson2.JSONObject;

import java.util.UUID;

final class WechatEndpoints {

    private WechatEndpoints() {
    }

    static void register(StandInServer server) {
        Store store = server.store;
        server.route("/sns/oauth2/access_token", r -> {
            // Only code is read: appid, secret and grant_type, which WeChat requires, are ignored,
            // and a code works on every call, whereas WeChat accepts each code once.
            String code = r.str("code");
            if (code == null || code.trim().isEmpty()) {
                return error(40029, "invalid code");
            }
            JSONObject token = new JSONObject();
            token.put("access_token", UUID.randomUUID().toString().replace("-", ""));
            token.put("expires_in", 7200);
            token.put("refresh_token", UUID.randomUUID().toString().replace("-", ""));
            token.put("openid", "o" + AccountEndpoints.md5("openid:" + code).substring(0, 27));
            token.put("unionid", "u" + AccountEndpoints.md5("unionid:" + code).substring(0, 27));
            token.put("scope", "snsapi_userinfo");
            store.insert("wechat_tokens", new JSONObject(token));
            StandInServer.log("WeChat (" + r.originalHost + ") code " + code + " -> " + token.getString("openid"));
            return StandInServer.Reply.json(token);
        });
        server.route("/sns/userinfo", r -> {
            String openid = r.str("openid");
            // expires_in is never checked, so a stored token never lapses, unlike WeChat's.
            JSONObject token = store.first("wechat_tokens", t -> t.getString("access_token").equals(r.str("access_token")));
            if (token == null || !token.getString("openid").equals(openid)) {
                return error(40001, "invalid credential, access_token is invalid or not latest");
            }
            JSONObject user = new JSONObject();
            user.put("openid", openid);
            user.put("unionid", token.getString("unionid"));
            user.put("nickname", "微信用户" + openid.substring(openid.length() - 4));
            user.put("sex", 0);
            user.put("province", "");
            user.put("city", "");
            user.put("country", "");
            user.put("headimgurl", "");
            user.put("privilege", new JSONArray());
            return StandInServer.Reply.json(user);
        });
    }

    private static StandInServer.Reply error(int code, String message) {
        JSONObject error = new JSONObject();
        error.put("errcode", code);
        error.put("errmsg", message);
        return StandInServer.Reply.json(error);
    }
}
