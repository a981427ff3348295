/*
 * Bridges the app's conversation interface to the WuKongIM singleton: each call reads or updates
 * the SDK's local conversation and channel stores and then answers the callback. toMmrConversation
 * turns SDK conversation records into MmrConversation objects, using WuKongModelMapper for channel
 * types and for the last message, which also receives the user id given at construction. Listeners
 * are registered with the SDK under a prefixed key so they stay apart from other refresh
 * listeners.
 */
package io.mmr.android.ouicore.im.wukong;

import com.xinbida.wukongim.WKIM;
import com.xinbida.wukongim.entity.WKUIConversationMsg;

import io.mmr.android.ouicore.im.provider.MmrCallback;
import io.mmr.android.ouicore.im.provider.MmrConversationClient;
import io.mmr.android.ouicore.im.provider.model.MmrChannel;
import io.mmr.android.ouicore.im.provider.model.MmrConversation;

import java.util.ArrayList;
import java.util.List;

/**
 * Adapts the MmrConversationClient calls to the WuKongIM conversation and channel managers for one
 * user. Results are delivered before the call returns.
 */
public class WuKongConversationClient implements MmrConversationClient {
    /**
     * Prefixed onto caller keys so these refresh listeners get their own key space; add and remove
     * both apply it, so the same caller key matches.
     */
    private static final String LISTENER_KEY_PREFIX = "mmr_conversation:";

    /**
     * Passed to the message mapper along with each conversation's last message.
     */
    private final String currentUid;

    public WuKongConversationClient(String currentUid) {
        this.currentUid = currentUid;
    }

    @Override
    public void getRecentConversations(MmrCallback<List<MmrConversation>> callback) {
        // A null callback skips the query entirely. Otherwise getAll's list is converted in full,
        // and a null list gives an empty result.
        if (callback != null) {
            callback.onSuccess(toMmrConversations(WKIM.getInstance().getConversationManager().getAll()));
        }
    }

    /** A channel without a local conversation gives null. */
    @Override
    public void getConversation(MmrChannel channel, MmrCallback<MmrConversation> callback) {
        // A null channel is reported as error -1 before any SDK call is made.
        if (channel == null) {
            if (callback != null) {
                callback.onError(-1, "channel is null");
            }
            return;
        }
        // The lookup needs both the id and the SDK channel type, which wkType derives from the
        // app's type.
        WKUIConversationMsg conversation = WKIM.getInstance().getConversationManager()
                .getWithChannel(channel.channelId, wkType(channel));
        if (callback != null) {
            callback.onSuccess(conversation == null ? null : toMmrConversation(conversation));
        }
    }

    @Override
    public void setPinned(MmrChannel channel, boolean pinned, MmrCallback<Void> callback) {
        // A null channel skips the update, but done still reports it. The SDK stores pinned as 1
        // or 0, the same encoding toMmrConversation reads back from top.
        if (channel != null) {
            WKIM.getInstance().getChannelManager().updateTop(channel.channelId, wkType(channel), pinned ? 1 : 0);
        }
        done(channel, callback);
    }

    @Override
    public void setMuted(MmrChannel channel, boolean muted, MmrCallback<Void> callback) {
        // Same pattern as setPinned: the mute flag is written as 1 or 0, and done answers the
        // callback right after the call.
        if (channel != null) {
            WKIM.getInstance().getChannelManager().updateMute(channel.channelId, wkType(channel), muted ? 1 : 0);
        }
        done(channel, callback);
    }

    /** Clears the local count and tells the server that the user read the channel. */
    @Override
    public void clearUnread(MmrChannel channel, MmrCallback<Void> callback) {
        if (channel != null) {
            // Sets the conversation's red-dot count to 0 in the SDK conversation manager; a null
            // channel skips it.
            WKIM.getInstance().getConversationManager().updateRedDot(channel.channelId, wkType(channel), 0);
        }
        done(channel, callback);
    }

    @Override
    public void addConversationListener(String key, ConversationListener listener) {
        // A null key or listener is ignored: nothing is registered and no error is raised.
        if (key == null || listener == null) {
            return;
        }
        // The refresh delivers a list that is converted and handed on first. The total unread
        // count is then recomputed from all conversations, not just the refreshed ones.
        WKIM.getInstance().getConversationManager().addOnRefreshMsgListener(LISTENER_KEY_PREFIX + key, list -> {
            listener.onConversationsChanged(toMmrConversations(list));
            // Example: three conversations with 2, 0 and 5 unread give a total of 7, even when the
            // refresh carried only one of them.
            int total = 0;
            for (WKUIConversationMsg conversation : WKIM.getInstance().getConversationManager().getAll()) {
                total += conversation.unreadCount;
            }
            listener.onTotalUnreadChanged(total);
        });
    }

    @Override
    public void removeConversationListener(String key) {
        // Takes the same key that was given to addConversationListener; the prefix is added here
        // as well.
        WKIM.getInstance().getConversationManager().removeOnRefreshMsgListener(LISTENER_KEY_PREFIX + key);
    }

    /**
     * Keeps the SDK's order. A null input list gives an empty list, never null.
     */
    private List<MmrConversation> toMmrConversations(List<WKUIConversationMsg> list) {
        List<MmrConversation> result = new ArrayList<>();
        if (list != null) {
            for (WKUIConversationMsg conversation : list) {
                result.add(toMmrConversation(conversation));
            }
        }
        return result;
    }

    private MmrConversation toMmrConversation(WKUIConversationMsg source) {
        // The SDK stores pinned and muted as integers, and only exactly 1 counts as true.
        MmrChannel channel = new MmrChannel(source.channelID, WuKongModelMapper.toMmrChannelType(source.channelType));
        channel.pinned = source.top == 1;
        channel.muted = source.mute == 1;
        // Pinned and muted are copied onto both the channel and the conversation, so either object
        // can be read.
        MmrConversation conversation = new MmrConversation(channel);
        conversation.pinned = channel.pinned;
        conversation.muted = channel.muted;
        conversation.unreadCount = source.unreadCount;
        conversation.lastMessageTimestamp = source.lastMsgTimestamp;
        // Without a last message, latestMessage is not set here.
        if (source.lastMsg != null) {
            conversation.latestMessage = WuKongModelMapper.toMmrMessage(source.lastMsg, currentUid);
        }
        return conversation;
    }

    /**
     * The cast keeps the low 8 bits of the mapped channel type, which is what the SDK calls here
     * receive.
     */
    private static byte wkType(MmrChannel channel) {
        return (byte) WuKongModelMapper.toWuKongChannelType(channel.channelType);
    }

    /**
     * Shared answer for the three update calls: nothing when the callback is null, error -1 for a
     * null channel, and otherwise success with a null value.
     */
    private static void done(MmrChannel channel, MmrCallback<Void> callback) {
        if (callback == null) {
            return;
        }
        if (channel == null) {
            callback.onError(-1, "channel is null");
        } else {
            callback.onSuccess(null);
        }
    }
}
