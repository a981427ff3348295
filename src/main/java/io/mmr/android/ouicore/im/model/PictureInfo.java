/*
 * Bean whose url, width and height are set independently; a width or height that was never set
 * reads as the int default, 0.
 */
package io.mmr.android.ouicore.im.model;

/**
 * One picture of a picture message: where it is served and its size in pixels.
 */
public class PictureInfo {

    private String url;
    private int width;
    private int height;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }
}
