/*
 * Binds supply listings to recommendation cards inflated from a layout, finding each child view
 * once in the holder and filling them per position. Each card shows the first image, breed, price
 * per unit, specification, quantity, location, distance, view count and two badges. setItems swaps
 * the list that onBindViewHolder and getItemCount read.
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
import io.mmr.android.ouicore.entity.SupplyItem;

import java.util.ArrayList;
import java.util.List;

public class RecommendAdapter extends RecyclerView.Adapter<RecommendAdapter.ViewHolder> {
    private List<SupplyItem> items = new ArrayList<>();

    /**
     * Replaces the list reference without notifying the adapter, so the caller must trigger a
     * refresh before the new rows show.
     */
    public void setItems(List<SupplyItem> items) {
        this.items = items;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_recommend, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // Precondition: each item's image list holds at least one entry, because get(0) on an
        // empty list throws and the card loads that first image.
        SupplyItem item = items.get(position);

        // 设置图片
        Glide.with(holder.itemView)
                .load(item.getImage().get(0))
                .into(holder.imageView);

        // 设置标题（品种）
        holder.titleTv.setText(item.getBreed());

        // 设置价格
        holder.priceTv.setText("￥" + item.getQuote() + "/" + item.getUnit());

        // 设置规格
        holder.specTv.setText(
            item.getSpecifi() + ": " + item.getSpecifiNum() + "厘米"
        );

        // 设置数量
        holder.numTv.setText("数量: " + item.getNum() + item.getUnit());

        // 设置地址
        holder.addressTv.setText(item.getLocationDisplayName());

        // 设置距离
        holder.distanceTv.setText(item.getDistance() + "km");

        // 设置浏览次数
        holder.viewNumTv.setText(item.getBrowse_num() + "浏览");

        // 设置认证状态
        holder.lookAuthTv.setVisibility(item.getLookStatus() == 2 ? View.VISIBLE : View.GONE);
        // Each of the two badges is shown only when its status equals 2 and is hidden for any
        // other value, so recycled cards never keep a badge from a previous item.
        holder.realAuthTv.setVisibility(item.getRealStatus() == 2 ? View.VISIBLE : View.GONE);

        // 添加点击事件
        holder.itemView.setOnClickListener(v -> {
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Holds the card's views, looked up once at creation, so binding does not search the view
     * hierarchy for each row.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView imageView;
        TextView titleTv, priceTv, specTv, numTv, addressTv, distanceTv, viewNumTv;
        TextView lookAuthTv, realAuthTv;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.image);
            titleTv = itemView.findViewById(R.id.title);
            priceTv = itemView.findViewById(R.id.price);
            specTv = itemView.findViewById(R.id.spec);
            numTv = itemView.findViewById(R.id.num);
            addressTv = itemView.findViewById(R.id.address);
            distanceTv = itemView.findViewById(R.id.distance);
            viewNumTv = itemView.findViewById(R.id.view_num);
            lookAuthTv = itemView.findViewById(R.id.look_auth);
            realAuthTv = itemView.findViewById(R.id.real_auth);
        }
    }
}
