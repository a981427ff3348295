/*
 * Carries the raw JSON of a custom message. Only data has a getter, so extension and description
 * can be set but are never read back through this class.
 */
package io.mmr.android.ouicore.im.model;

/**
 * A message of the app's own kinds: data holds its JSON.
 */
public class CustomElem {

    private String data;
    private String extension;
    private String description;

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }

    public void setExtension(String extension) {
        this.extension = extension;
    }

    public void setDescription(String description) {
        this.description = description;
    }
}
