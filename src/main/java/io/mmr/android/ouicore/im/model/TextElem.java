/*
 * Mutable holder of one text message's content string, null until set.
 */
package io.mmr.android.ouicore.im.model;

public class TextElem {

    private String content;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
