/*
 * Binds MediaPickerItems into grid cells: each cell loads its content URI thumbnail with Glide,
 * shows a mask and a 1-based order number when the current selection controller reports it
 * selected, and a badge for videos. Clicks and long presses go to the ItemActionListener with the
 * cell's adapter position at that moment. The activity swaps the controller and the list whenever
 * the tab changes.
 */
package io.mmr.android.ouicore.ui.mediapicker;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import io.mmr.android.ouicore.R;

import java.util.ArrayList;
import java.util.List;

public class MediaPickerAdapter extends RecyclerView.Adapter<MediaPickerAdapter.Holder> {

    public interface ItemActionListener {
        void onItemClick(int position);

        boolean onItemLongClick(int position);
    }

    private final List<MediaPickerItem> items = new ArrayList<>();
    private MediaPickerSelectionController controller;
    private ItemActionListener listener;

    public void setSelectionController(MediaPickerSelectionController controller) {
        this.controller = controller;
    }

    public void setItemActionListener(ItemActionListener listener) {
        this.listener = listener;
    }

    /**
     * Copies the references into the adapter's own list, so later changes to the caller's list
     * don't show until the next submit; the whole grid is rebound.
     */
    public void submitList(List<MediaPickerItem> data) {
        items.clear();
        items.addAll(data);
        notifyDataSetChanged();
    }

    public MediaPickerItem getItem(int position) {
        return items.get(position);
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_media_picker, parent, false);
        return new Holder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        MediaPickerItem item = items.get(position);
        Glide.with(holder.cover.getContext())
                .load(item.getContentUri())
                .centerCrop()
                .into(holder.cover);
        // With no controller yet, every cell draws as unselected.
        boolean selected = controller != null && controller.isSelected(item);
        holder.mask.setVisibility(selected ? View.VISIBLE : View.GONE);
        // The index view is always visible; unselected cells show it empty on the unselected
        // background.
        holder.index.setVisibility(View.VISIBLE);
        holder.index.setBackgroundResource(selected ? R.drawable.bg_media_picker_index : R.drawable.bg_media_picker_index_unselected);
        holder.index.setText(selected ? String.valueOf(findSelectedIndex(item)) : "");
        holder.videoBadge.setVisibility(item.getMediaType() == MediaPickerMode.VIDEO ? View.VISIBLE : View.GONE);
        holder.itemView.setOnClickListener(v -> {
            if (listener != null) {
                // The position is read at click time, not captured at bind, so it follows later
                // moves; it may be -1 (NO_POSITION), which the listener must check.
                listener.onItemClick(holder.getBindingAdapterPosition());
            }
        });
        holder.itemView.setOnLongClickListener(v -> listener != null && listener.onItemLongClick(holder.getBindingAdapterPosition()));
    }

    // 1-based position of the item in the selection order, 0 if not selected
    private int findSelectedIndex(MediaPickerItem item) {
        if (controller == null) {
            return 0;
        }
        List<MediaPickerItem> selected = controller.getSelectedItems();
        for (int i = 0; i < selected.size(); i++) {
            if (item.getSelectionKey().equals(selected.get(i).getSelectionKey())) {
                return i + 1;
            }
        }
        return 0;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    static class Holder extends RecyclerView.ViewHolder {
        final ImageView cover;
        final View mask;
        final TextView index;
        final TextView videoBadge;

        Holder(@NonNull View itemView) {
            super(itemView);
            cover = itemView.findViewById(R.id.iv_media_picker_cover);
            mask = itemView.findViewById(R.id.view_media_picker_mask);
            index = itemView.findViewById(R.id.tv_media_picker_index);
            videoBadge = itemView.findViewById(R.id.tv_media_picker_video_badge);
        }
    }
}
