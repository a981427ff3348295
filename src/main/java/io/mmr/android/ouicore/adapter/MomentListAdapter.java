/*
 * Shows feed posts from the base adapter's item list and picks one of three holder kinds from each
 * item's content type. getItemViewType reads that type, and onCreateViewHolder maps 1 and 2 to
 * their holders and any other value to the text holder. onBindView hands the item and the current
 * search keyword to whichever holder kind was created. After every bind the optional
 * OnMomentItemListener receives the row view and item, and image-text rows also forward image taps
 * with the image list and the tapped index.
 */
package io.mmr.android.ouicore.adapter;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import io.mmr.android.ouicore.entity.VideoItem;

import java.util.List;

public class MomentListAdapter extends RecyclerViewAdapter<VideoItem, RecyclerView.ViewHolder> {

    /**
     * Never null, because setSearchKeyword turns null into an empty string before the value
     * reaches the holders' bindData.
     */
    private String searchKeyword = "";

    public interface OnMomentItemListener {
        void onMomentBound(View itemView,VideoItem item);
        void onImageClick(VideoItem item, List<String> images, int startIndex);
    }

    private OnMomentItemListener listener;

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;

        // 根据实际的内容类型返回
        if (viewType == 1) { // 视频
            holder = new ViewHol.MomentVideoViewHolder(parent);
        } else if (viewType == 2) { // 图文
            holder = new ViewHol.MomentImageTextViewHolder(parent);
        } else { // 纯文本或默认情况
            holder = new ViewHol.MomentTextViewHolder(parent);
        }

        return holder;
    }

    @Override
    public int getItemViewType(int position) {
        // 统一使用getItems()方法获取数据
        List<VideoItem> list = getItems();
        // A null list or an out-of-range position falls back to type 0, which onCreateViewHolder
        // treats like any unknown type and answers with a text holder.
        if (list != null && position >= 0 && position < list.size()) {
            return list.get(position).getContentType();
        }
        return 0;
    }

    @Override
    public void onBindView(RecyclerView.ViewHolder holder, VideoItem item, int position) {
        if (holder instanceof ViewHol.MomentVideoViewHolder) {
            ((ViewHol.MomentVideoViewHolder) holder).bindData(item, searchKeyword);
        } else if (holder instanceof ViewHol.MomentImageTextViewHolder) {
            ViewHol.MomentImageTextViewHolder imgHolder = (ViewHol.MomentImageTextViewHolder) holder;
            // The image-click callback is set again on every bind so that it captures the item
            // this holder now shows.
            imgHolder.setImageClickListener((images, clickedPosition) -> {
                if (listener != null) {
                    listener.onImageClick(item, images, clickedPosition);
                }
            });
            imgHolder.bindData(item, searchKeyword);
        } else if (holder instanceof ViewHol.MomentTextViewHolder) {
            ((ViewHol.MomentTextViewHolder) holder).bindData(item, searchKeyword);
        }
        // Runs after the type-specific bind for every holder kind, including holders that match
        // none of the branches above.
        if (listener != null) {
            listener.onMomentBound(holder.itemView,item);
        }
    }

    /**
     * Only stores the keyword; rows already on screen keep the old keyword until they are rebound.
     */
    public void setSearchKeyword(String keyword) {
        this.searchKeyword = keyword == null ? "" : keyword;
    }

    /**
     * 设置动态条目监听器
     */
    public void setOnMomentItemListener(OnMomentItemListener listener) {
        this.listener = listener;
    }
}
