/*
 * Binds seedling supply rows that can be selected and matched against demand. The constructor
 * fixes the context and the list, and onBindViewHolder fills each row from its item. It also wires
 * three inputs: the checkbox reports the item and position to the select listener, and both the
 * match button and a long press on the row go to the match listener. Selection state lives on the
 * item, so the checkbox reflects isSelected at each bind.
 */
package io.mmr.android.ouicore.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import io.mmr.android.ouicore.R;
import io.mmr.android.ouicore.databinding.ItemSupplyBinding;
import io.mmr.android.ouicore.entity.MiaoMuItem;

import java.util.List;

public class SupplyListAdapter extends RecyclerView.Adapter<SupplyListAdapter.ViewHolder> {

    private Context context;
    private List<MiaoMuItem> supplyList;
    private OnItemSelectListener onItemSelectListener;
    private OnMatchDemandListener onMatchDemandListener;
    
    public interface OnItemSelectListener {
        void onItemSelect(MiaoMuItem item, int position);
    }

    public interface OnMatchDemandListener {
        void onMatchDemand(MiaoMuItem item);
    }
    
    /**
     * The list is kept by reference and a null list gives zero rows, so callers change the list
     * and then notify the adapter.
     */
    public SupplyListAdapter(Context context, List<MiaoMuItem> supplyList) {
        this.context = context;
        this.supplyList = supplyList;
    }
    
    public void setOnItemSelectListener(OnItemSelectListener listener) {
        this.onItemSelectListener = listener;
    }

    public void setOnMatchDemandListener(OnMatchDemandListener listener) {
        this.onMatchDemandListener = listener;
    }
    
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ItemSupplyBinding binding = ItemSupplyBinding.inflate(
                LayoutInflater.from(context), parent, false);
        return new ViewHolder(binding);
    }
    
    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // Views are filled before listeners are attached, and setChecked does not invoke the
        // checkbox's click listener, so binding itself triggers no select callback.
        MiaoMuItem item = supplyList.get(position);
        
        // 设置选中状态
        holder.binding.checkbox.setChecked(item.isSelected());
        
        // 设置品种
        holder.binding.breedTv.setText(item.getBreed());
        
        // 设置价格
        String priceStr = String.valueOf(item.getQuote());
        // 去掉 .0 后缀
        if (priceStr.endsWith(".0")) {
            // Drops a trailing ".0" from the decimal text: a quote of 25.0 prints "25", while 25.5
            // stays "25.5".
            priceStr = priceStr.substring(0, priceStr.length() - 2);
        }
        holder.binding.priceTv.setText(priceStr);
        holder.binding.unitTv.setText("/" + item.getUnit());
        holder.binding.quoteUnit.setText(item.getQuoteUnit());
        
        // 设置浏览次数
        holder.binding.viewCountTv.setText(String.format("%d浏览", item.getBrowse_num()));
        
        // 设置规格
        holder.binding.specTv.setText(item.getSpecifi() + " " + item.getSpecifiNum() + "厘米");
        
        // 设置数量
        holder.binding.quantityTv.setText(item.getNum() + " " + item.getUnit());
        
        // 设置地址
        holder.binding.addressTv.setText(item.getLocationDisplayName());
        
        // 加载图片
        Glide.with(context)
                .load(item.getImage())
                .placeholder(R.mipmap.default_avatar)
                .into(holder.binding.imageView);

        // 设置选择框点击事件
        holder.binding.checkbox.setOnClickListener(v -> {
            // Reports the position captured at bind time. The adapter never writes isSelected
            // itself, so the checkbox shows the item's stored state again on the next bind.
            if (onItemSelectListener != null) {
                onItemSelectListener.onItemSelect(item, position);
            }
        });

        // 设置匹配需求按钮点击事件
        holder.binding.matchDemandBtn.setOnClickListener(v -> {
            if (onMatchDemandListener != null) {
                onMatchDemandListener.onMatchDemand(item);
            }
        });

        // 设置长按事件用于匹配需求
        holder.binding.getRoot().setOnLongClickListener(v -> {
            // Consumes the long press only when a match listener exists; otherwise it returns
            // false so the press falls through to default handling.
            if (onMatchDemandListener != null) {
                onMatchDemandListener.onMatchDemand(item);
                return true;
            }
            return false;
        });

        // 设置认证标签可见性
        holder.binding.assureTag.setVisibility(item.getAssureStatus() == 2 ? View.VISIBLE : View.GONE);
        // Each of the three tags shows only for a status of 2 and is hidden otherwise, which
        // clears tags left on recycled rows.
        holder.binding.lookTag.setVisibility(item.getLookStatus() == 2 ? View.VISIBLE : View.GONE);
        holder.binding.realNameTag.setVisibility(item.getRealStatus() == 2 ? View.VISIBLE : View.GONE);
    }
    
    @Override
    public int getItemCount() {
        return supplyList != null ? supplyList.size() : 0;
    }
    
    /**
     * Holds the generated binding for direct view access during binding.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        ItemSupplyBinding binding;
        
        public ViewHolder(ItemSupplyBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }
}
