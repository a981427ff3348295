/*
 * Shows the current user's conversations in a RecyclerView fed by ContactListVM's LiveData,
 * together with counters for friend suggestions, contacts and a running batch send. Every list
 * emission replaces the adapter's rows and redraws them all. Scrolling to the bottom asks the view
 * model for more, and each onResume reloads. Tapping a row opens a screen chosen from the
 * conversation's user id, type or group id, and a long press offers pin, mark read and delete
 * through the view model.
 */
package io.mmr.android.ouiconversation.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;

import io.mmr.android.ouiconversation.databinding.FragmentContactListBinding;
import io.mmr.android.ouiconversation.ui.ChatActivity;
import io.mmr.android.ouiconversation.ui.NotificationActivity;
import io.mmr.android.ouicontact.ui.MmrMomentActivity;
import io.mmr.android.ouicontact.ui.SendMsgBatchPanelActivity;
import io.mmr.android.ouicontact.ui.StarFriendsActivity;
import io.mmr.android.ouicore.adapter.ViewHol;
import io.mmr.android.ouicore.base.BaseApp;
import io.mmr.android.ouicore.base.BaseFragment;
import io.mmr.android.ouicore.entity.MsgConversation;
import io.mmr.android.ouicore.im.model.ConversationInfo;
import io.mmr.android.ouicore.im.model.ConversationType;
import io.mmr.android.ouicore.ui.InteractiveMessageActivity;
import io.mmr.android.ouicore.ui.PurchaseInfoActivity;
import io.mmr.android.ouicore.ui.SystemNotificationActivity;
import io.mmr.android.ouicore.ui.VideoAssistantActivity;
import io.mmr.android.ouicore.utils.Common;
import io.mmr.android.ouicore.vm.ContactListVM;
import io.mmr.android.ouigroup.ui.CreateGroupActivity;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * The chat tab of the main screen: the conversation list of ContactListVM (pinned first, unread
 * counts, the built-in notice conversations), with the entries to friend suggestions, starred
 * friends, the moments feed, batch messages and creating a group. The view model is cached
 * (BaseApp.putVM) so the chat settings page pins through it.
 */
