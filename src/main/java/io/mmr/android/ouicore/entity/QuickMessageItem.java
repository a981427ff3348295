/*
 * Holds one quick-message board entry: the sender's details, the raw content, and that content
 * split into ContentItem pieces. Each entry field is a plain mutable property filled through its
 * setter. Nothing in the class derives contentArr from content, so a caller that changes one must
 * set the other. ContentItem is immutable because its three values are fixed in the constructor,
 * and isPOW lets a renderer handle phone and web pieces the same way.
 */
package io.mmr.android.ouicore.entity;

import java.util.List;

/**
 * One message of the quick-message board. contentArr is content split into pieces for display
 * (see utils.ContentParser).
 */
public class QuickMessageItem {
    private String id;
    private String name;
    private String avatar;
    private String phone;
    private String content;
    private String createTime;
    /**
     * Null until setContentArr is called, and never rebuilt from content by this class.
     */
    private List<ContentItem> contentArr;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public List<ContentItem> getContentArr() {
        return contentArr;
    }

    public void setContentArr(List<ContentItem> contentArr) {
        this.contentArr = contentArr;
    }

    /** A piece of a message: plain text, a phone number (p) or a web address (w). */
    public static class ContentItem {
        /**
         * All three are fixed at construction, and the constructor does not stop p and w from both
         * being true.
         */
        private final String data;
        private final boolean p;
        private final boolean w;

        public ContentItem(String data, boolean p, boolean w) {
            this.data = data;
            this.p = p;
            this.w = w;
        }

        public String getData() {
            return data;
        }

        public boolean isP() {
            return p;
        }

        public boolean isW() {
            return w;
        }

        /** A phone number or a web address: a piece the user can tap. */
        public boolean isPOW() {
            // True when either flag is set: ContentItem(x, false, true) gives true, and
            // ContentItem(x, false, false) gives false, which marks plain text.
            return p || w;
        }
    }
}
