/*
 * Chooses bubble, text and dot colours for a map marker from fixed rules checked in priority
 * order: selection first, then claimed status, then shop markers whose owner type is store owner,
 * otherwise a default grey style.
 */
package io.mmr.android.ouicore.ui;

final class MerchantMarkerStyleHelper {

    private static final String IDENTITY_STORE_OWNER = "store_owner";

    private MerchantMarkerStyleHelper() {
    }

    static MarkerStyle resolveStyle(String markerType, String merchantStatus, String breedUserType, boolean isSelected, boolean isMapActive) {
        // Selection overrides every other rule; a selected marker on an inactive map gets the same
        // colours as the default style.
        if (isSelected) {
            if (isMapActive) {
                return new MarkerStyle("#2F80FF", "#FFFFFF", "#2F80FF");
            }
            return new MarkerStyle("#D8E0E8", "#425466", "#FFCC00");
        }

        if ("claimed".equals(merchantStatus)) {
            return new MarkerStyle("#E23D3D", "#FFFFFF", "#E23D3D");
        }

        // Applies only to "shop" or "shop_legacy" markers; the identity is trimmed first, so "
        // store_owner " also matches.
        if (isMerchantMarker(markerType) && IDENTITY_STORE_OWNER.equals(normalizeIdentityType(breedUserType))) {
            return new MarkerStyle("#17B26A", "#FFFFFF", "#17B26A");
        }

        return new MarkerStyle("#D8E0E8", "#425466", "#FFCC00");
    }

    /**
     * Exact "store_owner" is returned unchanged, null becomes "", and any other value is trimmed.
     */
    static String normalizeIdentityType(String breedUserType) {
        if (IDENTITY_STORE_OWNER.equals(breedUserType)) {
            return IDENTITY_STORE_OWNER;
        }
        return breedUserType == null ? "" : breedUserType.trim();
    }

    private static boolean isMerchantMarker(String markerType) {
        return "shop".equals(markerType) || "shop_legacy".equals(markerType);
    }

    /**
     * Immutable holder of three hex colour strings, in the order bubble, text, dot.
     */
    static final class MarkerStyle {
        final String bubbleColor;
        final String textColor;
        final String dotColor;

        MarkerStyle(String bubbleColor, String textColor, String dotColor) {
            this.bubbleColor = bubbleColor;
            this.textColor = textColor;
            this.dotColor = dotColor;
        }
    }
}
