/*
 * Shows video comments as rows of user name, text and time. Tapping a name opens that user's
 * profile screen. A reply area is shown or hidden by whether the comment has replies. setItems
 * only swaps the list reference, so the caller must tell the adapter the data changed.
 */
package io.mmr.android.ouicore.adapter;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import io.mmr.android.ouicore.R;
import io.mmr.android.ouicore.entity.VideoCommentItem;
import io.mmr.android.ouicore.ui.UserProfileActivity;

import java.util.ArrayList;
import java.util.List;

public class CommentAdapter extends RecyclerView.Adapter<CommentAdapter.ViewHolder> {
    private List<VideoCommentItem> items = new ArrayList<>();
    private OnReplyClickListener replyClickListener;

    public interface OnReplyClickListener {
        void onReplyClick(VideoCommentItem item);
    }

    /**
     * Stores the reference without copying and without a change notice. The caller must call a
     * notify method afterwards, or the rows stay stale.
     */
    public void setItems(List<VideoCommentItem> items) {
        this.items = items;
    }

    public void setOnReplyClickListener(OnReplyClickListener listener) {
        this.replyClickListener = listener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_comment, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        VideoCommentItem item = items.get(position);
        holder.nameTv.setText(item.getUserName());
        holder.contentTv.setText(item.getLeave());
        holder.timeTv.setText(item.getCreateTime());

        holder.nameTv.setOnClickListener(v -> {
            // The user id is converted to a string before it goes into the "user_id" extra.
            Intent userIntent = new Intent(v.getContext(), UserProfileActivity.class).putExtra("user_id", String.valueOf(item.getUserId()));
            v.getContext().startActivity(userIntent);
        });

        // Handle replies
        if (item.getRepay() != null && !item.getRepay().isEmpty()) {
            holder.repliesLayout.setVisibility(View.VISIBLE);
        } else {
            holder.repliesLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView nameTv;
        TextView contentTv;
        TextView timeTv;
        ViewGroup repliesLayout;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            nameTv = itemView.findViewById(R.id.name);
            contentTv = itemView.findViewById(R.id.content);
            timeTv = itemView.findViewById(R.id.time);
            repliesLayout = itemView.findViewById(R.id.replies_layout);
        }
    }
}
