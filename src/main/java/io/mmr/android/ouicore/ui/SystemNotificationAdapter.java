/*
 * Renders notifications as two row kinds, chosen per item by
 * SystemNotificationFriendRowMapper.isNewUser. New-user rows show an avatar, name, address and an
 * add button, and plain notification rows are bound by a shared holder. The adapter keeps its own
 * list, which setItems replaces wholesale and removeItem shrinks one item at a time. All taps go
 * to the Listener given at construction.
 */
package io.mmr.android.ouicore.ui;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import io.mmr.android.ouicore.R;
import io.mmr.android.ouicore.adapter.ViewHol;
import io.mmr.android.ouicore.entity.SystemNotificationItem;
import io.mmr.android.ouicore.entity.UserItem;

import java.util.ArrayList;
import java.util.List;

public class SystemNotificationAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final int VIEW_TYPE_NOTIFICATION = 0;
    private static final int VIEW_TYPE_NEW_USER = 1;

    /**
     * Callbacks to the owning screen: onOpenChat fires on a row tap, and onAdd fires on the add
     * button of new-user rows.
     */
    public interface Listener {
        void onOpenChat(SystemNotificationItem item);

        void onAdd(SystemNotificationItem item);
    }

    private final List<SystemNotificationItem> items = new ArrayList<>();
    private final Listener listener;

    public SystemNotificationAdapter(Listener listener) {
        this.listener = listener;
    }

    /**
     * Copies the elements into the adapter's own list, so later changes to the caller's list do
     * not show; a null list clears the rows.
     */
    public void setItems(List<SystemNotificationItem> list) {
        items.clear();
        if (list != null) {
            items.addAll(list);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        return SystemNotificationFriendRowMapper.isNewUser(items.get(position))
                ? VIEW_TYPE_NEW_USER
                : VIEW_TYPE_NOTIFICATION;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == VIEW_TYPE_NEW_USER) {
            return new NewUserViewHolder(parent);
        }
        return new ViewHol.SystemNotificationViewHolder(parent);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        SystemNotificationItem item = items.get(position);
        // Dispatching by holder class matches getItemViewType, because onCreateViewHolder builds a
        // NewUserViewHolder only for the new-user type.
        if (holder instanceof NewUserViewHolder) {
            bindNewUser((NewUserViewHolder) holder, item);
        } else {
            ViewHol.SystemNotificationViewHolder vh = (ViewHol.SystemNotificationViewHolder) holder;
            vh.bindSystemNotificationItem(item);
            vh.setOnItemClickedListener(listener::onOpenChat);
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Removes the first element equal to item and animates just that row; null or an item not in
     * the list changes nothing.
     */
    public void removeItem(SystemNotificationItem item) {
        if (item == null) {
            return;
        }
        int index = items.indexOf(item);
        if (index >= 0) {
            items.remove(index);
            notifyItemRemoved(index);
        }
    }

    private void bindNewUser(NewUserViewHolder holder,
                             SystemNotificationItem item) {
        // The text comes from the same mapping used when sending a friend request, so the shown
        // name already includes a phone of 11 characters.
        UserItem user = SystemNotificationFriendRowMapper.toUserItem(item);
        holder.name.setText(user.getName());
        holder.address.setText(user.getAddress());
        Glide.with(holder.itemView.getContext())
                .load(user.getAvatar())
                .placeholder(R.mipmap.mmr_avatar)
                .error(R.mipmap.mmr_avatar)
                .into(holder.avatar);
        // The listeners are set on every bind, so a recycled holder always reports the item now at
        // this position.
        holder.addFriend.setOnClickListener(v -> listener.onAdd(item));
        holder.itemView.setOnClickListener(v -> listener.onOpenChat(item));
    }

    private static class NewUserViewHolder extends RecyclerView.ViewHolder {
        private final ImageView avatar;
        private final TextView name;
        private final TextView address;
        private final TextView addFriend;

        NewUserViewHolder(ViewGroup parent) {
            super(LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_system_notification_friend, parent, false));
            avatar = itemView.findViewById(R.id.avatar);
            name = itemView.findViewById(R.id.friend_name);
            address = itemView.findViewById(R.id.friend_address);
            addFriend = itemView.findViewById(R.id.add_friend);
        }
    }
}
