/*
 * Stand-in for the WuKong IM Android SDK (com.xinbida.wukongim), which is not served. It does only
 * what the project's callers use, for real, against the backend stand-in (stubs/standin/server):
 * connecting checks the uid and token that getWuKongImToken issued; a sent message is stored on the
 * server, which delivers it to the channel's members; while connected the SDK polls the
 * conversation sync that the app registered (ISyncConversationChat, answered by the server from
 * what it stored) in place of the real SDK's TCP socket. Messages and conversations are kept in a
 * local file per user, so history and unread counts survive a restart. All its HTTP goes to the
 * server named by the system property mmr.server; without it, connecting fails.
 */
package com.xinbida.wukongim;

import android.content.Context;

import com.xinbida.wukongim.manager.ChannelManager;
import com.xinbida.wukongim.manager.ChannelMembersManager;
import com.xinbida.wukongim.manager.ConnectionManager;
import com.xinbida.wukongim.manager.ConversationManager;
import com.xinbida.wukongim.manager.IMCore;
import com.xinbida.wukongim.manager.MsgManager;

public final class WKIM {
    private static final WKIM INSTANCE = new WKIM();

    private final IMCore core = new IMCore();

    private WKIM() {
    }

    public static WKIM getInstance() {
        return INSTANCE;
    }

    /** Sets the user the SDK works for; connect through getConnectionManager().connection(). */
    public void init(Context context, String uid, String token) {
        core.init(context, uid, token);
    }

    public MsgManager getMsgManager() {
        return core.msgManager;
    }

    public ConversationManager getConversationManager() {
        return core.conversationManager;
    }

    public ChannelManager getChannelManager() {
        return core.channelManager;
    }

    public ChannelMembersManager getChannelMembersManager() {
        return core.channelMembersManager;
    }

    public ConnectionManager getConnectionManager() {
        return core.connectionManager;
    }
}
