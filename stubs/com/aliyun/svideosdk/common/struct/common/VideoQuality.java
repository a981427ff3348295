// Stand-in for the Aliyun short-video SDK's VideoQuality (the SDK is not served): the quality that
// com.quanovex.uni_aliyunplug.AliyunPlug names.
package com.aliyun.svideosdk.common.struct.common;

public enum VideoQuality {
    HD
}
