/*
 * Holds one notice as four plain strings, each with a getter and a setter. Nothing is validated or
 * defaulted, so a field stays null until its setter runs, and every setter accepts null.
 */
package io.mmr.android.demo.model;

/**
 * One notice of the home tab's notice strip (/wechat/index/tenders): the buy request it announces,
 * with the member who posted it (mId, name) and the two parts of its headline.
 */
public class NoticeResponse {
    private String mId;
    private String name;
    private String title;
    private String titleA;

    public String getMId() {
        return mId;
    }

    public void setMId(String mId) {
        this.mId = mId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTitleA() {
        return titleA;
    }

    public void setTitleA(String titleA) {
        this.titleA = titleA;
    }
}
