/*
 * Shows a list of favorites in a RecyclerView, choosing one of three layouts for each item from
 * its type string. viewTypeFor picks the view type constant, onCreateViewHolder turns that
 * constant into a holder class, and onBindViewHolder then branches on the holder's class, so these
 * three must stay in step. Chat favorites are bound by the inner holder from the item's own
 * fields. Every other item is converted by FavoriteHallItemMapper and bound into one of the shared
 * ViewHol holders. Clicks and long clicks go to the listener given to the constructor.
 */
package io.mmr.android.ouiconversation.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import io.mmr.android.ouiconversation.R;
import io.mmr.android.ouiconversation.task.ChatMessageFavoriteMapper;
import io.mmr.android.ouiconversation.task.FavoriteHallItemMapper;
import io.mmr.android.ouicore.adapter.ViewHol;
import io.mmr.android.ouicore.entity.FavoriteItem;

import java.util.ArrayList;
import java.util.List;

public class FavoriteAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * These are the values viewTypeFor returns; onCreateViewHolder sends any value other than CHAT
     * or BUY to the supply holder.
     */
    public static final int VIEW_TYPE_SUPPLY = 0;
    public static final int VIEW_TYPE_BUY = 1;
    public static final int VIEW_TYPE_CHAT = 2;

    /**
     * The long-click result goes straight back to the view's long-click listener, so returning
     * true consumes the event.
     */
    public interface OnFavoriteClickListener {
        void onFavoriteClick(FavoriteItem favorite);
        boolean onFavoriteLongClick(FavoriteItem favorite);
    }

    /**
     * This list belongs to the adapter: setItems copies the caller's elements into it, so later
     * changes to the caller's list are not shown until setItems runs again.
     */
    private final List<FavoriteItem> items = new ArrayList<>();
    /**
     * Every click and long-click lambda calls this listener directly.
     */
    private final OnFavoriteClickListener listener;

    public FavoriteAdapter(OnFavoriteClickListener listener) {
        this.listener = listener;
    }

    /**
     * A null argument just empties the list. notifyDataSetChanged rebinds every row rather than
     * animating single changes.
     */
    public void setItems(List<FavoriteItem> favorites) {
        items.clear();
        if (favorites != null) {
            items.addAll(favorites);
        }
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The chat check comes first, matching viewTypeFor, where chat types win over the "buy"
        // test.
        if (viewType == VIEW_TYPE_CHAT) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_chat_favorite, parent, false);
            return new ChatFavoriteViewHolder(view);
        }
        if (viewType == VIEW_TYPE_BUY) {
            return new ViewHol.ListItemBuyMiaomuViewHo(parent);
        }
        return new ViewHol.ListItemMiaomuViewHo(parent);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The lambdas below capture this item, not the position, so a click reports the item that
        // was bound to the row.
        FavoriteItem item = items.get(position);
        if (holder instanceof ChatFavoriteViewHolder) {
            ((ChatFavoriteViewHolder) holder).bind(item, listener);
        } else if (holder instanceof ViewHol.ListItemBuyMiaomuViewHo) {
            ViewHol.ListItemBuyMiaomuViewHo holder1 = (ViewHol.ListItemBuyMiaomuViewHo) holder;
            holder1.bindMiaoMuItem(FavoriteHallItemMapper.toMiaoMuItem(item));
            holder1.setOnItemClickedListener(miaoMuItem -> listener.onFavoriteClick(item));
        } else {
            ViewHol.ListItemMiaomuViewHo holder1 = (ViewHol.ListItemMiaomuViewHo) holder;
            holder1.bindMiaoMuItem(FavoriteHallItemMapper.toMiaoMuItem(item));
            holder1.setOnItemClickedListener(miaoMuItem -> listener.onFavoriteClick(item));
        }
        // This is set after the holder-specific binding, so all three holder kinds report long
        // clicks the same way.
        holder.itemView.setOnLongClickListener(v -> listener.onFavoriteLongClick(item));
    }

    @Override
    public int getItemViewType(int position) {
        return viewTypeFor(items.get(position).getType());
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * A "buy" type matches case-insensitively, so "BUY" gives 1 and "supply" gives 0. A null type
     * passes the buy test safely, because equalsIgnoreCase is called on the literal.
     */
    public static int viewTypeFor(String favoriteType) {
        if (ChatMessageFavoriteMapper.isChatFavorite(favoriteType)) {
            return VIEW_TYPE_CHAT;
        }
        return "buy".equalsIgnoreCase(favoriteType) ? VIEW_TYPE_BUY : VIEW_TYPE_SUPPLY;
    }

    private static final class ChatFavoriteViewHolder extends RecyclerView.ViewHolder {
        private final ImageView thumbnail;
        private final TextView title;
        private final TextView summary;

        ChatFavoriteViewHolder(@NonNull View itemView) {
            super(itemView);
            thumbnail = itemView.findViewById(R.id.thumbnail);
            title = itemView.findViewById(R.id.title);
            summary = itemView.findViewById(R.id.summary);
        }

        /**
         * The title falls back to the item's text, and the summary falls back to its link URL. The
         * summary is hidden only when both of its sources are empty.
         */
        void bind(FavoriteItem item, OnFavoriteClickListener listener) {
            String itemTitle = value(item.getTitle());
            title.setText(TextUtils.isEmpty(itemTitle) ? value(item.getText()) : itemTitle);
            String itemSummary = value(item.getSummary());
            if (TextUtils.isEmpty(itemSummary)) {
                itemSummary = value(item.getLinkUrl());
            }
            summary.setVisibility(TextUtils.isEmpty(itemSummary) ? View.GONE : View.VISIBLE);
            summary.setText(itemSummary);

            String thumbnailUrl = value(item.getThumbnailUrl());
            thumbnail.setVisibility(TextUtils.isEmpty(thumbnailUrl) ? View.GONE : View.VISIBLE);
            // Glide loads only when a URL is present; without one, the view is GONE, so a recycled
            // image is never shown.
            if (!TextUtils.isEmpty(thumbnailUrl)) {
                Glide.with(itemView).load(thumbnailUrl).centerCrop().into(thumbnail);
            }
            itemView.setOnClickListener(v -> listener.onFavoriteClick(item));
        }

        /**
         * Turning null into "" lets TextUtils.isEmpty and setText treat missing and empty fields
         * the same way.
         */
        private static String value(String value) {
            return value == null ? "" : value;
        }
    }
}
