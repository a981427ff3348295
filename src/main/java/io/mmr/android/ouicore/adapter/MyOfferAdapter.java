/*
 * Lists the user's purchase requests in a RecyclerView, each row with an image, text fields, three
 * status tags, an optional quote line and an action button. The currentTab value set through
 * setCurrentTab drives two things. The quote line appears only on tab 1 when a non-empty price
 * exists, and the button gets its label and background from the tab. setData and setCurrentTab
 * both redraw every row. Row taps and button taps go to two separate optional listeners. The
 * button listener reads the tab when the click happens and ignores clicks only while the tab is
 * exactly 2.
 */
package io.mmr.android.ouicore.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import io.mmr.android.ouicore.R;
import io.mmr.android.ouicore.entity.OfferInfo;

import java.util.List;

public class MyOfferAdapter extends RecyclerView.Adapter<MyOfferAdapter.ViewHolder> {
    
    /**
     * Held by reference and allowed to be null, in which case getItemCount reports zero rows.
     */
    private List<OfferInfo> offerList;
    private Context context;
    /**
     * Defaults to 1, so until setCurrentTab is called rows show the quote line whenever a price
     * exists and the orange quote button.
     */
    private int currentTab = 1; // 当前tab，2为已结束

    
    public MyOfferAdapter(Context context, List<OfferInfo> offerList) {
        this.context = context;
        this.offerList = offerList;

    }
    
    /**
     * Redraws all rows because the tab changes the quote line's visibility and the button's label
     * and style on every row.
     */
    public void setCurrentTab(int tab) {
        this.currentTab = tab;
        notifyDataSetChanged();
    }
    
