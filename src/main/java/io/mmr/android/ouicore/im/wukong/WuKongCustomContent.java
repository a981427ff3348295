/*
 * Sets only the inherited message type, chosen by the caller. Encoding, decoding and every other
 * field come unchanged from the SDK base class.
 */
package io.mmr.android.ouicore.im.wukong;

import com.xinbida.wukongim.msgmodel.WKMessageContent;

/**
 * A message body of any other type (card, file, the app's own types from 1000 up): the payload
 * travels as the inherited content text. The no-arg constructor is for registration.
 */
public class WuKongCustomContent extends WKMessageContent {

    public WuKongCustomContent() {
    }

    public WuKongCustomContent(int type) {
        this.type = type;
    }
}
