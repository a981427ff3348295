// Stand-in for the Aliyun short-video UI's AlivcRecordInputParam (the SDK is not served): the
// record settings with the members com.quanovex.uni_aliyunplug.AliyunPlug calls. The stand-in
// recorder mixes nothing, so the mix settings are taken and not kept; the settings that no builder
// method sets keep their defaults.
package com.aliyun.svideo.recorder.bean;

import com.aliyun.svideosdk.common.struct.common.VideoQuality;
import com.aliyun.svideosdk.common.struct.encoder.VideoCodecs;
import com.aliyun.svideosdk.mixrecorder.MixAudioSourceType;

public class AlivcRecordInputParam {
    private int resolutionMode;
    private int ratioMode;
    private int maxDuration;
    private int minDuration;
    private VideoQuality videoQuality;
    private int gop;
    private int frame;
    private VideoCodecs videoCodec;
    private String videoOutputPath;
    private int renderingMode;
    private boolean useFlip;
    private boolean svideoRace;
    private boolean autoClearTemp;

    public int getResolutionMode() {
        return resolutionMode;
    }

    public int getRatioMode() {
        return ratioMode;
    }

    public int getMaxDuration() {
        return maxDuration;
    }

    public int getMinDuration() {
        return minDuration;
    }

    public VideoQuality getVideoQuality() {
        return videoQuality;
    }

    public int getGop() {
        return gop;
    }

    public int getFrame() {
        return frame;
    }

    public VideoCodecs getVideoCodec() {
        return videoCodec;
    }

    public String getVideoOutputPath() {
        return videoOutputPath;
    }

    public int getmRenderingMode() {
        return renderingMode;
    }

    public boolean isUseFlip() {
        return useFlip;
    }

    public boolean isSvideoRace() {
        return svideoRace;
    }

    public boolean isAutoClearTemp() {
        return autoClearTemp;
    }

    public static class Builder {
        private final AlivcRecordInputParam param = new AlivcRecordInputParam();

        public Builder setResolutionMode(int resolutionMode) {
            param.resolutionMode = resolutionMode;
            return this;
        }

        public Builder setRatioMode(int ratioMode) {
            param.ratioMode = ratioMode;
            return this;
        }

        public Builder setMaxDuration(int maxDuration) {
            param.maxDuration = maxDuration;
            return this;
        }

        public Builder setMinDuration(int minDuration) {
            param.minDuration = minDuration;
            return this;
        }

        public Builder setVideoQuality(VideoQuality videoQuality) {
            param.videoQuality = videoQuality;
            return this;
        }

        public Builder setGop(int gop) {
            param.gop = gop;
            return this;
        }

        public Builder setFrame(int frame) {
            param.frame = frame;
            return this;
        }

        public Builder setVideoCodec(VideoCodecs videoCodec) {
            param.videoCodec = videoCodec;
            return this;
        }

        public Builder setMixAudioSourceType(MixAudioSourceType type) {
            return this;
        }

        public Builder setMixBackgroundColor(int color) {
            return this;
        }

        public Builder setMixBackgroundImagePath(String path) {
            return this;
        }

        public Builder setMixBackgroundImageMode(int mode) {
            return this;
        }

        public AlivcRecordInputParam build() {
            return param;
        }
    }
}
