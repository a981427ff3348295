/*
 * Payload of an OA notification message: a type, text, four media element slots, a mixType, an
 * extra string, and the sender's face URL, name and an external link. No field is checked or
 * derived here, so whichever element slots are filled stay as given.
 */
package io.mmr.android.ouicore.entity;

import io.mmr.android.ouicore.im.model.FileElem;
import io.mmr.android.ouicore.im.model.PictureElem;
import io.mmr.android.ouicore.im.model.SoundElem;
import io.mmr.android.ouicore.im.model.VideoElem;

public class OANotification {
    public int notificationType;
    public String text;
    // 和mixtype联合确定元素集合类型，
    public PictureElem pictureElem;
    public SoundElem soundElem;
    public VideoElem videoElem;
    public FileElem fileElem;
    public int mixType;
    public String ex;
    public String notificationFaceURL;
    public String notificationName;
    public String externalUrl;
}
