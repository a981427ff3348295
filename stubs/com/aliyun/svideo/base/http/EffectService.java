// Stand-in for the Aliyun short-video UI's EffectService (the SDK is not served): only what
// com.quanovex.uni_aliyunplug.AliyunPlug calls. It keeps the addresses of the music list and of a
// piece's details; the stand-in screens offer no music, so nothing reads them here.
package com.aliyun.svideo.base.http;

public final class EffectService {
    private static String musicListUrl;
    private static String musicInfoUrl;

    private EffectService() {
    }

    public static void setMUSICPath(String listUrl, String infoUrl) {
        musicListUrl = listUrl;
        musicInfoUrl = infoUrl;
    }
}
