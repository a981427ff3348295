/*
 * Holds a token and a live URL together. Both fields start as null and change only through their
 * setters.
 */
package io.mmr.android.ouicore.im.model;

public class SignalingCertificate {

    private String token;
    private String liveURL;

    public String getLiveURL() {
        return liveURL;
    }

    public void setLiveURL(String liveURL) {
        this.liveURL = liveURL;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }
}
