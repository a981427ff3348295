/*
 * Gives static read access to the logged-in user's certificate and the values derived from it.
 * account() is the single entry point: it reads the certificate held on the application instance,
 * and when that is null it loads the cached copy and stores it back for later calls. Every other
 * accessor goes through account() and maps a missing certificate or a null field to 0 or an empty
 * string instead of null.
 */
package io.mmr.android.ouicore.utils;

import android.text.TextUtils;

import io.mmr.android.ouicore.base.BaseApp;
import io.mmr.android.ouicore.entity.LoginMmrCertificate;

/**
 * 当前登录用户与业务常用字段封装。
 * 数据来自进程内 {@link BaseApp#loginMmrCertificate}，缺失时由 {@link LoginMmrCertificate#getCache} 读取缓存。
 */
public final class CurrentUser {

    private CurrentUser() {
    }

    /**
     * 当前登录凭证（可能为 null）。
     */
    public static LoginMmrCertificate account() {
        LoginMmrCertificate c = BaseApp.inst().loginMmrCertificate;
        if (c == null) {
            c = LoginMmrCertificate.getCache(BaseApp.inst());
            // The write-back also happens when the cache returns null, so every later call tries
            // the cache again.
            BaseApp.inst().loginMmrCertificate = c;
        }
        return c;
    }

    /**
     * 是否存在有效的 MMR 登录态
     */
    public static boolean isLoggedIn() {
        LoginMmrCertificate c = account();
        // A certificate can exist yet fail hasValidMmrLogin, so a non-null account() alone does
        // not mean the user is logged in.
        return c != null && c.hasValidMmrLogin();
    }

    /**
     * 用户 ID（数值）；未登录为 0。
     */
    public static int idInt() {
        LoginMmrCertificate c = account();
        if (c == null) {
            return 0;
        }
        return c.id;
    }

    /**
     * 用户 ID（字符串）；未登录为空串。
     */
    public static String id() {
        int i = idInt();
        // An id of zero or below is treated as not logged in; for example, id 42 gives "42", while
        // 0 or -1 give "".
        return i <= 0 ? "" : String.valueOf(i);
    }

    /**
     * 用户名，未登录为空串。
     */
    public static String name() {
        LoginMmrCertificate c = account();
        if (c == null || c.name == null) {
            return "";
        }
        return c.name;
    }

    /**
     * 头像地址
     */
    public static String avatar() {
        LoginMmrCertificate c = account();
        if (c == null || c.avatar == null) {
            return "";
        }
        return c.avatar;
    }

    /**
     * 供 IM / 接口使用的 token：优先 {@link LoginMmrCertificate#token}，否则 {@link LoginMmrCertificate#userToken}，均无则空串。
     */
    public static String token() {
        LoginMmrCertificate c = account();
        if (c == null) {
            return "";
        }
        // TextUtils.isEmpty treats null and "" alike, so an empty token falls through to
        // userToken.
        if (!TextUtils.isEmpty(c.token)) {
            return c.token;
        }
        if (!TextUtils.isEmpty(c.userToken)) {
            return c.userToken;
        }
        return "";
    }

    /**
     * 是否为自己的用户标识（与 {@link #id()} 字符串一致）。
     */
    public static boolean isSelf(String userId) {
        // Empty input never matches, so a logged-out user, whose id() is "", is not matched by an
        // empty id.
        return !TextUtils.isEmpty(userId) && userId.equals(id());
    }
}
