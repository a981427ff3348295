/*
 * Works out the display size of a message image. Missing or non-positive dimensions become a 720
 * by 720 square, images narrower than the limit keep their size, and wider ones shrink to the
 * limit while keeping their aspect ratio.
 */
package io.mmr.android.ouiconversation.adapter;

final class MessageImageDisplaySizer {

    private static final int DEFAULT_SOURCE_SIZE = 720;

    private MessageImageDisplaySizer() {
    }

    static Size resolve(int sourceWidth, int sourceHeight, int maxWidth) {
        int resolvedWidth = sourceWidth;
        int resolvedHeight = sourceHeight;
        if (resolvedWidth <= 0 || resolvedHeight <= 0) {
            resolvedWidth = DEFAULT_SOURCE_SIZE;
            resolvedHeight = DEFAULT_SOURCE_SIZE;
        }
        // The test is strict, so an image exactly maxWidth wide takes the scaling path and comes
        // out unchanged.
        if (maxWidth > resolvedWidth) {
            return new Size(resolvedWidth, resolvedHeight);
        }
        // For example, a 1440 by 960 image with a 480 limit becomes 480 by 960*480/1440 = 320;
        // integer division truncates.
        return new Size(maxWidth, resolvedHeight * maxWidth / resolvedWidth);
    }

    static final class Size {
        final int width;
        final int height;

        Size(int width, int height) {
            this.width = width;
            this.height = height;
        }
    }
}
