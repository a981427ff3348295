// Stand-in for the Aliyun short-video UI's AlivcEditInputParam (the SDK is not served): the edit
// settings and clips with the members com.quanovex.uni_aliyunplug.AliyunPlug calls; the settings
// that no builder method sets keep their defaults.
package com.aliyun.svideo.editor.bean;

import com.aliyun.svideo.media.MediaInfo;
import com.aliyun.svideosdk.common.struct.common.VideoDisplayMode;
import com.aliyun.svideosdk.common.struct.common.VideoQuality;
import com.aliyun.svideosdk.common.struct.encoder.VideoCodecs;

import java.util.ArrayList;

/**
 * Holds edit settings and clips. The Builder sets eight of the fields, and build returns the one
 * instance it writes into, so setter calls made after build still change that object. crf,
 * scaleRate and the five flags without setters stay 0 or false, and mediaInfos stays null until
 * setMediaInfos is called.
 */
public class AlivcEditInputParam {
    private int ratio;
    private VideoDisplayMode scaleMode;
    private VideoQuality videoQuality;
    private int resolutionMode;
    private boolean hasTailAnimation;
    private int frameRate;
    private int gop;
    private VideoCodecs videoCodec;
    private int crf;
    private float scaleRate;
    private boolean canReplaceMusic;
    private boolean hasWaterMark;
    private boolean deNoise;
    private boolean needTrancode;
    private boolean mixRecorder;
    private ArrayList<MediaInfo> mediaInfos;

    public int getRatio() {
        return ratio;
    }

    public VideoDisplayMode getScaleMode() {
        return scaleMode;
    }

    public VideoQuality getVideoQuality() {
        return videoQuality;
    }

    public int getResolutionMode() {
        return resolutionMode;
    }

    public boolean isHasTailAnimation() {
        return hasTailAnimation;
    }

    public int getFrameRate() {
        return frameRate;
    }

    public int getGop() {
        return gop;
    }

    public VideoCodecs getVideoCodec() {
        return videoCodec;
    }

    public int getCrf() {
        return crf;
    }

    public float getScaleRate() {
        return scaleRate;
    }

    public boolean isCanReplaceMusic() {
        return canReplaceMusic;
    }

    public boolean isHasWaterMark() {
        return hasWaterMark;
    }

    public boolean getDeNoise() {
        return deNoise;
    }

    public boolean isNeedTrancode() {
        return needTrancode;
    }

    public boolean isMixRecorder() {
        return mixRecorder;
    }

    public ArrayList<MediaInfo> getMediaInfos() {
        return mediaInfos;
    }

    public void setMediaInfos(ArrayList<MediaInfo> mediaInfos) {
        this.mediaInfos = mediaInfos;
    }

    public static class Builder {
        private final AlivcEditInputParam param = new AlivcEditInputParam();

        public Builder setRatio(int ratio) {
            param.ratio = ratio;
            return this;
        }

        public Builder setScaleMode(VideoDisplayMode scaleMode) {
            param.scaleMode = scaleMode;
            return this;
        }

        public Builder setVideoQuality(VideoQuality videoQuality) {
            param.videoQuality = videoQuality;
            return this;
        }

        public Builder setResolutionMode(int resolutionMode) {
            param.resolutionMode = resolutionMode;
            return this;
        }

        public Builder setHasTailAnimation(boolean hasTailAnimation) {
            param.hasTailAnimation = hasTailAnimation;
            return this;
        }

        public Builder setFrameRate(int frameRate) {
            param.frameRate = frameRate;
            return this;
        }

        public Builder setGop(int gop) {
            param.gop = gop;
            return this;
        }

        public Builder setVideoCodec(VideoCodecs videoCodec) {
            param.videoCodec = videoCodec;
            return this;
        }

        public AlivcEditInputParam build() {
            return param;
        }
    }
}
