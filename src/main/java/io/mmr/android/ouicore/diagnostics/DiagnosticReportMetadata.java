/*
 * Formats diagnostic metadata as key=value lines, one per field in a fixed order. The text ends
 * with a blank line so that the section a report appends after it starts on its own line.
 */
package io.mmr.android.ouicore.diagnostics;

public final class DiagnosticReportMetadata {

    private DiagnosticReportMetadata() {
    }

    public static String build(
            String userId,
            String userName,
            String appVersion,
            String manufacturer,
            String model,
            String androidVersion,
            String sdkVersion,
            String screen,
            String language,
            String networkType,
            String createdAt
    ) {
        return "user_id=" + value(userId) + "\n"
                + "user_name=" + value(userName) + "\n"
                + "app_version=" + value(appVersion) + "\n"
                + "manufacturer=" + value(manufacturer) + "\n"
                + "model=" + value(model) + "\n"
                + "android_version=" + value(androidVersion) + "\n"
                + "sdk_version=" + value(sdkVersion) + "\n"
                + "screen=" + value(screen) + "\n"
                + "language=" + value(language) + "\n"
                + "network=" + value(networkType) + "\n"
                + "created_at=" + value(createdAt) + "\n\n";
    }

    /**
     * Null becomes empty, and LF or CR become spaces. This keeps each value on its own line so it
     * cannot start a new key line.
     */
    private static String value(String value) {
        return value == null ? "" : value.replace("\n", " ").replace("\r", " ");
    }
}
