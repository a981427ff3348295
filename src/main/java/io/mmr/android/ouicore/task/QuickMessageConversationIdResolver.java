/*
 * Maps a provider channel id that equals the base id onto the common id, base+"00". Any other id,
 * or a null or empty input, comes back unchanged; with base "12", "12" becomes "1200" and "1234"
 * stays.
 */
package io.mmr.android.ouicore.task;

public final class QuickMessageConversationIdResolver {
    private static final String COMMON_QUICK_MESSAGE_SUFFIX = "00";

    private QuickMessageConversationIdResolver() {
    }

    public static String normalizeProviderChannelId(String providerId, String baseId) {
        if (providerId == null || providerId.length() == 0
                || baseId == null || baseId.length() == 0) {
            return providerId;
        }
        if (baseId.equals(providerId)) {
            return baseId + COMMON_QUICK_MESSAGE_SUFFIX;
        }
        return providerId;
    }
}
