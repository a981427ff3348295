/*
 * Immutable: both values are fixed by the constructor, so a day's state changes only by building a
 * new object. The date is stored as text and not validated.
 */
package io.mmr.android.ouicore.entity;

/**
 * One day of the check-in strip: the date (yyyy-MM-dd) and whether the user checked in on it.
 */
public class CheckInInfo {
    private final boolean checked;
    private final String date;

    public CheckInInfo(boolean checked, String date) {
        this.checked = checked;
        this.date = date;
    }

    public boolean isChecked() {
        return checked;
    }

    public String getDate() {
        return date;
    }
}
