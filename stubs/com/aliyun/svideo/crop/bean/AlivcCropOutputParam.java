// Stand-in for the Aliyun short-video UI's AlivcCropOutputParam (the SDK is not served): the crop
// screen's result, read by com.quanovex.uni_aliyunplug.AliyunPlug. The duration is in
// milliseconds, like the durations the plug-in passes in.
package com.aliyun.svideo.crop.bean;

import java.io.Serializable;

public class AlivcCropOutputParam implements Serializable {
    private final String outputPath;
    private final long duration;

    public AlivcCropOutputParam(String outputPath, long duration) {
        this.outputPath = outputPath;
        this.duration = duration;
    }

    public String getOutputPath() {
        return outputPath;
    }

    public long getDuration() {
        return duration;
    }
}
