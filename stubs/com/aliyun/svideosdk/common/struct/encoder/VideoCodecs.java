// Stand-in for the Aliyun short-video SDK's VideoCodecs (the SDK is not served): the codec that
// com.quanovex.uni_aliyunplug.AliyunPlug names.
package com.aliyun.svideosdk.common.struct.encoder;

public enum VideoCodecs {
    H264_SOFT_FFMPEG
}
