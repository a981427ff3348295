/*
 * Shows the message history of one conversation. The title comes from the "name" intent extra and
 * the conversation id from the "Id" extra. initView creates the MessageAdapter and hands it to the
 * VM. init then sets conversationID and requests history, and listener renders every non-null
 * messages emission. Opening the screen also calls markRead on the VM.
 */
package io.mmr.android.ouiconversation.ui;

import android.os.Bundle;

import com.yanzhenjie.recyclerview.widget.DefaultItemDecoration;

import io.mmr.android.ouiconversation.adapter.MessageAdapter;
import io.mmr.android.ouiconversation.databinding.ActivityNotificationBinding;
import io.mmr.android.ouiconversation.vm.ChatVM;
import io.mmr.android.ouicore.base.BaseActivity;
import io.mmr.android.ouicore.utils.Common;

public class NotificationActivity extends BaseActivity<ChatVM, ActivityNotificationBinding> implements ChatVM.ViewAction {
    private MessageAdapter messageAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        bindVM(ChatVM.class);
        super.onCreate(savedInstanceState);
        bindViewDataBinding(ActivityNotificationBinding.inflate(getLayoutInflater()));
        sink();
        initView();
        // Runs after initView so the adapter is already attached to the VM when loadHistoryMessage
        // is called.
        init();
        listener();
        vm.markRead();
    }

    private void listener(){
        vm.messages.observe(this, messages -> {
            // Null emissions are ignored. Each non-null list replaces the adapter contents and
            // triggers a full redraw.
            if (messages == null) {
                return;
            }
           messageAdapter.setMessages(messages);
           messageAdapter.notifyDataSetChanged();
        });
    }

    private void initView() {
        view.recyclerView.setLayoutManager(new ChatActivity.LinearLayoutMg(this));
        // The divider is transparent, 1 px wide and 16 dp tall, so it acts only as vertical
        // spacing between messages.
        view.recyclerView.addItemDecoration(new DefaultItemDecoration(getResources().getColor(android.R.color.transparent), 1, Common.dp2px(16)));
        messageAdapter = new MessageAdapter();
        messageAdapter.bindRecyclerView(view.recyclerView);
        vm.setMessageAdapter(messageAdapter);
        view.recyclerView.setAdapter(messageAdapter);
    }
    void init() {
        String userName=getIntent().getStringExtra("name");
        String conversationId=getIntent().getStringExtra("Id");
        view.title.setText(userName);
        vm.conversationID=conversationId;
        vm.loadHistoryMessage();
    }

    @Override
    public void closePage() {

    }

    @Override
    public void scrollToPosition(int positon) {

    }

}
