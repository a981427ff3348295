// Stand-in for the Aliyun short-video SDK's VideoDisplayMode (the SDK is not served): the mode
// that com.quanovex.uni_aliyunplug.AliyunPlug names.
package com.aliyun.svideosdk.common.struct.common;

public enum VideoDisplayMode {
    FILL
}
