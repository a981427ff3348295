/*
 * Binds supply items to profile cards through view binding and forwards card taps to an optional
 * listener. setItems swaps the list that onBindViewHolder and getItemCount read.
 * setOnItemClickListener can be called at any time, because the click handler reads the field when
 * tapped.
 */
package io.mmr.android.ouicore.adapter;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import io.mmr.android.ouicore.R;
import io.mmr.android.ouicore.databinding.ItemSupplyProfileBinding;
import io.mmr.android.ouicore.entity.SupplyItem;

import java.util.ArrayList;
import java.util.List;

public class SupplyAdapter extends RecyclerView.Adapter<SupplyAdapter.ViewHolder> {
    private List<SupplyItem> items = new ArrayList<>();
    private OnItemClickListener listener;

    public interface OnItemClickListener {
        void onItemClick(SupplyItem item);
    }

    /**
     * Swaps the list reference without notifying, so the caller must trigger the refresh.
     */
    public void setItems(List<SupplyItem> items) {
        this.items = items;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ItemSupplyProfileBinding binding = ItemSupplyProfileBinding.inflate(
                LayoutInflater.from(parent.getContext()), parent, false);
        return new ViewHolder(binding);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // The price is shown against the quote unit while the quantity uses the plain unit; for
        // example, a quote of 30 shows as "¥30/" followed by the quote unit. The placeholder image
        // fills the view while the picture loads.
        SupplyItem item = items.get(position);

        // 设置图片
        Glide.with(holder.itemView)
                .load(item.getImage())
                .placeholder(R.mipmap.mmr_avatar)
                .into(holder.binding.image);

        // 设置品种
        holder.binding.title.setText(item.getBreed());

        // 设置价格
        holder.binding.price.setText("¥" + item.getQuote() + "/" + item.getQuoteUnit());

        // 设置规格
        holder.binding.spec.setText(item.getSpecifi() + ": " + item.getSpecifiNum() + "厘米");

        // 设置供应数量
        holder.binding.num.setText("数量: " + item.getNum() + item.getUnit());

        // 设置地址
        holder.binding.address.setText(item.getLocationDisplayName());

        // 设置距离
        holder.binding.distance.setText(item.getDistance() + "km");

        // 设置点击监听
        holder.itemView.setOnClickListener(v -> {
            // With no listener set, taps are ignored.
            if (listener != null) {
                listener.onItemClick(item);
            }
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Holds the generated binding so onBindViewHolder reaches the views without lookups.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        ItemSupplyProfileBinding binding;

        public ViewHolder(ItemSupplyProfileBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }
}
