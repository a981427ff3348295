/*
 * Shows association entries as list rows: name, president, location and a logo loaded by Glide.
 * The host passes each row tap back to the listener given at construction. submitList replaces the
 * whole backing list and redraws every row, so there are no incremental updates.
 */
package io.mmr.android.ouicore.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import io.mmr.android.ouicore.R;
import io.mmr.android.ouicore.entity.AssociationInfo;

import java.util.ArrayList;
import java.util.List;

public class AssociationAdapter extends RecyclerView.Adapter<AssociationAdapter.ViewHolder> {
    /**
     * The adapter owns this list. Callers' lists are copied into it, so later changes to a
     * caller's list are not seen until the next submitList.
     */
    private final List<AssociationInfo> items = new ArrayList<>();
    private final Listener listener;

    public interface Listener {
        void onAssociationClick(AssociationInfo item);
    }

    public AssociationAdapter(Listener listener) {
        this.listener = listener;
    }

    /**
     * Clears the rows first, so a null argument leaves an empty list rather than keeping the old
     * rows. Then it refreshes all rows at once.
     */
    public void submitList(List<AssociationInfo> list) {
        items.clear();
        if (list != null) {
            items.addAll(list);
        }
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_association, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        AssociationInfo item = items.get(position);
        holder.name.setText(item.getName());
        // A null or empty president name shows the "暂无" placeholder, so the row reads "会长：暂无"
        // instead of a bare prefix.
        String president = TextUtils.isEmpty(item.getPresidentName()) ? "暂无" : item.getPresidentName();
        holder.president.setText("会长：" + president);
        holder.location.setText("位置：" + item.getLocationDisplayName());
        // The default avatar shows while the logo loads. Loading into the same ImageView on rebind
        // replaces any earlier request for the recycled view.
        Glide.with(holder.logo)
                .load(item.getLogo())
                .placeholder(R.mipmap.default_avatar)
                .into(holder.logo);
        // The lambda captures the item bound at this moment. The listener has no null check, so
        // the constructor argument must not be null.
        holder.itemView.setOnClickListener(v -> listener.onAssociationClick(item));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Caches the four child views once per inflated row, so binding does no view lookups.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        final ImageView logo;
        final TextView name;
        final TextView president;
        final TextView location;

        ViewHolder(@NonNull View itemView) {
            super(itemView);
            logo = itemView.findViewById(R.id.iv_logo);
            name = itemView.findViewById(R.id.tv_association_name);
            president = itemView.findViewById(R.id.tv_association_president);
            location = itemView.findViewById(R.id.tv_association_location);
        }
    }
}
