/*
 * Matches a cached merchant against a search key. A null or blank key matches everything;
 * otherwise the trimmed key must appear, ignoring case, inside the firm, contact name or contact
 * phone, and null fields never match.
 */
package io.mmr.android.ouicore.utils.merchant_map_cache;

public final class MerchantMapCacheSearchMatcher {
    private MerchantMapCacheSearchMatcher() {
    }

    public static boolean matches(String firm, String contactName, String contactPhone, String searchKey) {
        if (searchKey == null || searchKey.trim().isEmpty()) {
            return true;
        }
        String key = searchKey.trim().toLowerCase();
        return contains(firm, key) || contains(contactName, key) || contains(contactPhone, key);
    }

    private static boolean contains(String field, String key) {
        return field != null && field.toLowerCase().contains(key);
    }
}
