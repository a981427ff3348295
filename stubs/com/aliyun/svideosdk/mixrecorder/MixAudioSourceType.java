// Stand-in for the Aliyun short-video SDK's MixAudioSourceType (the SDK is not served): the type
// that com.quanovex.uni_aliyunplug.AliyunPlug names.
package com.aliyun.svideosdk.mixrecorder;

public enum MixAudioSourceType {
    Original
}
