/*
 * Pairs a custom message type number with the meeting data it carries.
 */
package io.mmr.android.ouicore.entity;

public class MeetingInfoAttach {
    public int customType;
    public MeetingInfo data;
}
