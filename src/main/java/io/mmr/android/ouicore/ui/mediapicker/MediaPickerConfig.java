/*
 * Immutable, Serializable picker options handed to MediaPickerActivity as an intent extra: the
 * default tab, which tabs are enabled, per-tab selection limits, and whether the camera entry and
 * drag selection appear. Instances come from Builder, whose field initializers hold the defaults,
 * or from forImages, a preset built through it.
 */
package io.mmr.android.ouicore.ui.mediapicker;

import java.io.Serializable;

public class MediaPickerConfig implements Serializable {

    private static final long serialVersionUID = 1L;

    private final MediaPickerMode defaultTab;
    private final boolean imageEnabled;
    private final boolean videoEnabled;
    private final int imageMaxSelectable;
    private final int videoMaxSelectable;
    private final boolean cameraEntryEnabled;
    private final boolean slideSelectionEnabled;

    private MediaPickerConfig(Builder builder) {
        this.defaultTab = builder.defaultTab;
        this.imageEnabled = builder.imageEnabled;
        this.videoEnabled = builder.videoEnabled;
        this.imageMaxSelectable = builder.imageMaxSelectable;
        this.videoMaxSelectable = builder.videoMaxSelectable;
        this.cameraEntryEnabled = builder.cameraEntryEnabled;
        this.slideSelectionEnabled = builder.slideSelectionEnabled;
    }

    /**
     * Image-only preset: video disabled with limit 0, camera and slide selection on; the activity
     * raises any limit below 1 to 1.
     */
    public static MediaPickerConfig forImages(int maxSelectable) {
        return new Builder()
                .setDefaultTab(MediaPickerMode.IMAGE)
                .setImageEnabled(true)
                .setVideoEnabled(false)
                .setImageMaxSelectable(maxSelectable)
                .setVideoMaxSelectable(0)
                .setCameraEntryEnabled(true)
                .setSlideSelectionEnabled(true)
                .build();
    }

    public MediaPickerMode getDefaultTab() {
        return defaultTab;
    }

    public boolean isImageEnabled() {
        return imageEnabled;
    }

    public boolean isVideoEnabled() {
        return videoEnabled;
    }

    public int getImageMaxSelectable() {
        return imageMaxSelectable;
    }

    public int getVideoMaxSelectable() {
        return videoMaxSelectable;
    }

    public boolean isCameraEntryEnabled() {
        return cameraEntryEnabled;
    }

    public boolean isSlideSelectionEnabled() {
        return slideSelectionEnabled;
    }

    /**
     * Values used when a setter is not called: image tab, images enabled, videos disabled, limit 1
     * per tab, camera and slide selection on.
     */
    public static class Builder {
        private MediaPickerMode defaultTab = MediaPickerMode.IMAGE;
        private boolean imageEnabled = true;
        private boolean videoEnabled;
        private int imageMaxSelectable = 1;
        private int videoMaxSelectable = 1;
        private boolean cameraEntryEnabled = true;
        private boolean slideSelectionEnabled = true;

        /**
         * Each setter returns the builder so calls chain, as forImages does.
         */
        public Builder setDefaultTab(MediaPickerMode defaultTab) {
            this.defaultTab = defaultTab;
            return this;
        }

        public Builder setImageEnabled(boolean imageEnabled) {
            this.imageEnabled = imageEnabled;
            return this;
        }

        public Builder setVideoEnabled(boolean videoEnabled) {
            this.videoEnabled = videoEnabled;
            return this;
        }

        public Builder setImageMaxSelectable(int imageMaxSelectable) {
            this.imageMaxSelectable = imageMaxSelectable;
            return this;
        }

        public Builder setVideoMaxSelectable(int videoMaxSelectable) {
            this.videoMaxSelectable = videoMaxSelectable;
            return this;
        }

        public Builder setCameraEntryEnabled(boolean cameraEntryEnabled) {
            this.cameraEntryEnabled = cameraEntryEnabled;
            return this;
        }

        public Builder setSlideSelectionEnabled(boolean slideSelectionEnabled) {
            this.slideSelectionEnabled = slideSelectionEnabled;
            return this;
        }

        /**
         * Copies the builder's current values without checking them; the builder can be changed
         * and built again without affecting configs already made.
         */
        public MediaPickerConfig build() {
            return new MediaPickerConfig(this);
        }
    }
}
