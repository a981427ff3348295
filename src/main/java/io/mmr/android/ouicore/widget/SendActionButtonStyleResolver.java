/*
 * Plain arithmetic used by SendActionButton to choose its minimum width and text size.
 */
package io.mmr.android.ouicore.widget;

final class SendActionButtonStyleResolver {

    private SendActionButtonStyleResolver() {
    }

    static int resolveMinWidthPx(int defaultMinWidthPx, float textWidthPx, int horizontalPaddingPx) {
        // ceil rounds the label width up so a fractional pixel is not cut off: 80.2 becomes 81,
        // plus 2 × 36 gives 153.
        int contentMinWidthPx = (int) Math.ceil(textWidthPx) + horizontalPaddingPx * 2;
        return Math.max(defaultMinWidthPx, contentMinWidthPx);
    }

    static float resolveTextSizePx(float configuredTextSizePx, float defaultTextSizePx) {
        // A configured size of zero or less counts as unset.
        return configuredTextSizePx > 0f ? configuredTextSizePx : defaultTextSizePx;
    }
}
