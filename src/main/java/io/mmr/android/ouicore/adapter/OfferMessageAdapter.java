/*
 * Shows quote messages in a RecyclerView, each row with an avatar, a name, a composed price text,
 * a firm, a time, a phone line and call and chat buttons. setItems swaps the list and redraws it.
 * Each holder binds its own item and wires both buttons on every bind. The call button opens the
 * dialer with the number filled in. The chat button routes through ARouter to a chat screen,
 * passing the target id, the name and the whole message serialized with Gson, or shows a short
 * toast when there is no target id.
 */
package io.mmr.android.ouicore.adapter;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.google.gson.Gson;

import io.mmr.android.ouicore.R;
import io.mmr.android.ouicore.entity.OfferMessage;
import io.mmr.android.ouicore.widget.UserAvatarWidget;

import java.util.ArrayList;
import java.util.List;

/**
 * 报价消息Adapter
 */
public class OfferMessageAdapter extends RecyclerView.Adapter<OfferMessageAdapter.ViewHolder> {

    /**
     * Never null, because setItems swaps a null argument for an empty list, so getItemCount and
     * onBindViewHolder need no null check.
     */
    private List<OfferMessage> mItems = new ArrayList<>();

    public void setItems(List<OfferMessage> items) {
        this.mItems = items == null ? new ArrayList<>() : items;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_offer_message, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        OfferMessage item = mItems.get(position);
        holder.bind(item);
    }

    @Override
    public int getItemCount() {
        return mItems.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        private UserAvatarWidget avatarIv;
        private TextView nameTv;
        private TextView priceTv;
        private TextView firmTv;
        private TextView timeTv;
        private TextView contactTv;
        private TextView callBtn;
        private TextView chatBtn;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            avatarIv = itemView.findViewById(R.id.avatar_iv);
            nameTv = itemView.findViewById(R.id.name_tv);
            priceTv = itemView.findViewById(R.id.price_tv);
            firmTv = itemView.findViewById(R.id.firm_tv);
            timeTv = itemView.findViewById(R.id.time_tv);
            contactTv = itemView.findViewById(R.id.contact_tv);
            callBtn = itemView.findViewById(R.id.call_btn);
            chatBtn = itemView.findViewById(R.id.chat_btn);
        }

        public void bind(OfferMessage item) {
            // The user id is passed as text through String.valueOf, so a numeric id becomes its
            // decimal string.
            avatarIv.setUserInfo(item.getAvatar(), String.valueOf(item.getUser_id()));
            nameTv.setText(item.getName());

            priceTv.setText(buildPriceText(item));

            firmTv.setText(item.getFirm());
            timeTv.setText(item.getCreate_time());

            // The phone is captured once per bind, so the call button dials the number of the item
            // currently shown in this row.
            final String phone = item.getPhone();
            contactTv.setText("联系方式: " + phone);

            callBtn.setOnClickListener(v -> {
                if (!TextUtils.isEmpty(phone)) {
                    // ACTION_DIAL only opens the dialer with the number filled in; the user still
                    // places the call, and no call permission is needed for this intent.
                    Intent intent = new Intent(Intent.ACTION_DIAL);
                    intent.setData(Uri.parse("tel:" + phone));
                    v.getContext().startActivity(intent);
                }
            });

            chatBtn.setOnClickListener(v -> {
                if (!TextUtils.isEmpty(item.getChatTargetId())) {
                    // The whole message travels as a JSON string, so any field OfferMessage gains
                    // is carried to the chat screen without changing this call.
                    ARouter.getInstance()
                            .build("/conversation/ChatActivity")
                            .withString("Id", item.getChatTargetId())
                            .withString("name", item.getName())
                            .withString("offerMessage", new Gson().toJson(item))
                            .navigation();
                } else {
                    Toast.makeText(v.getContext(), "暂时无法联系", Toast.LENGTH_SHORT).show();
                }
            });
        }

        /**
         * Takes the first source that has a value, in a fixed order: a ready-made price text, then
         * a single price with its quote unit, then the three part prices, and finally a dash.
         */
        private String buildPriceText(OfferMessage item) {
            if (!TextUtils.isEmpty(item.getPriceText())) {
                return item.getPriceText();
            }

            // Prefer the unit price when provided
            if (!TextUtils.isEmpty(item.getPrice())) {
                // Without a quote unit the default label is used, so a price of "80" gives that
                // label followed by ":￥80".
                String unit = TextUtils.isEmpty(item.getQuoteUnit()) ? "报价" : item.getQuoteUnit();
                return unit + ":￥" + item.getPrice();
            }

            // Fallback: compose from carPrice/treePrice/arrivalPrice if provided
            if (!TextUtils.isEmpty(item.getCarPrice()) || !TextUtils.isEmpty(item.getTreePrice()) || !TextUtils.isEmpty(item.getArrivalPrice())) {
                // Reached when at least one of the three part prices is set; the missing ones
                // print as "-". For example, only a tree price of 50 gives three lines with "-"
                // for the car and arrival prices and 50 for the tree price.
                StringBuilder builder = new StringBuilder();
                builder.append("上车价:￥").append(safePrice(item.getCarPrice()));
                builder.append("\n树价:￥").append(safePrice(item.getTreePrice()));
                builder.append("\n到货价:￥").append(safePrice(item.getArrivalPrice()));
                return builder.toString();
            }

            // Final fallback
            return "￥-";
        }

        /**
         * Null and empty strings both become "-", since TextUtils.isEmpty treats them the same.
         */
        private String safePrice(String value) {
            return TextUtils.isEmpty(value) ? "-" : value;
        }
    }
}
