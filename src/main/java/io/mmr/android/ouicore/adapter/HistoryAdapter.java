/*
 * Shows each SearchHistoryItem's name in a row inflated from ItemSearchHistoryBinding. It uses the
 * base adapter's no-argument constructor, so it builds its holders itself. The base class supplies
 * the item list, the count and the lookup by position before onBindView is called.
 */
package io.mmr.android.ouicore.adapter;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import io.mmr.android.ouicore.databinding.ItemSearchHistoryBinding;
import io.mmr.android.ouicore.entity.SearchHistoryItem;

/**
 * The company directory's earlier searches, one text row each.
 */
public class HistoryAdapter extends RecyclerViewAdapter<SearchHistoryItem, HistoryAdapter.ViewHolder> {

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Passing false lets RecyclerView attach the row itself, while the parent still supplies
        // the layout params.
        return new ViewHolder(ItemSearchHistoryBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false));
    }

    @Override
    public void onBindView(ViewHolder holder, SearchHistoryItem data, int position) {
        holder.view.keyword.setText(data.getName());
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        final ItemSearchHistoryBinding view;

        ViewHolder(ItemSearchHistoryBinding view) {
            super(view.getRoot());
            this.view = view;
        }
    }
}
