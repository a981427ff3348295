/*
 * Shows keyword entries in a RecyclerView, one inflated row per item with the keyword, its region
 * text and a delete icon. The caller supplies the context and list at construction and can swap
 * the list later through updateData, which redraws every row. Taps on a row and taps on its delete
 * icon both go to one optional OnItemClickListener, together with the position and item captured
 * when the row was bound. With no listener set, both taps do nothing.
 */
package io.mmr.android.ouicore.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import io.mmr.android.ouicore.R;
import io.mmr.android.ouicore.entity.KeywordItem;

import java.util.List;

public class KeywordAdapter extends RecyclerView.Adapter<KeywordAdapter.ViewHolder> {
    
    /**
     * Holds the caller's list by reference, so edits the caller makes to it reach the screen only
     * after a notify call such as the one in updateData.
     */
    private List<KeywordItem> keywords;
    private Context context;
    private OnItemClickListener onItemClickListener;
    
    public interface OnItemClickListener {
        void onKeywordClick(int position, KeywordItem item);
        void onDeleteClick(int position, KeywordItem item);
    }
    
    public void setOnItemClickListener(OnItemClickListener listener) {
        this.onItemClickListener = listener;
    }
    
    public KeywordAdapter(Context context, List<KeywordItem> keywords) {
        this.context = context;
        this.keywords = keywords;
    }
    
    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_keyword, parent, false);
        return new ViewHolder(view);
    }
    
    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // Both click lambdas below capture this position and item, so each callback reports the
        // values from this row's most recent bind.
        KeywordItem item = keywords.get(position);
        
        holder.keywordText.setText(item.getKeyword());
        
        // 使用地区文本
        String regionText = item.getRegionText();
        holder.regionName.setText(regionText);
        
        // 设置点击事件
        holder.itemView.setOnClickListener(v -> {
            if (onItemClickListener != null) {
                onItemClickListener.onKeywordClick(position, item);
            }
        });
        
        // 设置删除按钮点击事件
        holder.deleteBtn.setOnClickListener(v -> {
            if (onItemClickListener != null) {
                onItemClickListener.onDeleteClick(position, item);
            }
        });
    }
    
    @Override
    public int getItemCount() {
        // A null list counts as zero rows instead of throwing, so updateData(null) leaves the view
        // empty.
        return keywords != null ? keywords.size() : 0;
    }
    
    public static class ViewHolder extends RecyclerView.ViewHolder {
        TextView keywordText;
        TextView regionName;
        ImageView deleteBtn;
        
        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            keywordText = itemView.findViewById(R.id.keyword_text);
            regionName = itemView.findViewById(R.id.region_name);
            deleteBtn = itemView.findViewById(R.id.delete_btn);
        }
    }
    
    /**
     * Replaces the whole list and calls notifyDataSetChanged, so every visible row is rebound and
     * no per-item change animations run.
     */
    public void updateData(List<KeywordItem> newKeywords) {
        this.keywords = newKeywords;
        notifyDataSetChanged();
    }
}