public class ContactListFragment extends BaseFragment<ContactListVM> implements ContactListVM.ViewAction {
    /**
     * Assigned in onCreateView; the observers and click listeners below all write into it.
     */
    private FragmentContactListBinding view;
    /**
     * Created once per fragment and kept when the view is recreated; only its items list is
     * swapped.
     */
    private final ConversationAdapter adapter = new ConversationAdapter();

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        bindVM(ContactListVM.class);
        // Put in the app-wide cache right after binding, so ChatVM.markRead can reach this list
        // through getVMByCache.
        BaseApp.inst().putVM(vm);
        view = FragmentContactListBinding.inflate(inflater, container, false);
        // The observers below use the view lifecycle owner, so they stop when the view is
        // destroyed even if the fragment lives on.
        view.setLifecycleOwner(getViewLifecycleOwner());
        view.recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        view.recyclerView.setAdapter(adapter);
        view.recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                // Loads more only while moving down (dy > 0), once the list cannot scroll further
                // down, and while the view model reports more conversations. It passes false here,
                // while onResume passes true.
                if (dy > 0 && !recyclerView.canScrollVertically(1) && vm.hasMoreConversation) {
                    vm.loadConversationsV2(false);
                }
            }
        });
        vm.conversations.observe(getViewLifecycleOwner(), list -> {
            // A null value shows an empty list. Otherwise the rows get their own copy of the list,
            // and every row is redrawn.
            adapter.items = list == null ? new ArrayList<>() : new ArrayList<>(list);
            adapter.notifyDataSetChanged();
        });
        // Null or 0 shows empty text; for example, 3 shows "3".
        vm.suggestFriendsCount.observe(getViewLifecycleOwner(), count ->
                view.newFriendValue.setText(count == null || count == 0 ? "" : String.valueOf(count)));
        // A null count is shown as 0.
        vm.contactsCount.observe(getViewLifecycleOwner(), count -> view.contactCount.setText("好友 " + (count == null ? 0 : count)));
        vm.sendMsgProcessValue.observe(getViewLifecycleOwner(), value -> {
            // An empty or null progress value hides the label.
            view.sendMsgProcessValue.setVisibility(TextUtils.isEmpty(value) ? View.GONE : View.VISIBLE);
            view.sendMsgProcessValue.setText("群发中 " + value);
        });
        vm.hasNewMessageAtTop.observe(getViewLifecycleOwner(), top -> {
            // Boolean.TRUE.equals treats null as false. The flag is set back to false after the
            // jump, so it happens once per new top message, and that false emission does nothing.
            if (Boolean.TRUE.equals(top)) {
                view.recyclerView.scrollToPosition(0);
                vm.hasNewMessageAtTop.setValue(false);
            }
        });
        // Passes the current suggestion count to the route, or 0 while the count is unset.
        view.newFriendSuggest.setOnClickListener(v -> ARouter.getInstance().build("/contact/NewFriendsSuggestActivity")
                .withInt("suggestFriendsCount", vm.suggestFriendsCount.getValue() == null ? 0 : vm.suggestFriendsCount.getValue())
                .navigation());
        // The user search is a screen of the app module, which this module does not import; it is
        // named by class, as DemandUtils names the app module's screens.
        view.btnAddFriend.setOnClickListener(v -> startActivity(new Intent().setClassName(requireContext(),
                "io.mmr.android.demo.ui.search.AddFriendActivity")));
        view.btnStarFriends.setOnClickListener(v -> startActivity(new Intent(getContext(), StarFriendsActivity.class)));
        view.btnMmrMoment.setOnClickListener(v -> startActivity(new Intent(getContext(), MmrMomentActivity.class)));
        view.btnSendMsgBatch.setOnClickListener(v -> startActivity(new Intent(getContext(), SendMsgBatchPanelActivity.class)));
        view.createGroup.setOnClickListener(v -> CreateGroupActivity.start(getContext()));
        vm.bindDataToView(getContext());
        vm.initNewFriendCount();
        return view.getRoot();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads every time the tab becomes visible, so unread counts and order changed on other
        // screens show on return.
        vm.loadConversationsV2(true);
    }

    @Override
    public void onErr(String msg) {
        toast(msg);
    }

    /** Opens a conversation: a chat, a notification conversation, or one of the built-in notice pages. */
    private void open(ConversationInfo info) {
        // A null user id becomes "", so the final branch passes "" rather than null as "Id".
        String userId = info.getUserID() == null ? "" : info.getUserID();
        Intent intent;
        // The order of the checks matters: the built-in notice ids come first, then the
        // notification type, then a group id. A notification conversation that also has a group id
        // therefore opens NotificationActivity.
        if ("system_notification".equals(userId)) {
            intent = new Intent(getContext(), SystemNotificationActivity.class);
        } else if ("video_assistant".equals(userId)) {
            intent = new Intent(getContext(), VideoAssistantActivity.class);
        } else if ("interactive_message".equals(userId)) {
            intent = new Intent(getContext(), InteractiveMessageActivity.class);
        } else if ("purchase_info".equals(userId)) {
            intent = new Intent(getContext(), PurchaseInfoActivity.class);
        } else if (info.getConversationType() == ConversationType.NOTIFICATION) {
            intent = new Intent(getContext(), NotificationActivity.class).putExtra("Id", Common.getConversationMessageId(info));
        } else if (!TextUtils.isEmpty(info.getGroupID())) {
            intent = new Intent(getContext(), ChatActivity.class).putExtra("group_id", info.getGroupID());
        } else {
            intent = new Intent(getContext(), ChatActivity.class).putExtra("Id", userId);
        }
        // Every target screen receives the display name as "name".
        startActivity(intent.putExtra("name", info.getShowName()));
    }

    private void showMenu(ConversationInfo info) {
        // Computed before the dialog, so mark read and delete both use the id that Common derives
        // for this conversation.
        String messageId = Common.getConversationMessageId(info);
        // Index 0 toggles the pin from its state when the menu opened, and index 1 marks read. Any
        // other index deletes.
        String[] items = {info.isPinned() ? "取消置顶" : "置顶", "标为已读", "删除"};
        new AlertDialog.Builder(requireContext()).setItems(items, (dialog, which) -> {
            if (which == 0) {
                vm.pinConversation(info, !info.isPinned());
            } else if (which == 1) {
                vm.markAsRead(messageId);
            } else {
                vm.deleteConversation(messageId);
            }
        }).show();
    }

    /**
     * An empty string for 0 or negative times. Otherwise hour:minute when the time is today and
     * month-day on other days, with a fixed Locale.CHINA and the device time zone; for example,
     * 9:05 today shows "09:05".
     */
    private static String time(long millis) {
        if (millis <= 0) {
            return "";
        }
        String pattern = DateUtils.isToday(millis) ? "HH:mm" : "MM-dd";
        // A new SimpleDateFormat is made on each call because that class is not thread-safe.
        return new SimpleDateFormat(pattern, Locale.CHINA).format(new Date(millis));
    }

    /**
     * Rows for the conversation list. Each bind sets every view state both ways, because holders
     * are recycled between conversations.
     */
    private class ConversationAdapter extends RecyclerView.Adapter<ViewHol.ContactItemHolder> {
        /**
         * Replaced as a whole by the conversations observer and never changed in place here.
         */
        List<MsgConversation> items = new ArrayList<>();

        @NonNull
        @Override
        public ViewHol.ContactItemHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new ViewHol.ContactItemHolder(parent);
        }

        @Override
        public void onBindViewHolder(@NonNull ViewHol.ContactItemHolder holder, int position) {
            MsgConversation item = items.get(position);
            ConversationInfo info = item.conversationInfo;
            // A non-empty group id makes this a group row: the group avatar is shown and filled
            // and the single avatar is hidden, or the reverse for a single chat.
            boolean group = !TextUtils.isEmpty(info.getGroupID());
            holder.viewBinding.nickName.setText(info.getShowName());
            holder.viewBinding.lastMsg.setText(item.lastMsg);
            holder.viewBinding.time.setText(time(info.getLatestMsgSendTime()));
            holder.viewBinding.avatar.setVisibility(group ? View.GONE : View.VISIBLE);
            holder.viewBinding.groupAvatar.setVisibility(group ? View.VISIBLE : View.GONE);
            if (group) {
                holder.viewBinding.groupAvatar.setGroupId(info.getGroupID());
            } else {
                holder.viewBinding.avatar.load(info.getFaceURL());
            }
            long unread = info.getUnreadCount();
            // The badge is hidden at 0, and counts above 99 show "99+"; for example, 150 shows
            // "99+" and 42 shows "42".
            holder.viewBinding.badge.badge.setVisibility(unread > 0 ? View.VISIBLE : View.GONE);
            holder.viewBinding.badge.badge.setText(unread > 99 ? "99+" : String.valueOf(unread));
            // Any non-zero receive option shows the do-not-disturb icon.
            holder.viewBinding.noDisturbIc.setVisibility(info.getRecvMsgOpt() != 0 ? View.VISIBLE : View.GONE);
            // Pinned rows get a different background colour, and unpinned rows are reset, because
            // the holder may have shown a pinned row before.
            holder.itemView.setBackgroundColor(info.isPinned() ? 0xFFF3F3F3 : 0xFFFFFFFF);
            // The listeners capture this row's info, so a recycled holder always acts on the
            // conversation it now shows.
            holder.itemView.setOnClickListener(v -> open(info));
            holder.itemView.setOnLongClickListener(v -> {
                showMenu(info);
                // Returning true consumes the long press, so no click follows it.
                return true;
            });
        }

        @Override
        public int getItemCount() {
            return items.size();
        }
    }
}
