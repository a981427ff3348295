// Stand-in for the Weex (uni-app) host's WXSDKInstance, which is not served: only what the
// project's module (com.quanovex.uni_aliyunplug.AliyunPlug) uses. The host creates one for the
// page that runs the JS and hands it to each module it registers.
package com.taobao.weex;

import android.content.Context;

public class WXSDKInstance {
    private final Context context;

    public WXSDKInstance(Context context) {
        this.context = context;
    }

    /** The page's context: the host activity. */
    public Context getContext() {
        return context;
    }
}
