/*
 * Lists points history records in a RecyclerView, each row showing the signed change, the
 * remaining total, a description and a time. setData replaces the list and redraws every row.
 * onBindViewHolder colors all four texts from a single test on the record's point value: above
 * zero is green, anything else, zero included, is red.
 */
package io.mmr.android.ouicore.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import io.mmr.android.ouicore.R;
import io.mmr.android.ouicore.entity.PointRecord;

import java.util.ArrayList;
import java.util.List;

public class PointsHistoryAdapter extends RecyclerView.Adapter<PointsHistoryAdapter.ViewHolder> {
    
    /**
     * Starts as an empty list; setData stores the given reference with no null check, so callers
     * pass a non-null list because getItemCount calls size on it.
     */
    private List<PointRecord> records = new ArrayList<>();
    
    public void setData(List<PointRecord> records) {
        this.records = records;
        notifyDataSetChanged();
    }
    
    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_points_history, parent, false);
        return new ViewHolder(view);
    }
    
    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        PointRecord record = records.get(position);
        // 积分数值：正数前面加+，负数直接显示（带-号）
        String pointsValue = record.getPoint() > 0 ? "+" + record.getPoint() : String.valueOf(record.getPoint());
        // Only values above zero get a plus sign, and negatives already carry their minus sign, so
        // 10 shows as "+10", -5 as "-5" and 0 as "0".
        holder.points.setText(pointsValue);
        // 积分数值颜色：正数绿色，负数红色
        if (record.getPoint() > 0) {
            // The test is strictly greater than zero, so a zero record falls to the red branch
            // along with deductions.
            holder.points.setTextColor(holder.itemView.getResources().getColor(R.color.mmr_text_green));
        } else {
            holder.points.setTextColor(holder.itemView.getResources().getColor(R.color.text_red));
        }
        // 剩余积分颜色与积分数值一致
        holder.total.setText(String.valueOf(record.getTotal()));
        // The total takes its color from the change in this record, not from the total's own sign,
        // so a deduction shows its remaining total in red as well.
        if (record.getPoint() > 0) {
            holder.total.setTextColor(holder.itemView.getResources().getColor(R.color.mmr_text_green));
        } else {
            holder.total.setTextColor(holder.itemView.getResources().getColor(R.color.text_red));
        }
        // 操作说明颜色与积分数值一致
        holder.comments.setText(record.getComments());
        // All four text views are recolored on every bind, so a recycled row never keeps the
        // previous record's color.
        if (record.getPoint() > 0) {
            holder.comments.setTextColor(holder.itemView.getResources().getColor(R.color.mmr_text_green));
        } else {
            holder.comments.setTextColor(holder.itemView.getResources().getColor(R.color.text_red));
        }
        // 操作时间颜色与积分数值一致
        holder.time.setText(record.getCreate_time());
        if (record.getPoint() > 0) {
            holder.time.setTextColor(holder.itemView.getResources().getColor(R.color.mmr_text_green));
        } else {
            holder.time.setTextColor(holder.itemView.getResources().getColor(R.color.text_red));
        }
    }
    
    @Override
    public int getItemCount() {
        return records.size();
    }
    
    public static class ViewHolder extends RecyclerView.ViewHolder {
        TextView points;
        TextView total;
        TextView comments;
        TextView time;
        
        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            points = itemView.findViewById(R.id.points);
            total = itemView.findViewById(R.id.total);
            comments = itemView.findViewById(R.id.comments);
            time = itemView.findViewById(R.id.time);
        }
    }
}
