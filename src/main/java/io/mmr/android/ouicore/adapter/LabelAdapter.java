/*
 * Renders tags as a RecyclerView of text chips, in one of two modes fixed at construction. In
 * selected mode every chip uses the selected background and green primary text. In recommended
 * mode each chip's look follows its own isSelected flag. setData swaps the backing list and
 * redraws it. A tap resolves the holder's current adapter position back to the list before calling
 * the optional OnLabelClickListener.
 */
package io.mmr.android.ouicore.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import io.mmr.android.ouicore.R;
import io.mmr.android.ouicore.entity.LabelInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 标签适配器
 */
public class LabelAdapter extends RecyclerView.Adapter<LabelAdapter.LabelViewHolder> {
    
    /**
     * Starts empty and never becomes null, because setData swaps a null argument for a new list;
     * getItemCount and the click handler both call into it without a null check.
     */
    private List<LabelInfo> labelList = new ArrayList<>();
    private boolean isSelectedMode; // true: 已选择标签模式, false: 推荐标签模式
    private OnLabelClickListener onLabelClickListener;
    
    public interface OnLabelClickListener {
        void onLabelClick(LabelInfo label);
    }
    
    /**
     * There is no setter for the mode, so each display style needs its own adapter instance.
     */
    public LabelAdapter(boolean isSelectedMode) {
        this.isSelectedMode = isSelectedMode;
    }
    
    public void setData(List<LabelInfo> labels) {
        this.labelList = labels == null ? new ArrayList<>() : labels;
        notifyDataSetChanged();
    }
    
    public void setOnLabelClickListener(OnLabelClickListener listener) {
        this.onLabelClickListener = listener;
    }
    
    @NonNull
    @Override
    public LabelViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_label, parent, false);
        return new LabelViewHolder(view);
    }
    
    @Override
    public void onBindViewHolder(@NonNull LabelViewHolder holder, int position) {
        LabelInfo labelInfo = labelList.get(position);
        holder.bind(labelInfo);
    }
    
    @Override
    public int getItemCount() {
        return labelList.size();
    }
    
    class LabelViewHolder extends RecyclerView.ViewHolder {
        private TextView labelText;
        
        public LabelViewHolder(@NonNull View itemView) {
            super(itemView);
            labelText = itemView.findViewById(R.id.labelText);
            
            // Attached once per holder rather than on every bind, and the item is looked up when
            // the click happens, so a recycled view reports the label it is showing at that
            // moment.
            itemView.setOnClickListener(v -> {
                int position = getAdapterPosition();
                // getAdapterPosition returns NO_POSITION while a row is being removed or before a
                // data reset has been laid out; the guard keeps that value from being used as a
                // list index.
                if (position != RecyclerView.NO_POSITION && onLabelClickListener != null) {
                    onLabelClickListener.onLabelClick(labelList.get(position));
                }
            });
        }
        
        /**
         * Every branch sets both the background and the text color, so a recycled holder never
         * keeps the previous label's style.
         */
        public void bind(LabelInfo labelInfo) {
            labelText.setText(labelInfo.getName());
            
            if (isSelectedMode) {
                // 已选择标签样式：选中背景，主色文字
                labelText.setBackgroundResource(R.drawable.bg_label_selected);
                labelText.setTextColor(itemView.getContext().getColor(R.color.green_primary));
            } else {
                // 推荐标签样式：根据选中状态显示颜色
                if (labelInfo.isSelected()) {
                    labelText.setBackgroundResource(R.drawable.bg_label_selected);
                    labelText.setTextColor(itemView.getContext().getColor(R.color.green_primary));
                } else {
                    labelText.setBackgroundResource(R.drawable.bg_label_normal);
                    labelText.setTextColor(itemView.getContext().getColor(R.color.text_secondary));
                }
            }
        }
    }
}
