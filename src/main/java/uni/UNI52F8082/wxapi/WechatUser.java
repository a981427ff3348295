/*
 * The class has no setters and no constructor, so its five fields get values only by reflection on
 * the field names, as a JSON parser does. Any field whose key is missing from the answer stays
 * null.
 */
package uni.UNI52F8082.wxapi;

/**
 * A WeChat user as WeChat's sns/userinfo answer gives it (parsed by field name).
 */
public class WechatUser {
    private String openid;
    private String unionid;
    private String nickname;
    private String headimgurl;
    private String city;

    public String getOpenid() {
        return openid;
    }

    public String getUnionid() {
        return unionid;
    }

    public String getNickname() {
        return nickname;
    }

    public String getHeadimgurl() {
        return headimgurl;
    }

    public String getCity() {
        return city;
    }
}
