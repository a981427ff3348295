/*
 * A single login check that delegates to CurrentUser.isLoggedIn and keeps no state of its own.
 */
package io.mmr.android.ouicore.vm;

import io.mmr.android.ouicore.base.vm.injection.BaseVM;
import io.mmr.android.ouicore.utils.CurrentUser;

/**
 * App-wide user checks, installed in Easy by BaseApp.onCreate.
 */
public class UserLogic extends BaseVM {

    /**
     * True when a signed-in user is in memory or in the login cache.
     */
    public boolean isCacheUser() {
        return CurrentUser.isLoggedIn();
    }
}
