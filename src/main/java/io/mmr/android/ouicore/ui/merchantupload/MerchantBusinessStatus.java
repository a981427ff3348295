/*
 * Defines three merchant business states and maps any int to a valid state, a display label and a
 * public-visibility flag.
 */
package io.mmr.android.ouicore.ui.merchantupload;

import androidx.annotation.NonNull;

public final class MerchantBusinessStatus {

    public static final int NORMAL = 1;
    public static final int PENDING_VERIFICATION = 2;
    public static final int PROBABLY_CLOSED = 3;

    private MerchantBusinessStatus() {
    }

    public static int normalize(int status) {
        // Any value outside 1..3, such as 0 or 7, falls back to NORMAL, so label and
        // isPublicVisible treat unknown codes as normal.
        if (status >= NORMAL && status <= PROBABLY_CLOSED) {
            return status;
        }
        return NORMAL;
    }

    @NonNull
    public static String label(int status) {
        switch (normalize(status)) {
            case PENDING_VERIFICATION:
                return "待查核验";
            case PROBABLY_CLOSED:
                return "疑似关停";
            case NORMAL:
            default:
                return "正常经营";
        }
    }

    public static boolean isPublicVisible(int status) {
        return normalize(status) != PROBABLY_CLOSED;
    }
}
