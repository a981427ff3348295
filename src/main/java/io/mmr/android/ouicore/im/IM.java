/*
 * initSdk hooks the IMEvent hub up to the message provider, and getStorageDir returns the absolute
 * path of the app's internal files directory.
 */
package io.mmr.android.ouicore.im;

import android.app.Application;

import io.mmr.android.ouicore.base.BaseApp;
import io.mmr.android.ouicore.utils.L;

public class IM {

    public static void initSdk(Application application) {
        L.e("App", "---IM--init provider events");
        IMEvent.getInstance().init();
    }

    public static String getStorageDir() {
        return BaseApp.inst().getFilesDir().getAbsolutePath();
    }
}
