/*
 * Cuts text to its first 15 chars; null input, or text of 15 chars or fewer, is returned
 * unchanged, so 20 chars become 15.
 */
package io.mmr.android.ouicore.ui;

final class MerchantNameInputHelper {

    static final int MAX_CHINESE_CHARACTER_COUNT = 15;

    private MerchantNameInputHelper() {
    }

    static String trimToMaxChineseCharacters(String text) {
        if (text == null || text.length() <= MAX_CHINESE_CHARACTER_COUNT) {
            return text;
        }
        return text.substring(0, MAX_CHINESE_CHARACTER_COUNT);
    }
}
