/*
 * Returns the address trimmed, or an empty string for null or blank input, e.g. "  Road 1 " gives
 * "Road 1".
 */
package io.mmr.android.ouicore.ui;

public final class MomentLocationDisplay {

    private MomentLocationDisplay() {
    }

    public static String formatAddress(String address) {
        if (address == null) {
            return "";
        }

        String normalizedAddress = address.trim();
        return normalizedAddress.isEmpty() ? "" : normalizedAddress;
    }
}
