/*
 * Holds one voice message entry (text, timestamp, sender name and session id) together with its
 * playback state. The setters keep a status enum and a current-playing flag in step.
 */
package io.mmr.android.ouicore.entity;

public class VoicePlaybackDetailsItem {
    private String text;
    private long timestamp;
    private String senderName;
    private boolean isCurrentPlaying;
    /**
     * Defaults to NOT_PLAYED, so the no-argument constructor also starts out unplayed.
     */
    private PlaybackStatus playbackStatus=PlaybackStatus.NOT_PLAYED;
    private String sessionId;
    public VoicePlaybackDetailsItem(){

    }
    public VoicePlaybackDetailsItem(String text, long timestamp, String senderName) {
        this.text = text;
        this.timestamp = timestamp;
        this.senderName = senderName;
        this.isCurrentPlaying = false;
        this.playbackStatus=PlaybackStatus.NOT_PLAYED;
    }
    public VoicePlaybackDetailsItem(String text, long timestamp, String senderName,
                                    PlaybackStatus playbackStatus,
                                    String sessionId) {
        this.text = text;
        this.timestamp = timestamp;
        this.senderName = senderName;
        this.isCurrentPlaying = false;
        // A null status passed here falls back to NOT_PLAYED.
        this.playbackStatus = playbackStatus != null ? playbackStatus : PlaybackStatus.NOT_PLAYED;
        this.sessionId = sessionId;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public String getSenderName() {
        return senderName;
    }

    public void setSenderName(String senderName) {
        this.senderName = senderName;
    }

    public boolean isCurrentPlaying() {
        return isCurrentPlaying;
    }

    /**
     * Setting true also forces the status to PLAYING. Setting false leaves the status untouched,
     * so a PLAYING status can remain after the flag is cleared.
     */
    public void setIsCurrentPlaying(boolean currentPlaying) {
        isCurrentPlaying = currentPlaying;
        if (currentPlaying) {
            this.playbackStatus = PlaybackStatus.PLAYING;
        }
    }

    public PlaybackStatus getPlaybackStatus() {
        return playbackStatus;
    }

    /**
     * The flag follows the status, and only PLAYING makes it true. A null status is stored as is,
     * after which both isNotPlayed and isPlayed return false.
     */
    public void setPlaybackStatus(PlaybackStatus playbackStatus) {
        this.playbackStatus = playbackStatus;
        this.isCurrentPlaying = playbackStatus == PlaybackStatus.PLAYING;
    }

    public String getSessionId() {
        return sessionId;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public boolean isNotPlayed() {
        return playbackStatus == PlaybackStatus.NOT_PLAYED;
    }

    public boolean isPlayed() {
        return playbackStatus == PlaybackStatus.PLAYED;
    }
}
