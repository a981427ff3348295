/*
 * Binds purchase request items into grid cells. Each cell shows an image, breed, quote and view
 * counts, size spec, quantity, deadline and location. The adapter keeps its own copy of the data,
 * and a cell tap passes the item and its position to an optional listener.
 */
package io.mmr.android.ouicore.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import io.mmr.android.ouicore.R;
import io.mmr.android.ouicore.entity.MiaoMuItem;

import java.util.ArrayList;
import java.util.List;

public class BuyGridAdapter extends RecyclerView.Adapter<BuyGridAdapter.ViewHolder> {
    private List<MiaoMuItem> items = new ArrayList<>();
    private OnItemClickListener listener;

    public interface OnItemClickListener {
        void onItemClick(MiaoMuItem item, int position);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    /**
     * Copies into the owned list. Null clears it. Every cell is redrawn.
     */
    public void setData(List<MiaoMuItem> data) {
        items.clear();
        if (data != null) {
            items.addAll(data);
        }
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_buy_grid, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        MiaoMuItem item = items.get(position);

        // 加载图片
        Glide.with(holder.itemView.getContext())
                .load(item.getImage())
                .into(holder.ivImage);

        // 设置文字
        holder.tvBreed.setText("品种:" + item.getBreed());
        // Number fields are joined as plain text, for example an offer count of 3 gives "3人已报价". A
        // null value would print as "null".
        holder.tvOfferNum.setText(item.getOfferNum() + "人已报价");
        holder.tvBrowseNum.setText(item.getBrowse_num() + "浏览");
        // Builds the spec line from name and size in centimetres. Example: spec "高度" with size 150
        // shows "高度: 150厘米".
        holder.tvSpecifi.setText(item.getSpecifi() + ": " + item.getSpecifiNum() + "厘米");
        // Quantity and unit are joined with no space, so 200 and "株" show "数量: 200株".
        holder.tvNum.setText("数量: " + item.getNum() + item.getUnit());
        holder.tvTime.setText("截止时间: " + item.getEndTime());
        holder.tvAddress.setText(item.getLocationDisplayName());

        // 设置点击事件
        holder.itemView.setOnClickListener(v -> {
            if (listener != null) {
                listener.onItemClick(item, position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView ivImage;
        TextView tvBreed;
        TextView tvOfferNum;
        TextView tvBrowseNum;
        TextView tvSpecifi;
        TextView tvNum;
        TextView tvTime;
        TextView tvAddress;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            ivImage = itemView.findViewById(R.id.iv_image);
            tvBreed = itemView.findViewById(R.id.tv_breed);
            tvOfferNum = itemView.findViewById(R.id.tv_offer_num);
            tvBrowseNum = itemView.findViewById(R.id.tv_browse_num);
            tvSpecifi = itemView.findViewById(R.id.tv_specifi);
            tvNum = itemView.findViewById(R.id.tv_num);
            tvTime = itemView.findViewById(R.id.tv_time);
            tvAddress = itemView.findViewById(R.id.tv_address);
        }
    }
}
