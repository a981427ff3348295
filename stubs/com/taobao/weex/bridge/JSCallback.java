// Stand-in for the Weex (uni-app) host's JSCallback, which is not served: the JS function that a
// module method was given, called back with the method's result.
package com.taobao.weex.bridge;

public interface JSCallback {
    void invoke(Object data);
}
