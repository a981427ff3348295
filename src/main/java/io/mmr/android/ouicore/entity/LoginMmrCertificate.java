/*
 * Holds the logged-in user's profile and credential fields and stores them as one JSON string in
 * shared preferences. cache serializes the whole object with GsonHel under a fixed key, and
 * getCache reads that key back and deserializes it. clear removes the key through BaseApp's
 * instance. All three must use the same key string for the round trip to work, and
 * hasValidMmrLogin judges a login by the id alone.
 */
package io.mmr.android.ouicore.entity;

import android.content.Context;

import io.mmr.android.ouicore.base.BaseApp;
import io.mmr.android.ouicore.im.provider.model.MmrImCredential;
import io.mmr.android.ouicore.net.bage.GsonHel;
import io.mmr.android.ouicore.utils.L;
import io.mmr.android.ouicore.utils.SharedPreferencesUtil;

public class LoginMmrCertificate {
    private static final String TAG = "LoginMmrCertificate";
    public int id;
    public String im_id;
    public String token;
    public String phone;
    public String pwd;
    public String password;
    public String huanxin_username;
    public String huanxin_token;
    public String name;
    public String user_type;
    public int status;
    public String level;
    public int browse_num;
    public int focus_num;
    public int fans_num;
    public int review_num;
    public int view_like_num;
    public int demand_like_num;
    public String label;
    public String userToken;

    public String emergency;
    public String area;
    public String invited_code;
    public int firm_status;
    public String create_time;
    public String update_time;
    public String openid;
    public String unionid;
    public String card;

    public String pay_password;
    public String phone2;
    public String realName;
    public String site;
    public String avatar;
    public int assure_status;
    public String card_one;
    public int money;
    public String card_two;
    public String apple_openid;
    public int sex;
    public String address;
    public String province;
    public String city;
    public String union_level;
    public int real_status;
    public String site_level;

    public int look_status;
    // 吾空 IM 凭证
    public MmrImCredential wukong_im;
    // wukong_im 的错误信息
    public String wukong_im_error;
    public String last_check_msg_time;

    /**
     * An object built or deserialized without an id keeps the int default 0, so it counts as not
     * logged in; any positive id passes, whatever the token fields hold.
     */
    public boolean hasValidMmrLogin() {
        return id > 0;
    }

    public void cache(Context c) {
        // Every public field goes into the JSON, and a later call replaces the whole earlier entry
        // under the same key.
        SharedPreferencesUtil.get(c).setCache("user.LoginMmrCertificate", GsonHel.toJson(this));
    }

    public static LoginMmrCertificate getCache(Context c) {
        String res = SharedPreferencesUtil.get(c).getString("user.LoginMmrCertificate");
        // An empty stored string is treated as no cache and yields null instead of a parse, so
        // callers must handle null.
        if (res.isEmpty()) return null;
        return GsonHel.fromJson(res,LoginMmrCertificate.class);
    }
    public static void clear() {
        // Takes the context from BaseApp's instance rather than a parameter, so it can be called
        // where no Context is at hand.
        SharedPreferencesUtil.remove(BaseApp.inst(), "user.LoginMmrCertificate");
        L.e(TAG,"LoginMmrCertificate 已移除");
    }
}
