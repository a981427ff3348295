/*
 * Holds the access token, openId and unionId taken from WeChat's OAuth access_token answer. They
 * are plain mutable properties that stay null until their setters fill them.
 */
package uni.UNI52F8082.wxapi;

/**
 * The parts of WeChat's OAuth access_token answer that the login uses.
 */
public class WechatAccessToken {
    private String accessToken;
    private String openId;
    private String unionId;

    public String getAccessToken() {
        return accessToken;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    public String getOpenId() {
        return openId;
    }

    public void setOpenId(String openId) {
        this.openId = openId;
    }

    public String getUnionId() {
        return unionId;
    }

    public void setUnionId(String unionId) {
        this.unionId = unionId;
    }
}
