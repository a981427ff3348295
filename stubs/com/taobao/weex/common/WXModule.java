// Stand-in for the Weex (uni-app) host's WXModule, which is not served: only what the project's
// module (com.quanovex.uni_aliyunplug.AliyunPlug) uses. The host sets mWXSDKInstance when it
// creates the module and forwards its activity's results to onActivityResult.
package com.taobao.weex.common;

import android.content.Intent;

import com.taobao.weex.WXSDKInstance;

public abstract class WXModule {
    public WXSDKInstance mWXSDKInstance;

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }
}
