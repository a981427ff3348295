/*
 * Displays a list of notices in a RecyclerView, with each row inflated from item_notice and
 * showing its item's title in red. Clicks are passed to an optional listener along with the tapped
 * item. The list starts empty, so no rows appear until setNoticeItems supplies data and redraws
 * every row.
 */
package io.mmr.android.demo.ui.main;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import io.mmr.android.demo.R;

import java.util.ArrayList;
import java.util.List;

public class NoticeAdapter extends RecyclerView.Adapter<NoticeAdapter.NoticeViewHolder> {
    /**
     * Starts empty rather than null, so getItemCount returns 0 before any data arrives.
     */
    private List<NoticeItem> noticeItems = new ArrayList<>();
    private Context context;
    private OnItemClickListener onItemClickListener;

    public NoticeAdapter(Context context) {
        this.context = context;
    }

    public void setNoticeItems(List<NoticeItem> noticeItems) {
        // The caller's list is kept by reference, so later edits to it only show after another
        // notify call; passing null makes getItemCount throw.
        this.noticeItems = noticeItems;
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public NoticeViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches rows itself; passing parent still
        // applies the row layout's params.
        View view = LayoutInflater.from(context).inflate(R.layout.item_notice, parent, false);
        return new NoticeViewHolder(view);
    }

    @Override
    public void onBindViewHolder(NoticeViewHolder holder, int position) {
        NoticeItem item = noticeItems.get(position);
        holder.tvNotice.setText(item.getTitle());
        holder.tvNotice.setTextColor(Color.RED); // 设置文字颜色为红色

        // The listener field is read at click time, so a listener set after binding still gets
        // clicks, while the item is the one captured at bind time.
        holder.itemView.setOnClickListener(view -> {
            if (onItemClickListener != null) {
                onItemClickListener.onItemClick(item);
            }
        });
    }

    @Override
    public int getItemCount() {
        return noticeItems.size();
    }

    static class NoticeViewHolder extends RecyclerView.ViewHolder {
        TextView tvNotice;

        public NoticeViewHolder(View itemView) {
            super(itemView);
            // The TextView is looked up once per holder, so rebinding a recycled row skips the
            // view-tree search.
            tvNotice = itemView.findViewById(R.id.tv_notice);
        }
    }

    public interface OnItemClickListener {
        void onItemClick(NoticeItem notice);
    }

    /**
     * Immutable holder with no setters; this adapter only displays title.
     */
    public static class NoticeItem {
        public String getMId() {
            return mId;
        }

        public String getName() {
            return name;
        }

        public String getTitle() {
            return title;
        }

        public String getTitleA() {
            return titleA;
        }

        private String mId;
        private String name;
        private String title;
        private String titleA;

        public NoticeItem(String mId, String name, String title, String titleA) {
            this.mId = mId;
            this.name = name;
            this.title = title;
            this.titleA = titleA;
        }

    }
}
