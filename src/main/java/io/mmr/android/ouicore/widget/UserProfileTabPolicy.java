/*
 * Returns the extra profile tab titles: three for the user's own profile, two for someone else's.
 */
package io.mmr.android.ouicore.widget;

import java.util.Arrays;
import java.util.List;

final class UserProfileTabPolicy {

    private UserProfileTabPolicy() { }

    static List<String> extraTabTitles(boolean selfView) {
        return selfView ?
                Arrays.asList("苗友圈", "我的报价", "我的求购")
                : Arrays.asList("苗友圈", "他的求购");
    }
}