    public void setData(List<OfferInfo> offerList) {
        this.offerList = offerList;
        notifyDataSetChanged();
    }
    
    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_my_offer, parent, false);
        return new ViewHolder(view);
    }
    
    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // offerList is non-null here, because getItemCount reports zero for a null list and no
        // bind happens in that case.
        OfferInfo offer = offerList.get(position);
        
        // 设置图片
        Glide.with(context)
                .load(offer.getImage())
                .into(holder.imageView);
        
        // 设置各项文本
        holder.breedText.setText("求购:" + offer.getBreed());
        // The spec name and value are joined with a colon and a fixed centimetre suffix, for
        // example a value of 8 ends in ": 8厘米".
        holder.specifiText.setText(offer.getSpecifi() + ": " + offer.getSpecifiNum() + "厘米");
        holder.numText.setText("数量: " + offer.getNum() + offer.getUnit());
        holder.timeText.setText("截止时间: " + offer.getTime());
        holder.addressText.setText("工地: " + offer.getAddress());
        holder.distanceText.setText(offer.getDistance() + "km");
        holder.createTimeText.setText("发布时间:" + offer.getCreateTime());
        holder.browseNumText.setText(offer.getBrowseNum() + "浏览");
        holder.offerNumText.setText(offer.getOfferNum() + "人报价");
        
        // 根据tab状态设置我的报价显示
        if (currentTab == 1 && offer.getPrice() != null && !offer.getPrice().isEmpty()) {
            // tab 1 且有报价信息
            holder.myPriceLayout.setVisibility(View.VISIBLE);
            // 处理价格格式，去除不必要的.0
            String priceText = offer.getPrice();
            // Drops a trailing ".0" from whole-number prices: "120.0" parses to 120.0f, equals its
            // int cast 120, and is shown as "120", while "120.5" is left as given. Text that
            // cannot be parsed, such as a range, is shown unchanged. The block is reached only
            // when the tab is 1 and the price is non-null and non-empty; otherwise the layout is
            // hidden so recycled rows do not keep an earlier row's price.
            try {
                float priceValue = Float.parseFloat(priceText);
                // 如果价格是整数，去除小数点
                if (priceValue == (int) priceValue) {
                    priceText = String.valueOf((int) priceValue);
                }
            } catch (NumberFormatException e) {
                // 如果无法解析为数字，保持原样
            }
            
            // 构建显示文本：报价单位：￥金额
            String quoteUnit = offer.getQuoteUnit();
            // With a quote unit the text reads unit, colon, then ￥ and the price; without one only
            // ￥ and the price, so "120" and no unit give "￥120".
            String displayText = "";
            if (quoteUnit != null && !quoteUnit.isEmpty()) {
                displayText = quoteUnit + ":";
            }
            displayText += "￥" + priceText;
            holder.myPriceValue.setText(displayText);
        } else {
            // 其他情况隐藏
            holder.myPriceLayout.setVisibility(View.GONE);
        }
        
        // 根据tab设置操作按钮
        if (currentTab == 0) {
            // Tabs 0 and 1 get the same label and orange style; any other tab value, not only 2,
            // gets the ended label and gray style.
            holder.actionText.setText("去报价");
            holder.actionButton.setBackgroundResource(R.drawable.bg_orange_button);
        } else if (currentTab == 1) {
            holder.actionText.setText("去报价");
            holder.actionButton.setBackgroundResource(R.drawable.bg_orange_button);
        } else {
            // 已结束
            holder.actionText.setText("已结束");
            holder.actionButton.setBackgroundResource(R.drawable.bg_gray_button);
        }
        
        // 设置标签显示/隐藏
        holder.assureTag.setVisibility(offer.getAssureStatus() == 2 ? View.VISIBLE : View.GONE);
        // Like the assure tag, each tag shows only when its own status equals 2, and visibility is
        // set in both cases so a recycled row resets.
        holder.lookTag.setVisibility(offer.getLookStatus() == 2 ? View.VISIBLE : View.GONE);
        holder.realTag.setVisibility(offer.getRealStatus() == 2 ? View.VISIBLE : View.GONE);
        
        // 设置点击事件
        holder.itemView.setOnClickListener(v -> {
            if (onItemClickListener != null) {
                onItemClickListener.onItemClick(offer);
            }
        });
        
        // currentTab is read when the click happens, not when the row is bound, so a tab change
        // takes effect at once even before the rows are redrawn.
        holder.actionButton.setOnClickListener(v -> {
            if (onPriceClickListener != null && currentTab != 2) {
                onPriceClickListener.onPriceClick(offer);
            }
        });
    }
    
    @Override
    public int getItemCount() {
        return offerList != null ? offerList.size() : 0;
    }
    
    public static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView imageView;
        TextView breedText;
        TextView specifiText;
        TextView numText;
        TextView timeText;
        TextView addressText;
        TextView distanceText;
        TextView createTimeText;
        TextView browseNumText;
        TextView offerNumText;
        LinearLayout actionButton;
        TextView actionText;
        View myPriceLayout;
        TextView myPriceValue;
        TextView assureTag;
        TextView lookTag;
        TextView realTag;
        
        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.image);
            breedText = itemView.findViewById(R.id.breed);
            specifiText = itemView.findViewById(R.id.specifi);
            numText = itemView.findViewById(R.id.num);
            timeText = itemView.findViewById(R.id.time);
            addressText = itemView.findViewById(R.id.address);
            distanceText = itemView.findViewById(R.id.distance);
            createTimeText = itemView.findViewById(R.id.create_time);
            browseNumText = itemView.findViewById(R.id.browse_num);
            offerNumText = itemView.findViewById(R.id.offer_num);
            actionButton = itemView.findViewById(R.id.action_button);
            actionText = itemView.findViewById(R.id.action_text);
            myPriceLayout = itemView.findViewById(R.id.my_price_layout);
            myPriceValue = itemView.findViewById(R.id.my_price_value);
            assureTag = itemView.findViewById(R.id.assure_tag);
            lookTag = itemView.findViewById(R.id.look_tag);
            realTag = itemView.findViewById(R.id.real_tag);
        }
    }
    
    public interface OnItemClickListener {
        void onItemClick(OfferInfo offer);
    }
    
    public interface OnPriceClickListener {
        void onPriceClick(OfferInfo offer);
    }
    
    /**
     * Both listeners are optional; while one is null its click is ignored.
     */
    private OnItemClickListener onItemClickListener;
    private OnPriceClickListener onPriceClickListener;

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.onItemClickListener = listener;
    }
    
    public void setOnPriceClickListener(OnPriceClickListener listener) {
        this.onPriceClickListener = listener;
    }
    
}
