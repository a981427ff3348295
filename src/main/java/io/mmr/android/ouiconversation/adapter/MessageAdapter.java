/*
 * Supplies chat messages to a RecyclerView by mapping each message to a numeric view type, which
 * MessageViewHolder.createViewHolder turns into a holder. resolveItemViewType takes the type from
 * a quoted @-text, from the custom payload's type, or from the content type, and uses the app's
 * quick-message sender id for plain text. setMessages keeps the caller's list by reference and
 * sends no change notification. Each bound holder gets this adapter, and also the RecyclerView
 * once bindRecyclerView has been called.
 */
package io.mmr.android.ouiconversation.adapter;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson2.JSONObject;

import io.mmr.android.ouicore.base.BaseApp;
import io.mmr.android.ouicore.im.CustomMessagePayload;
import io.mmr.android.ouicore.im.model.Message;
import io.mmr.android.ouicore.task.QuickMessageConversationClassifier;
import io.mmr.android.ouicore.utils.ShareType;

import java.util.List;

public class MessageAdapter extends RecyclerView.Adapter {

    /**
     * This holds the caller's list itself, not a copy; getItemCount treats null as an empty list.
     */
    List<Message> messages;
    private RecyclerView recyclerView;

    public void setMessages(List<Message> messages){
        this.messages = messages;
    }

    @Override
    public int getItemViewType(int position) {
        Message message = messages.get(position);
        BaseApp app = BaseApp.inst();
        // When there is no app instance, a null sender id is passed, and the keyword-conversation
        // check receives it.
        return resolveItemViewType(message, app == null ? null : app.quickMsgSenderId);
    }

    /**
     * The checks run in order: a quoted @-text message returns 114 before any custom data is read.
     * Known payload types map to fixed codes, such as 7 to 108. Unknown payload types fall through
     * to the content type, so a plain text message (101) from a keyword-conversation sender
     * becomes 11101.
     */
    static int resolveItemViewType(Message message, String quickMessageSenderId) {
        if (message.getAtTextElem() != null) {
            if (message.getAtTextElem().getQuoteMessage() != null) {
                return 114;
            }
        }
        if (message.getCustomElem() != null && !message.getCustomElem().getData().isEmpty()) {
            CustomMessagePayload payload = CustomMessagePayload.parse(message.getCustomElem().getData());
            if (payload.type() == 900) {
                return 900;
            } else if (payload.type() == 901) {
                return 901;
            } else if (payload.type() == 902) {
                return 902;
            } else if (payload.type() == 7) {
                return 108;
            } else if (payload.type() == 10101) {
                try {
                    JSONObject jsonObject = JSONObject.parseObject(payload.dataString());
                    // shareType is compared with ShareType ordinals, so reordering that enum
                    // changes which layout is chosen. A parse error is swallowed and gives 10101.
                    if (jsonObject != null && jsonObject.getInteger("shareType") != null
                            && jsonObject.getInteger("shareType") == ShareType.MapSeedling.ordinal()) {
                        return 10105;
                    } else if (jsonObject != null && jsonObject.getInteger("shareType") != null
                            && jsonObject.getInteger("shareType") == ShareType.VideoList.ordinal()) {
                        return 10103;
                    }
                } catch (Exception e) {}
                return 10101;
            } else if (payload.type() == 103) {
                return 103;
            } else if (payload.type() == 11101) {
                return 11101;
            } else if (payload.type() == 10103) {
                return 10103;
            } else if (payload.type() == 1001 || payload.type() == 1002) {
                return payload.type();
            } else if (payload.type() == 10104) {
                return 10104;
            }
        }
        // This keyword-conversation text shares layout 11101 with custom payload type 11101.
        if (message.getContentType() == 101
                && QuickMessageConversationClassifier.isKeywordConversation(message.getSendID(), quickMessageSenderId)) {
            return 11101;
        }
        return message.getContentType();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return MessageViewHolder.createViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        Message message = messages.get(position);
        // The view type is worked out again from the message, not read from the holder.
        int viewType = getItemViewType(position);
        // view type 201 has no bindable holder
        if (viewType != 201) {
            // The cast relies on createViewHolder returning a MsgViewHolder for every view type
            // except 201.
            MessageViewHolder.MsgViewHolder msgViewHolder = (MessageViewHolder.MsgViewHolder) holder;
            msgViewHolder.setMessageAdapter(this);
            msgViewHolder.bindData(message, position);
            // Holders bound before bindRecyclerView is called get no RecyclerView.
            if (recyclerView != null)
                msgViewHolder.bindRecyclerView(recyclerView);
        }
    }

    @Override
    public int getItemCount() {
        return messages == null ? 0 : messages.size();
    }

    public List<Message> getMessages(){
        return messages;
    }

    public void bindRecyclerView(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
    }

    /**
     * This is readable through getConversationTitle; each holder gets this adapter through
     * setMessageAdapter.
     */
    private String conversationTitle;
    public void setConversationTitle(String title) {
        conversationTitle = title;
    }
    public String getConversationTitle() {
        return conversationTitle;
    }
    public RecyclerView getRecyclerView() {
        return recyclerView;
    }

}
