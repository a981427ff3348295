/*
 * Lists the favorite filter tabs in display order, each with a title and the type string used in
 * requests; ALL carries an empty type.
 */
package io.mmr.android.ouiconversation.task;

public enum FavoriteFilter {
    ALL("综合", ""),
    TEXT("文字", "chat_text"),
    PICTURE("图片", "chat_picture"),
    VIDEO("视频", "chat_video"),
    SUPPLY("供应", "sell"),
    BUY("求购", "buy");

    private final String title;
    private final String requestType;

    FavoriteFilter(String title, String requestType) {
        this.title = title;
        this.requestType = requestType;
    }

    public String title() {
        return title;
    }

    public String requestType() {
        return requestType;
    }

    public boolean hasRequestType() {
        return requestType.length() > 0;
    }

    /**
     * Maps a tab position to the filter at that ordinal. Out-of-range values such as -1 or 6 fall
     * back to ALL, and reordering the constants changes which position picks which filter.
     */
    public static FavoriteFilter fromPosition(int position) {
        FavoriteFilter[] values = values();
        return position >= 0 && position < values.length ? values[position] : ALL;
    }
}
