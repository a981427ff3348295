/*
 * Holds a phone and password pair as a lazily created singleton, saves it as JSON under one
 * preferences key, reads it back, removes it, and builds a URL query from the app's login
 * certificate.
 */
package io.mmr.android.ouicore.entity;

import android.content.Context;
import android.net.Uri;

import io.mmr.android.ouicore.base.BaseApp;
import io.mmr.android.ouicore.net.bage.GsonHel;
import io.mmr.android.ouicore.utils.L;
import io.mmr.android.ouicore.utils.SharedPreferencesUtil;

public class MmrAccountCertificate {
    private static final String TAG = "MmrAccountCertificate";
    public String phone;
    public String pwd;

    private static MmrAccountCertificate instance;

    private MmrAccountCertificate() {
    }

    /**
     * Synchronized so concurrent first calls create only one instance.
     */
    public static synchronized MmrAccountCertificate getInstance() {
        if (instance == null) {
            instance = new MmrAccountCertificate();
        }
        return instance;
    }

    public void cache(Context c) {
        SharedPreferencesUtil.get(c).setCache("user.MmrAccountCertificate", GsonHel.toJson(this));
    }

    public MmrAccountCertificate getCache(Context c) {
        String res = SharedPreferencesUtil.get(c).getString("user.MmrAccountCertificate");
        // An empty stored string yields null; otherwise Gson builds a new object separate from the
        // singleton.
        if (res.isEmpty()) return null;
        return GsonHel.fromJson(res,MmrAccountCertificate.class);
    }

    public String getUrlExtension(Context c) {
        // Reads phone and pwd from BaseApp's loginMmrCertificate rather than this object,
        // URI-encoding each so an & or = inside them cannot split the query.
        return "fromMmrV2=true&username=" + Uri.encode(BaseApp.inst().loginMmrCertificate.phone) + "&pwd=" + Uri.encode(BaseApp.inst().loginMmrCertificate.pwd);
    }

    public static void clear() {
        // Same key that cache writes and getCache reads.
        SharedPreferencesUtil.remove(BaseApp.inst(), "user.MmrAccountCertificate");
        L.e(TAG,"MmrAccountCertificate 已移除");
    }

}
