/*
 * Formats a byte count as a short size string. It picks the largest of G, M or K that yields at
 * least one unit, and otherwise prints plain bytes.
 */
package io.mmr.android.ouicore.utils;

import java.text.DecimalFormat;

public class ByteUtil {
    private static final int KB = 1024;
    private static final int MB = 1024 * KB;
    private static final int GB = 1024 * MB;

    public static String bytes2kb(long bytes) {
        // Only values of at least 1 reach this pattern, so output has an integer digit and one
        // decimal; 1536 bytes is 1.5 KB and gives "1.5K".
        DecimalFormat decimalFormat = new DecimalFormat("###.0");
        double gbs = bytes / (double) GB;
        if (gbs >= 1) {
            return decimalFormat.format(gbs) + "G";
        }
        double mbs = bytes / (double) MB;
        if (mbs >= 1) {
            return decimalFormat.format(mbs) + "M";
        }
        double kbs = bytes / (double) KB;
        if (kbs >= 1) {
            return decimalFormat.format(kbs) + "K";
        }
        // Counts below 1024 keep no decimal, e.g. 512 gives "512B".
        return bytes + "B";
    }
}
