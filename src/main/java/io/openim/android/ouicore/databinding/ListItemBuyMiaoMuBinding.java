/*
 * Binds the list_item_buy_miao_mu layout, a LinearLayout root with one image and nine TextViews
 * for address, breed, browse count, distance, end time, offer number, quantity, specification and
 * update time. bind finds the ten children in a fixed order, then reuses the root itself as
 * miaomuItemLayout, so that field and getRoot return the same object. Either inflate overload
 * inflates the layout and goes through bind. The caller gets a binding with every field set, or a
 * NullPointerException.
 */
package io.openim.android.ouicore.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import io.openim.android.ouicore.R;

public final class ListItemBuyMiaoMuBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView itemAddress;

    @NonNull
    public final TextView itemBreed;

    @NonNull
    public final TextView itemBrowseCount;

    @NonNull
    public final TextView itemDistance;

    @NonNull
    public final TextView itemEndTime;

    @NonNull
    public final ImageView itemImage;

    @NonNull
    public final TextView itemOfferNum;

    @NonNull
    public final TextView itemQuantity;

    @NonNull
    public final TextView itemSpecification;

    @NonNull
    public final TextView itemUpdateTime;

    /**
     * Holds the root view itself, not a child. Anything set through it, such as a listener or
     * padding, acts on the whole item rather than on one part of it.
     */
    @NonNull
    public final LinearLayout miaomuItemLayout;

    private ListItemBuyMiaoMuBinding(@NonNull LinearLayout rootView,
            @NonNull TextView itemAddress, @NonNull TextView itemBreed,
            @NonNull TextView itemBrowseCount, @NonNull TextView itemDistance,
            @NonNull TextView itemEndTime, @NonNull ImageView itemImage,
            @NonNull TextView itemOfferNum, @NonNull TextView itemQuantity,
            @NonNull TextView itemSpecification, @NonNull TextView itemUpdateTime,
            @NonNull LinearLayout miaomuItemLayout) {
        this.rootView = rootView;
        this.itemAddress = itemAddress;
        this.itemBreed = itemBreed;
        this.itemBrowseCount = itemBrowseCount;
        this.itemDistance = itemDistance;
        this.itemEndTime = itemEndTime;
        this.itemImage = itemImage;
        this.itemOfferNum = itemOfferNum;
        this.itemQuantity = itemQuantity;
        this.itemSpecification = itemSpecification;
        this.itemUpdateTime = itemUpdateTime;
        this.miaomuItemLayout = miaomuItemLayout;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ListItemBuyMiaoMuBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ListItemBuyMiaoMuBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Parent feeds layout params to the inflated root. Attaching is done by addView, so a null
        // parent with attachToParent true fails there.
        View root = inflater.inflate(R.layout.list_item_buy_miao_mu, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ListItemBuyMiaoMuBinding bind(@NonNull View rootView) {
        // Each failed lookup leaves the block with the id of the missing view.
        int id;
        missingId: {
            // Ten lookups run in field order and stop at the first null. If item_distance is the
            // missing view, id was last set to R.id.item_distance at the fourth check, and the
            // exception names that resource.
            id = R.id.item_address;
            TextView itemAddress = ViewBindings.findChildViewById(rootView, id);
            if (itemAddress == null) {
                break missingId;
            }

            id = R.id.item_breed;
            TextView itemBreed = ViewBindings.findChildViewById(rootView, id);
            if (itemBreed == null) {
                break missingId;
            }

            id = R.id.item_browse_count;
            TextView itemBrowseCount = ViewBindings.findChildViewById(rootView, id);
            if (itemBrowseCount == null) {
                break missingId;
            }

            id = R.id.item_distance;
            TextView itemDistance = ViewBindings.findChildViewById(rootView, id);
            if (itemDistance == null) {
                break missingId;
            }

            id = R.id.item_end_time;
            TextView itemEndTime = ViewBindings.findChildViewById(rootView, id);
            if (itemEndTime == null) {
                break missingId;
            }

            // item_image is the one non-text child. A view with this id of another type fails the
            // cast with ClassCastException, not with the missing-view message.
            id = R.id.item_image;
            ImageView itemImage = ViewBindings.findChildViewById(rootView, id);
            if (itemImage == null) {
                break missingId;
            }

            id = R.id.item_offer_num;
            TextView itemOfferNum = ViewBindings.findChildViewById(rootView, id);
            if (itemOfferNum == null) {
                break missingId;
            }

            id = R.id.item_quantity;
            TextView itemQuantity = ViewBindings.findChildViewById(rootView, id);
            if (itemQuantity == null) {
                break missingId;
            }

            id = R.id.item_specification;
            TextView itemSpecification = ViewBindings.findChildViewById(rootView, id);
            if (itemSpecification == null) {
                break missingId;
            }

            id = R.id.item_update_time;
            TextView itemUpdateTime = ViewBindings.findChildViewById(rootView, id);
            if (itemUpdateTime == null) {
                break missingId;
            }

            // No lookup is needed here because the root is this layout. The cast means a root that
            // isn't a LinearLayout throws ClassCastException at this point, after all ten children
            // were found.
            LinearLayout miaomuItemLayout = (LinearLayout) rootView;

            return new ListItemBuyMiaoMuBinding((LinearLayout) rootView, itemAddress, itemBreed,
                    itemBrowseCount, itemDistance, itemEndTime, itemImage, itemOfferNum,
                    itemQuantity, itemSpecification, itemUpdateTime, miaomuItemLayout);
        }
        // Reached only through a break, so id always holds the id of the check that failed.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
