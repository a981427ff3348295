/*
 * Base RecyclerView adapter that keeps a list supplied by the caller and reports its size. On bind
 * it hands the item at the position to the subclass's onBindView. Holders come either from a
 * subclass override or by reflection on a given holder class.
 */
package io.mmr.android.ouicore.adapter;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

/**
 * List adapter over a list of items. With a holder class, each holder is made by its (View)
 * constructor, which gets the parent ViewGroup to inflate into; without one, subclasses override
 * onCreateViewHolder. setItems does not notify.
 */
public abstract class RecyclerViewAdapter<T, VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {
    private Class<VH> holderClass;
    private List<T> items;

    public RecyclerViewAdapter() {
    }

    public RecyclerViewAdapter(Class<VH> holderClass) {
        this.holderClass = holderClass;
    }

    public void setItems(List<T> items) {
        this.items = items;
    }

    public List<T> getItems() {
        return items;
    }

    @NonNull
    @Override
    public VH onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (holderClass == null) {
            throw new IllegalStateException(getClass().getName() + " must override onCreateViewHolder");
        }
        try {
            // getConstructor only finds a public constructor whose single parameter is declared as
            // View; a missing or failing one becomes an IllegalStateException with the cause
            // attached.
            return holderClass.getConstructor(View.class).newInstance(parent);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("cannot create " + holderClass.getName(), e);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull VH holder, int position) {
        onBindView(holder, items.get(position), position);
    }

    public abstract void onBindView(VH holder, T data, int position);

    @Override
    public int getItemCount() {
        // A null list counts as empty, so onBindViewHolder is never asked for a position while
        // items is null.
        return items == null ? 0 : items.size();
    }
}
