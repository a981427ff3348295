/*
 * Keyed entry carrying a title string; equality follows its key only.
 */
package io.mmr.android.ouicore.ex;

public class Title extends Ex {

    public String title;

    public Title(String key) {
        super(key);
    }
}
