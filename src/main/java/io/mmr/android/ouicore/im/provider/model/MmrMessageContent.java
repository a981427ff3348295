/*
 * Single holder for every kind of message content, so which fields matter depends on type. Text
 * holds a location's description, url and localPath cover media and files, and extraJson carries
 * card or custom payloads.
 */
package io.mmr.android.ouicore.im.provider.model;

public class MmrMessageContent {
    public static final int TYPE_TEXT = 1;
    public static final int TYPE_IMAGE = 2;
    public static final int TYPE_VOICE = 3;
    public static final int TYPE_VIDEO = 4;
    public static final int TYPE_FILE = 5;
    public static final int TYPE_LOCATION = 6;
    public static final int TYPE_CARD = 7;
    /**
     * Types below this value that are not listed above are treated as unknown and map to the
     * legacy custom code.
     */
    public static final int TYPE_CUSTOM = 1000;

    public int type;
    public String text;
    public String url;
    public String localPath;
    public String fileName;
    public String snapshotUrl;
    public long duration;
    public long fileSize;
    public int width;
    public int height;
    public double latitude;
    public double longitude;
    public String extraJson;
}
