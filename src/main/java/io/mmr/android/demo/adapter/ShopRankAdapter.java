/*
 * Shows a ranked list of ShopRankItem rows inflated from item_shop_rank. The first three positions
 * show a medal image, and later positions show their 1-based rank number. ViewHolder looks up each
 * row's views once, and onBindViewHolder fills them from the item at that position. One click
 * listener is attached to both the avatar and the whole row, and it forwards the item to the
 * listener set through setOnShopClickListener. The item list is kept as passed, and getItemCount
 * treats a null list as empty.
 */
package io.mmr.android.demo.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import io.mmr.android.demo.R;
import io.mmr.android.ouicore.entity.ShopRankItem;
import io.mmr.android.ouicore.widget.RoundedAvatarView;

import java.util.List;

public class ShopRankAdapter extends RecyclerView.Adapter<ShopRankAdapter.ViewHolder> {

    private Context context;
    private List<ShopRankItem> items;
    /**
     * Optional. While it is null, taps on a row do nothing.
     */
    private OnShopClickListener onShopClickListener;

    public interface OnShopClickListener {
        void onShopClick(ShopRankItem shop);
    }

    public ShopRankAdapter(Context context, List<ShopRankItem> items) {
        this.context = context;
        this.items = items;
    }
    public void setOnShopClickListener(OnShopClickListener listener) {
        this.onShopClickListener = listener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_shop_rank, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        ShopRankItem item = items.get(position);

        // 设置排名奖牌
        if (position < 3) {
            // Both rank views get their visibility set on every bind because holders are recycled,
            // so a holder that showed a medal at position 0 may later be reused for position 10.
            holder.rankMedal.setVisibility(View.VISIBLE);
            holder.rankNumber.setVisibility(View.GONE);
            int medalRes;
            switch (position) {
                case 0: medalRes = R.mipmap.jin1; break;
                case 1: medalRes = R.mipmap.jin2; break;
                case 2: medalRes = R.mipmap.jin3; break;
                // Never reached, since only positions 0 to 2 enter this branch. It keeps medalRes
                // definitely assigned under Java's rules.
                default: medalRes = 0;
            }
            holder.rankMedal.setImageResource(medalRes);
        } else {
            holder.rankMedal.setVisibility(View.GONE);
            holder.rankNumber.setVisibility(View.VISIBLE);
            // The rank shown is 1-based: position 3 displays "4".
            holder.rankNumber.setText(String.valueOf(position + 1));
        }

        // 设置店铺信息
        holder.avatar.setImageUrl(
                             item.getAvatar(),
                             R.mipmap.mmr_avatar,
                             R.mipmap.mmr_avatar
        );



        // Shows at most the first three characters of the firm name: "ABCDE" becomes "ABC", while
        // "AB" stays "AB".
        holder.shopName.setText(item.getFirm().substring(0, Math.min(3, item.getFirm().length())));
        holder.phone.setText(item.getPhone());
        holder.likeCount.setText(String.valueOf(item.getDemandLikeNum()));
        holder.mainBusiness.setText("主营品种:" + item.getBreed());

        // 设置点击事件
        View.OnClickListener clickListener = v -> {
            // The listener field is read at tap time, not at bind time, so a listener set after
            // binding still gets clicks. The lambda captures this row's item.
            if (onShopClickListener != null) {
                onShopClickListener.onShopClick(item);
            }
        };
        holder.avatar.setOnClickListener(clickListener);
        // The avatar and the row share one listener, so a tap on either reports the same shop.
        holder.itemView.setOnClickListener(clickListener);
    }

    @Override
    public int getItemCount() {
        return items != null ? items.size() : 0;
    }

    /**
     * Holds the row's views, found once when the holder is created, so that each bind can skip
     * findViewById.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView rankMedal;
        TextView rankNumber;
        RoundedAvatarView avatar;
        TextView shopName;
        TextView phone;
        TextView likeCount;
        TextView mainBusiness;

        ViewHolder(View itemView) {
            super(itemView);
            rankMedal = itemView.findViewById(R.id.iv_rank_medal);
            rankNumber = itemView.findViewById(R.id.tv_rank_number);
            avatar = itemView.findViewById(R.id.iv_avatar);
            shopName = itemView.findViewById(R.id.tv_shop_name);
            phone = itemView.findViewById(R.id.tv_phone);
            likeCount = itemView.findViewById(R.id.tv_like_count);
            mainBusiness = itemView.findViewById(R.id.tv_main_business);
        }
    }
}
