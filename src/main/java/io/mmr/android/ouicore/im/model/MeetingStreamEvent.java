/*
 * Empty class with no fields or methods, so its instances carry no data.
 */
package io.mmr.android.ouicore.im.model;

public class MeetingStreamEvent {
}
