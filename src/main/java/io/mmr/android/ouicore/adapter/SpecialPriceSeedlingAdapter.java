/*
 * Binds seedling listings to cards and reports taps to an optional listener. The constructor fixes
 * the context used for inflation and image loading, and the list the adapter reads.
 * onBindViewHolder formats each item's price, specification, quantity, distance, end date, views
 * and three badges. setOnItemClickListener can be called before or after binding, because the
 * click handler reads the field at tap time.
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

import com.bumptech.glide.Glide;

import io.mmr.android.ouicore.R;
import io.mmr.android.ouicore.entity.MiaoMuItem;

import java.util.List;

public class SpecialPriceSeedlingAdapter extends RecyclerView.Adapter<SpecialPriceSeedlingAdapter.ViewHolder> {
    private Context context;
    private List<MiaoMuItem> items;
    private OnItemClickListener onItemClickListener;

    /**
     * The list is held by reference, so the caller's changes appear only after the caller notifies
     * the adapter; a null list yields zero rows.
     */
    public SpecialPriceSeedlingAdapter(Context context, List<MiaoMuItem> items) {
        this.context = context;
        this.items = items;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_special_price_seedling, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // The format strings use the default locale. They need getQuote and getDistance to be
        // floating-point and getNum and getBrowseNum to be integral, or String.format throws. For
        // example, a quote of 12.5 prints "12.50" and a distance of 3.46 prints "3.5". Glide
        // requests use the adapter's context, so their lifetime follows that context rather than
        // the row.
        MiaoMuItem item = items.get(position);

        // 设置苗木图片
        Glide.with(context)
                .load(item.getImage())
                .into(holder.ivImage);
        
        // 设置品种
        holder.tvBreed.setText(item.getBreed());
        
        // 设置价格
        holder.tvPrice.setText(String.format("￥%.2f/%s %s", 
            item.getQuote(), item.getUnit(), item.getQuoteUnit()));
        
        // 设置规格
        holder.tvSpec.setText(String.format("%s %s厘米",
                item.getSpecifi(), item.getSpecifiNum()));

        // 设置数量
        holder.tvQuantity.setText(String.format("数量: %d%s", item.getNum(), item.getUnit()));

        // 设置位置
        holder.tvLocation.setText(item.getLocationDisplayName());

        // 设置距离
        holder.tvDistance.setText(String.format("%.1fkm", item.getDistance()));

        // 设置更新时间
        holder.tvUpdateTime.setText(item.getUpdateTime());

        // 设置截止日期（如果有）
        if (item.getForSaleEndDate() != null && !item.getForSaleEndDate().isEmpty()) {
            // The end-date line appears only for a non-null, non-empty date, and the else branch
            // hides it again on recycled cards.
            holder.tvEndDate.setVisibility(View.VISIBLE);
            holder.tvEndDate.setText("截止: " + item.getForSaleEndDate());
        } else {
            holder.tvEndDate.setVisibility(View.GONE);
        }

        // 设置浏览次数
        holder.tvViews.setText(String.format("%d浏览", item.getBrowseNum()));

        // 设置认证标签
        holder.tvAssureStatus.setVisibility(item.getAssureStatus() == 2 ? View.VISIBLE : View.GONE);
        holder.tvLookStatus.setVisibility(item.getLookStatus() == 2 ? View.VISIBLE : View.GONE);
        holder.tvRealStatus.setVisibility(item.getRealStatus() == 2 ? View.VISIBLE : View.GONE);

        // 设置点击事件
        holder.itemView.setOnClickListener(v -> {
            // The listener is read when the card is tapped, so one set after binding still
            // receives clicks; with none set, taps do nothing.
            if (onItemClickListener != null) {
                onItemClickListener.onItemClick(item);
            }
        });
    }

    @Override
    public int getItemCount() {
        // Returns zero for a null list, so the RecyclerView shows nothing instead of failing.
        return items == null ? 0 : items.size();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.onItemClickListener = listener;
    }

    /**
     * Receives the tapped item itself, not its position.
     */
    public interface OnItemClickListener {
        void onItemClick(MiaoMuItem item);
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView ivImage;
        TextView tvBreed;
        TextView tvPrice;
        TextView tvSpec;
        TextView tvQuantity;
        TextView tvLocation;
        TextView tvDistance;
        TextView tvUpdateTime;
        TextView tvEndDate;
        TextView tvViews;
        TextView tvAssureStatus;
        TextView tvLookStatus;
        TextView tvRealStatus;

        ViewHolder(@NonNull View itemView) {
            super(itemView);
            ivImage = itemView.findViewById(R.id.iv_image);
            tvBreed = itemView.findViewById(R.id.tv_breed);
            tvPrice = itemView.findViewById(R.id.tv_price);
            tvSpec = itemView.findViewById(R.id.tv_spec);
            tvQuantity = itemView.findViewById(R.id.tv_quantity);
            tvLocation = itemView.findViewById(R.id.tv_location);
            tvDistance = itemView.findViewById(R.id.tv_distance);
            tvUpdateTime = itemView.findViewById(R.id.tv_update_time);
            tvEndDate = itemView.findViewById(R.id.tv_end_date);
            tvViews = itemView.findViewById(R.id.tv_views);
            tvAssureStatus = itemView.findViewById(R.id.tv_assure_status);
            tvLookStatus = itemView.findViewById(R.id.tv_look_status);
            tvRealStatus = itemView.findViewById(R.id.tv_real_status);
        }
    }
}
