/*
 * Stand-in for the WuKong IM Android SDK (com.xinbida.wukongim), which is not served. It does only
 * what the project's callers use; see WKIM for how it talks to the backend stand-in.
 */
package com.xinbida.wukongim.interfaces;

import com.xinbida.wukongim.entity.WKSyncMsg;

import java.util.List;

/** Asked by the SDK to fetch the messages after a message seq. */
public interface ISyncOfflineMsgListener {
    void getOfflineMsgs(long maxMessageSeq, ISyncOfflineMsgBack back);

    interface ISyncOfflineMsgBack {
        void onBack(boolean isEnd, List<WKSyncMsg> list);
    }
}
