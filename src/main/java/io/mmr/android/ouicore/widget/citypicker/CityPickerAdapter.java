/*
 * Backs one column of the two-column city picker with plain text rows; one instance serves
 * provinces and another serves cities. It keeps a private copy of the labels and the index of the
 * highlighted row. setItems replaces both and redraws every row, while setSelectedPosition redraws
 * only the rows whose highlight changes. Clicks are reported as adapter positions through
 * OnRowClickListener, and the caller maps them to data.
 */
package io.mmr.android.ouicore.widget.citypicker;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import io.mmr.android.ouicore.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

final class CityPickerAdapter extends RecyclerView.Adapter<CityPickerAdapter.RowViewHolder> {

    interface OnRowClickListener {
        void onRowClick(int position);
    }

    private final boolean provinceColumn;
    private final OnRowClickListener listener;
    private List<String> items;
    /**
     * May fall outside 0..items.size()-1, for example -1 when nothing is selected. Such a value
     * highlights no row, and the range checks in setSelectedPosition skip notifying it.
     */
    private int selectedPosition;

    CityPickerAdapter(List<String> items, boolean provinceColumn, int selectedPosition, OnRowClickListener listener) {
        this.provinceColumn = provinceColumn;
        this.listener = listener;
        this.items = copy(items);
        this.selectedPosition = selectedPosition;
    }

    void setItems(List<String> items, int selectedPosition) {
        this.items = copy(items);
        this.selectedPosition = selectedPosition;
        notifyDataSetChanged();
    }

    int getSelectedPosition() {
        return selectedPosition;
    }

    /**
     * Does nothing when the value is unchanged. Otherwise it refreshes only the old and new rows,
     * and each only if it lies within the current item range.
     */
    void setSelectedPosition(int selectedPosition) {
        if (this.selectedPosition == selectedPosition) {
            return;
        }
        int oldPosition = this.selectedPosition;
        this.selectedPosition = selectedPosition;
        if (oldPosition >= 0 && oldPosition < items.size()) {
            notifyItemChanged(oldPosition);
        }
        if (selectedPosition >= 0 && selectedPosition < items.size()) {
            notifyItemChanged(selectedPosition);
        }
    }

    @NonNull
    @Override
    public RowViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The row layout's root must be a TextView, or this cast throws. Province rows are forced
        // onto one line ending in an ellipsis; city rows may wrap.
        TextView textView = (TextView) LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_city_picker_row, parent, false);
        if (provinceColumn) {
            textView.setSingleLine(true);
            textView.setEllipsize(TextUtils.TruncateAt.END);
        }
        return new RowViewHolder(textView);
    }

    @Override
    public void onBindViewHolder(@NonNull RowViewHolder holder, int position) {
        boolean selected = position == selectedPosition;
        holder.textView.setText(items.get(position));
        holder.textView.setTextColor(selected
                ? ContextCompat.getColor(holder.textView.getContext(), R.color.mmr_main_color)
                : Color.parseColor("#333333"));
        // The background is reset on every bind because views are recycled. Only a selected
        // province row gets the grey fill; every other row gets colour 0, which is fully
        // transparent.
        String backgroundColor = selectedBackgroundColor(selected && provinceColumn);
        holder.textView.setBackground(new ColorDrawable(backgroundColor == null ? 0 : Color.parseColor(backgroundColor)));
        holder.textView.setOnClickListener(view -> {
            // Reads the position at click time instead of capturing position, so the callback
            // follows rows that moved after binding. NO_POSITION, which occurs while a layout is
            // pending, is ignored.
            int adapterPosition = holder.getBindingAdapterPosition();
            if (adapterPosition != RecyclerView.NO_POSITION && listener != null) {
                listener.onRowClick(adapterPosition);
            }
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Copying keeps later changes to the caller's list from getting out of step with getItemCount.
     * A null list becomes an empty column.
     */
    private static List<String> copy(List<String> source) {
        return source == null ? Collections.emptyList() : new ArrayList<>(source);
    }

    static String selectedBackgroundColor(boolean provinceColumn) {
        return provinceColumn ? "#F2F2F2" : null;
    }

    static final class RowViewHolder extends RecyclerView.ViewHolder {

        private final TextView textView;

        RowViewHolder(@NonNull TextView itemView) {
            super(itemView);
            textView = itemView;
        }
    }
}
