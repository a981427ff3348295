/*
 * Builds a display name, appending the phone after a space only when it is exactly 11 characters.
 */
package io.mmr.android.ouicore.ui;

public final class SystemNotificationUserTextFormatter {

    private SystemNotificationUserTextFormatter() {
    }

    public static String formatNameAndPhone(String name, String phone) {
        if (phone != null && phone.length() == 11) {
            return name + " " + phone;
        }
        return name;
    }
}
