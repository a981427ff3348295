/*
 * Backs a grid of picked image URIs, each cell with a remove button. The adapter owns its URI list
 * and sends fine-grained insert and remove notices for single changes. A remove tap only reports
 * the cell's current position to the listener, and the list itself changes only through
 * removeImage.
 */
package io.mmr.android.ouicore.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import io.mmr.android.ouicore.R;
import io.mmr.android.ouicore.widget.RoundedSquareImageView;

import java.util.ArrayList;
import java.util.List;

public class ImageGridAdapter extends RecyclerView.Adapter<ImageGridAdapter.ViewHolder> {
    
    private List<String> imageUris = new ArrayList<>();
    private OnImageRemoveListener listener;
    
    public interface OnImageRemoveListener {
        void onImageRemove(int position);
    }
    
    public void setOnImageRemoveListener(OnImageRemoveListener listener) {
        this.listener = listener;
    }
    
    /**
     * Copies the given URIs. Null empties the grid. All cells are redrawn.
     */
    public void setData(List<String> data) {
        imageUris.clear();
        if (data != null) {
            imageUris.addAll(data);
        }
        notifyDataSetChanged();
    }
    
    public void addImage(String uri) {
        imageUris.add(uri);
        // After add, the new URI is the last index. Example: going from 2 to 3 URIs notifies an
        // insert at position 2.
        notifyItemInserted(imageUris.size() - 1);
    }
    
    /**
     * Out-of-range positions, including NO_POSITION (-1), are ignored, so a stale or repeated
     * remove request does nothing.
     */
    public void removeImage(int position) {
        if (position >= 0 && position < imageUris.size()) {
            imageUris.remove(position);
            notifyItemRemoved(position);
        }
    }
    
    public List<String> getImageUris() {
        // Returns a copy, so callers cannot change the adapter's list without it sending notices.
        return new ArrayList<>(imageUris);
    }
    
    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull android.view.ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_image_grid, parent, false);
        return new ViewHolder(view);
    }
    
    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        String uri = imageUris.get(position);
        holder.ivImage.setImageUrl(uri, R.mipmap.mmr_avatar, R.mipmap.mmr_avatar);
        
        // Tapping does not remove anything here. The list changes only if the listener calls
        // removeImage.
        holder.btnRemove.setOnClickListener(v -> {
            // Current position, since removals do not rebind the remaining items
            int currentPosition = holder.getAdapterPosition();
            if (listener != null && currentPosition != RecyclerView.NO_POSITION) {
                listener.onImageRemove(currentPosition);
            }
        });
    }
    
    @Override
    public int getItemCount() {
        return imageUris.size();
    }
    
    static class ViewHolder extends RecyclerView.ViewHolder {
        RoundedSquareImageView ivImage;
        ImageView btnRemove;
        
        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            ivImage = itemView.findViewById(R.id.iv_image);
            btnRemove = itemView.findViewById(R.id.btn_remove);
        }
    }
}
