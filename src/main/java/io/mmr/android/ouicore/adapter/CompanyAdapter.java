/*
 * Lists company records with name, capital, a cleaned-up date, contact, phone and location.
 * Tapping the phone line opens the system dialer with that number filled in. The list is swapped
 * by reference with no change notice, so callers must refresh the adapter themselves.
 */
package io.mmr.android.ouicore.adapter;

import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import io.mmr.android.ouicore.R;
import io.mmr.android.ouicore.entity.CompanyItem;

import java.util.ArrayList;
import java.util.List;

public class CompanyAdapter extends RecyclerView.Adapter<CompanyAdapter.ViewHolder> {
    private List<CompanyItem> items = new ArrayList<>();

    /**
     * Keeps the caller's list and sends no change notice. Rows update only when the caller
     * notifies the adapter.
     */
    public void setItems(List<CompanyItem> items) {
        this.items = items;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_company, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        CompanyItem item = items.get(position);
        holder.nameTv.setText(item.getName());
        holder.capitalTv.setText(item.getCapital());
        // Removes a midnight time part from the date text. A value ending in " 00:00:00.000" keeps
        // its date and the trailing space. Other times are left unchanged.
        holder.dateTv.setText(item.getDate().replace("00:00:00.000", ""));
        holder.contactTv.setText("联系人:" + item.getContact());
        holder.phoneTv.setText("电话:" + item.getPhone());
        holder.addressTv.setText(item.getLocationDisplayName());

        // Set click listener for phone number
        holder.phoneTv.setOnClickListener(v -> {
            // Create dial intent
            Intent intent = new Intent(Intent.ACTION_DIAL);
            intent.setData(Uri.parse("tel:" + item.getPhone()));
            holder.itemView.getContext().startActivity(intent);
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView nameTv;
        TextView capitalTv;
        TextView dateTv;
        TextView contactTv;
        TextView phoneTv;
        TextView addressTv;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            nameTv = itemView.findViewById(R.id.name);
            capitalTv = itemView.findViewById(R.id.capital);
            dateTv = itemView.findViewById(R.id.date);
            contactTv = itemView.findViewById(R.id.contact);
            phoneTv = itemView.findViewById(R.id.phone);
            addressTv = itemView.findViewById(R.id.address);
        }
    }
}
