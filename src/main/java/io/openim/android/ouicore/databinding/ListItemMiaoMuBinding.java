/*
 * Binds the list_item_miao_mu layout, a LinearLayout root with an image, a LinearLayout for the
 * browse count container, and ten TextViews such as price, unit, quote unit, address, breed and
 * update time. bind resolves the twelve children in a fixed order, then reuses the root as
 * miaomuItemLayout, so that field and getRoot share one object. The inflate overloads produce the
 * view and call bind, so every route yields either a fully populated binding or a
 * NullPointerException naming the first missing id. This class requires item_price, item_unit,
 * item_quote_unit and item_browse_count_container, while ListItemBuyMiaoMuBinding requires
 * item_end_time and item_offer_num. Neither class can bind the other's layout.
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

public final class ListItemMiaoMuBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView itemAddress;

    @NonNull
    public final TextView itemBreed;

    @NonNull
    public final TextView itemBrowseCount;

    @NonNull
    public final LinearLayout itemBrowseCountContainer;

    @NonNull
    public final TextView itemDistance;

    @NonNull
    public final ImageView itemImage;

    @NonNull
    public final TextView itemPrice;

    @NonNull
    public final TextView itemQuantity;

    @NonNull
    public final TextView itemQuoteUnit;

    @NonNull
    public final TextView itemSpecification;

    @NonNull
    public final TextView itemUnit;

    @NonNull
    public final TextView itemUpdateTime;

    /**
     * Set from the root rather than found as a child, so it refers to the same LinearLayout as
     * getRoot.
     */
    @NonNull
    public final LinearLayout miaomuItemLayout;

    private ListItemMiaoMuBinding(@NonNull LinearLayout rootView, @NonNull TextView itemAddress,
            @NonNull TextView itemBreed, @NonNull TextView itemBrowseCount,
            @NonNull LinearLayout itemBrowseCountContainer, @NonNull TextView itemDistance,
            @NonNull ImageView itemImage, @NonNull TextView itemPrice,
            @NonNull TextView itemQuantity, @NonNull TextView itemQuoteUnit,
            @NonNull TextView itemSpecification, @NonNull TextView itemUnit,
            @NonNull TextView itemUpdateTime, @NonNull LinearLayout miaomuItemLayout) {
        this.rootView = rootView;
        this.itemAddress = itemAddress;
        this.itemBreed = itemBreed;
        this.itemBrowseCount = itemBrowseCount;
        this.itemBrowseCountContainer = itemBrowseCountContainer;
        this.itemDistance = itemDistance;
        this.itemImage = itemImage;
        this.itemPrice = itemPrice;
        this.itemQuantity = itemQuantity;
        this.itemQuoteUnit = itemQuoteUnit;
        this.itemSpecification = itemSpecification;
        this.itemUnit = itemUnit;
        this.itemUpdateTime = itemUpdateTime;
        this.miaomuItemLayout = miaomuItemLayout;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ListItemMiaoMuBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ListItemMiaoMuBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Parent only supplies layout params here. Attaching goes through addView below, which
        // needs parent to be non-null when attachToParent is true.
        View root = inflater.inflate(R.layout.list_item_miao_mu, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ListItemMiaoMuBinding bind(@NonNull View rootView) {
        // Each failed lookup leaves the block with the id of the missing view.
        int id;
        missingId: {
            // There are twelve lookups in field order. Suppose item_address and item_breed are
            // present but item_browse_count is absent. The third check breaks out with id equal to
            // R.id.item_browse_count, and the message names that resource even if item_price is
            // missing too.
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

            // This child is typed LinearLayout. If the id sits on another view type, the
            // assignment throws ClassCastException instead of the missing-view message.
            id = R.id.item_browse_count_container;
            LinearLayout itemBrowseCountContainer = ViewBindings.findChildViewById(rootView, id);
            if (itemBrowseCountContainer == null) {
                break missingId;
            }

            id = R.id.item_distance;
            TextView itemDistance = ViewBindings.findChildViewById(rootView, id);
            if (itemDistance == null) {
                break missingId;
            }

            id = R.id.item_image;
            ImageView itemImage = ViewBindings.findChildViewById(rootView, id);
            if (itemImage == null) {
                break missingId;
            }

            id = R.id.item_price;
            TextView itemPrice = ViewBindings.findChildViewById(rootView, id);
            if (itemPrice == null) {
                break missingId;
            }

            id = R.id.item_quantity;
            TextView itemQuantity = ViewBindings.findChildViewById(rootView, id);
            if (itemQuantity == null) {
                break missingId;
            }

            id = R.id.item_quote_unit;
            TextView itemQuoteUnit = ViewBindings.findChildViewById(rootView, id);
            if (itemQuoteUnit == null) {
                break missingId;
            }

            id = R.id.item_specification;
            TextView itemSpecification = ViewBindings.findChildViewById(rootView, id);
            if (itemSpecification == null) {
                break missingId;
            }

            id = R.id.item_unit;
            TextView itemUnit = ViewBindings.findChildViewById(rootView, id);
            if (itemUnit == null) {
                break missingId;
            }

            id = R.id.item_update_time;
            TextView itemUpdateTime = ViewBindings.findChildViewById(rootView, id);
            if (itemUpdateTime == null) {
                break missingId;
            }

            // The root is this layout, so no lookup is made. A root that isn't a LinearLayout
            // throws ClassCastException here, after all twelve children were found.
            LinearLayout miaomuItemLayout = (LinearLayout) rootView;

            // Arguments must follow the constructor's parameter order. Adjacent same-typed
            // TextViews such as itemQuantity and itemQuoteUnit would still compile if swapped, but
            // would bind the wrong views.
            return new ListItemMiaoMuBinding((LinearLayout) rootView, itemAddress, itemBreed,
                    itemBrowseCount, itemBrowseCountContainer, itemDistance, itemImage, itemPrice,
                    itemQuantity, itemQuoteUnit, itemSpecification, itemUnit, itemUpdateTime,
                    miaomuItemLayout);
        }
        // Only a break reaches this point, so id holds the id from the check that failed.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
