// Stand-in for the Aliyun short-video SDK's StringUtils (the SDK is not served): only what
// com.quanovex.uni_aliyunplug.AliyunPlug calls.
package com.aliyun.common.utils;

public final class StringUtils {
    private StringUtils() {
    }

    public static boolean isEmpty(String s) {
        return s == null || s.isEmpty();
    }
}
