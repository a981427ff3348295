/*
 * Wraps a row inflated from the image-and-text binding layout and keeps that binding in the public
 * view field for adapters to fill; the parent passed in must be a ViewGroup.
 */
package io.mmr.android.ouicore.widget;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import io.mmr.android.ouicore.databinding.ItemImgTxtBinding;

public class ImageTxtViewHolder extends RecyclerView.ViewHolder {
    public ItemImgTxtBinding view;

    public ImageTxtViewHolder(View parent) {
        super(ItemImgTxtBinding.inflate(LayoutInflater.from(parent.getContext()), (ViewGroup) parent, false).getRoot());
        view = ItemImgTxtBinding.bind(itemView);
    }
}
