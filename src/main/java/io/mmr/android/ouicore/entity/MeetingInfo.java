/*
 * Plain holder for a meeting's id, subject, start and duration, their text forms, and the
 * inviter's id, nickname and face URL.
 */
package io.mmr.android.ouicore.entity;

public class MeetingInfo {
    public String id;
    public String subject;
    public long start;
    public int duration;
    public String startTime;
    public String durationStr;
    public String inviterUserID;
    public String inviterNickname;
    public String inviterFaceURL;
}
