/*
 * Pages through media URLs where video entries are marked by a frame-snapshot query suffix. Each
 * URL's view type comes from that suffix. Videos load the frame as a still image with a play
 * button, and a tap passes the bare video URL. Images pass their position and the whole list. The
 * list is swapped by reference with no change notice.
 */
package io.mmr.android.ouicore.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import io.mmr.android.ouicore.R;

import java.util.ArrayList;
import java.util.List;

public class ImagePagerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * These view-type values separate the two holder layouts. getItemViewType and
     * onCreateViewHolder must agree on them.
     */
    private static final int TYPE_VIDEO = 1;
    private static final int TYPE_IMAGE = 2;
    
    private List<String> mediaList = new ArrayList<>();
    private OnItemClickListener listener;
    
    public interface OnItemClickListener {
        void onImageClick(int position, List<String> allImages);
        void onVideoClick(String videoUrl);
    }

    /**
     * Stores the given list itself and sends no notice. Callers must refresh afterwards, and a
     * null list would fail in getItemCount.
     */
    public void setImages(List<String> images) {
        this.mediaList = images;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemViewType(int position) {
        String url = mediaList.get(position);
        // Any URL containing the marker is a video page. Example: "clip.mp4?vframe/jpg/offset/0"
        // is TYPE_VIDEO, and "a.jpg" is TYPE_IMAGE.
        return url.contains("?vframe/jpg/offset/0") ? TYPE_VIDEO : TYPE_IMAGE;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == TYPE_VIDEO) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_video_preview, parent, false);
            return new VideoViewHolder(view);
        } else {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_image_preview, parent, false);
            return new ImageViewHolder(view);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        String url = mediaList.get(position);
        
        if (holder instanceof VideoViewHolder) {
            VideoViewHolder videoHolder = (VideoViewHolder) holder;
            // The marked URL is loaded as-is, so the still frame it points to becomes the preview.
            Glide.with(holder.itemView).load(url).into(videoHolder.imageView);
            videoHolder.playButton.setVisibility(View.VISIBLE);
            
            videoHolder.itemView.setOnClickListener(v -> {
                if (listener != null) {
                    // Removing the marker gives the playable URL. Example:
                    // "clip.mp4?vframe/jpg/offset/0" becomes "clip.mp4".
                    listener.onVideoClick(url.replace("?vframe/jpg/offset/0", ""));
                }
            });
        } else {
            ImageViewHolder imageHolder = (ImageViewHolder) holder;
            Glide.with(holder.itemView).load(url).into(imageHolder.imageView);
            
            imageHolder.itemView.setOnClickListener(v -> {
                if (listener != null) {
                    // Passes the position captured when the page was bound and the full list,
                    // video entries included. Index i in the list is the tapped page.
                    listener.onImageClick(position, mediaList);
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return mediaList.size();
    }

    static class VideoViewHolder extends RecyclerView.ViewHolder {
        ImageView imageView;
        ImageView playButton;
        
        public VideoViewHolder(@NonNull View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.image);
            playButton = itemView.findViewById(R.id.play_button);
        }
    }
    
    static class ImageViewHolder extends RecyclerView.ViewHolder {
        ImageView imageView;
        
        public ImageViewHolder(@NonNull View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.image);
        }
    }
}
