/*
 * Integer codes for client platforms, numbered 1 to 6: IOS, ANDROID, WIN, XOS, WEB and MINI_WEB.
 */
package io.mmr.android.ouicore.im.model;

public final class Platform {

    public static final int IOS = 1;
    public static final int ANDROID = 2;
    public static final int WIN = 3;
    public static final int XOS = 4;
    public static final int WEB = 5;
    public static final int MINI_WEB = 6;

    private Platform() {
    }
}
