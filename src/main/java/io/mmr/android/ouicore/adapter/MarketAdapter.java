/*
 * Lists markets in a RecyclerView, each row showing a name, a location line with a fixed prefix
 * and a logo loaded through Glide. submitList copies the given entries into an internal list and
 * redraws every row. A row tap passes that row's MarketInfo to the listener supplied at
 * construction.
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
import io.mmr.android.ouicore.entity.MarketInfo;

import java.util.ArrayList;
import java.util.List;

public class MarketAdapter extends RecyclerView.Adapter<MarketAdapter.ViewHolder> {

    public interface Listener {
        void onMarketClick(MarketInfo marketInfo);
    }

    /**
     * Final and owned by the adapter; submitList copies entries into it, so later changes to the
     * caller's list do not reach the display.
     */
    private final List<MarketInfo> items = new ArrayList<>();
    private final Listener listener;

    public MarketAdapter(Listener listener) {
        this.listener = listener;
    }

    public void submitList(List<MarketInfo> list) {
        items.clear();
        // A null argument leaves the adapter empty instead of failing.
        if (list != null) {
            items.addAll(list);
        }
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_market, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // The tap lambda below captures this item, so a recycled row reports whichever market it
        // was last bound to.
        MarketInfo item = items.get(position);
        holder.name.setText(item.getName());
        holder.location.setText("位置：" + item.getLocationDisplayName());
        
        // 使用Glide加载市场logo图片
        Glide.with(holder.logo)
                .load(item.getLogo())
                .placeholder(R.mipmap.default_avatar)
                .into(holder.logo);
        
        // The listener is called without a null check, so one must be passed to the constructor
        // before any row is tapped.
        holder.itemView.setOnClickListener(v -> listener.onMarketClick(item));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final ImageView logo;
        final TextView name;
        final TextView location;

        ViewHolder(@NonNull View itemView) {
            super(itemView);
            logo = itemView.findViewById(R.id.iv_logo);
            name = itemView.findViewById(R.id.tv_market_name);
            location = itemView.findViewById(R.id.tv_market_location);
        }
    }
}
