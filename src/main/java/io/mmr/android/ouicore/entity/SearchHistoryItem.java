/*
 * Stores one value, the searched text, with nothing else kept per entry.
 */
package io.mmr.android.ouicore.entity;

/**
 * One earlier search of the company directory; name is the text that was searched.
 */
public class SearchHistoryItem {
    private String name;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

}
