/*
 * Binds a ranked list of users to rows. The row's position picks the rank badge, and the item
 * supplies the avatar, name, breed and like count. Tapping the avatar opens that user's profile.
 * setItems swaps the list that onBindViewHolder and getItemCount read.
 */
package io.mmr.android.ouicore.adapter;

import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import io.mmr.android.ouicore.R;
import io.mmr.android.ouicore.databinding.ItemRankingBinding;
import io.mmr.android.ouicore.entity.RankingItem;
import io.mmr.android.ouicore.ui.UserProfileActivity;

import java.util.ArrayList;
import java.util.List;

public class RankingAdapter extends RecyclerView.Adapter<RankingAdapter.ViewHolder> {
    private List<RankingItem> items = new ArrayList<>();

    /**
     * Replaces the list reference only and does not notify the adapter, so rows change only after
     * the caller triggers a notify or a fresh layout.
     */
    public void setItems(List<RankingItem> items) {
        this.items = items;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        ItemRankingBinding binding = ItemRankingBinding.inflate(
                LayoutInflater.from(parent.getContext()), parent, false);
        return new ViewHolder(binding);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        RankingItem item = items.get(position);

        // 设置排名
        holder.binding.rankIcon.setVisibility(View.VISIBLE);
        holder.binding.rankNum.setVisibility(View.GONE);
        if (position == 0) {
            holder.binding.rankIcon.setImageResource(R.mipmap.jin1);
        } else if (position == 1) {
            holder.binding.rankIcon.setImageResource(R.mipmap.jin2);
        } else if (position == 2) {
            holder.binding.rankIcon.setImageResource(R.mipmap.jin3);
        } else {
            // Rank comes from the position, not from the item: position 3 shows "4" and position 9
            // shows "10".
            holder.binding.rankIcon.setVisibility(View.GONE);
            holder.binding.rankNum.setVisibility(View.VISIBLE);
            holder.binding.rankNum.setText(String.valueOf(position + 1));
        }

        // 加载头像
        Glide.with(holder.itemView)
                .load(item.getAvatar())
                .into(holder.binding.avatar);

        // 设置昵称
        holder.binding.name.setText(item.getName());

        // 设置主营品种
        String breed = "";
        // A null or empty breed leaves the label with only its prefix, so the prefix text always
        // appears.
        if (!TextUtils.isEmpty(item.getBreed())) {
            breed = item.getBreed();
        }
        holder.binding.breed.setText("主营品种:" + breed);

        // 设置点赞数
        holder.binding.likeNum.setText(String.valueOf(item.getViewLikeNum()));
        
        // 添加头像点击事件
        holder.binding.avatar.setOnClickListener(v -> {
            // Items without an id get no navigation. The listener is still set, so the handler
            // left from a recycled row is replaced.
            if (TextUtils.isEmpty(item.getId())) {
                return;
            }
            // Opens the user's profile on its works tab.
            Intent intent = new Intent(v.getContext(), UserProfileActivity.class)
                .putExtra("user_id", item.getId())
                .putExtra("initial_tab", UserProfileActivity.TAB_WORKS);
            v.getContext().startActivity(intent);
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        ItemRankingBinding binding;

        public ViewHolder(ItemRankingBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }
}
