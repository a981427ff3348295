/*
 * Wraps an inflated item_miao_mu layout so callers reach its child views through typed final
 * fields instead of repeated lookups. Both inflate methods end in bind, and bind can also be
 * called directly on a view tree that is already inflated. bind resolves every child view up front
 * and fails with a NullPointerException naming the first id it could not find. Apart from these
 * view references the object holds no state, and since the fields are final they keep pointing at
 * the same views for the life of the binding.
 */
package io.mmr.android.ouicore.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import io.mmr.android.ouicore.R;

/**
 * 苗木列表项。
 */
public final class ItemMiaoMuBinding implements ViewBinding {
    /**
     * Root handed to bind and returned by getRoot; the same object is also exposed as
     * miaomuItemLayout.
     */
    private final LinearLayout rootView;

    public final LinearLayout actionPanel;

    public final TextView itemAddress;

    public final TextView itemBreed;

    public final TextView itemBrowseCount;

    public final TextView itemDistance;

    public final ImageView itemImage;

    public final TextView itemPrice;

    public final TextView itemQuantity;

    public final TextView itemQuoteUnit;

    public final TextView itemSpecification;

    public final TextView itemUnit;

    public final TextView itemUpdateTime;

    public final LinearLayout likeContainer;

    public final TextView likeCount;

    public final ImageView likeIcon;

    public final TextView miaoMuDelete;

    public final TextView miaoMuEdit;

    public final TextView miaoMuExpose;

    public final TextView miaoMuMatchDemand;

    public final TextView miaoMuShare;

    /**
     * Not looked up by id: bind fills it by casting the root view, so it is the same instance as
     * getRoot() and can never cause the missing-view error.
     */
    public final LinearLayout miaomuItemLayout;

    /**
     * Private so that instances come only from bind, which has already checked that each looked-up
     * view is non-null.
     */
    private ItemMiaoMuBinding(LinearLayout rootView, LinearLayout actionPanel, TextView itemAddress,
            TextView itemBreed, TextView itemBrowseCount, TextView itemDistance, ImageView itemImage,
            TextView itemPrice, TextView itemQuantity, TextView itemQuoteUnit, TextView itemSpecification,
            TextView itemUnit, TextView itemUpdateTime, LinearLayout likeContainer, TextView likeCount,
            ImageView likeIcon, TextView miaoMuDelete, TextView miaoMuEdit, TextView miaoMuExpose,
            TextView miaoMuMatchDemand, TextView miaoMuShare, LinearLayout miaomuItemLayout) {
        this.rootView = rootView;
        this.actionPanel = actionPanel;
        this.itemAddress = itemAddress;
        this.itemBreed = itemBreed;
        this.itemBrowseCount = itemBrowseCount;
        this.itemDistance = itemDistance;
        this.itemImage = itemImage;
        this.itemPrice = itemPrice;
        this.itemQuantity = itemQuantity;
        this.itemQuoteUnit = itemQuoteUnit;
        this.itemSpecification = itemSpecification;
        this.itemUnit = itemUnit;
        this.itemUpdateTime = itemUpdateTime;
        this.likeContainer = likeContainer;
        this.likeCount = likeCount;
        this.likeIcon = likeIcon;
        this.miaoMuDelete = miaoMuDelete;
        this.miaoMuEdit = miaoMuEdit;
        this.miaoMuExpose = miaoMuExpose;
        this.miaoMuMatchDemand = miaoMuMatchDemand;
        this.miaoMuShare = miaoMuShare;
        this.miaomuItemLayout = miaomuItemLayout;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static ItemMiaoMuBinding inflate(LayoutInflater inflater) {
        // Delegates with a null parent and no attachment, so the root gets no layout params from a
        // container until the caller attaches it.
        return inflate(inflater, null, false);
    }

    /**
     * Precondition: parent must be non-null when attachToParent is true, because parent.addView is
     * called on it directly.
     */
    public static ItemMiaoMuBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // Passes parent so the inflater can build the root's layout params from it, but never
        // attaches here, because inflate with attachment returns the parent instead of the item
        // root. The explicit addView below keeps root as the view that bind receives.
        View root = inflater.inflate(R.layout.item_miao_mu, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ItemMiaoMuBinding bind(View rootView) {
        // Holds the id of the lookup in progress; after a break out of the labeled block it still
        // names the view that was not found, which is how the message below reports the right id.
        int id;
        // Each lookup breaks out of this block on null, so the first missing view in the sequence
        // stops binding. For example, if both item_price and like_icon were absent, only
        // item_price would be reported, because it is checked earlier.
        missingId: {
            id = R.id.action_panel;
            // findChildViewById searches below the root, not the root itself, and yields null when
            // no view has the id. Its result type is inferred from the assignment, so a view of
            // another class under this id would fail with a ClassCastException instead.
            LinearLayout actionPanel = ViewBindings.findChildViewById(rootView, id);
            if (actionPanel == null) {
                break missingId;
            }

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

            id = R.id.like_container;
            LinearLayout likeContainer = ViewBindings.findChildViewById(rootView, id);
            if (likeContainer == null) {
                break missingId;
            }

            id = R.id.like_count;
            TextView likeCount = ViewBindings.findChildViewById(rootView, id);
            if (likeCount == null) {
                break missingId;
            }

            id = R.id.like_icon;
            ImageView likeIcon = ViewBindings.findChildViewById(rootView, id);
            if (likeIcon == null) {
                break missingId;
            }

            id = R.id.miao_mu_delete;
            TextView miaoMuDelete = ViewBindings.findChildViewById(rootView, id);
            if (miaoMuDelete == null) {
                break missingId;
            }

            id = R.id.miao_mu_edit;
            TextView miaoMuEdit = ViewBindings.findChildViewById(rootView, id);
            if (miaoMuEdit == null) {
                break missingId;
            }

            id = R.id.miao_mu_expose;
            TextView miaoMuExpose = ViewBindings.findChildViewById(rootView, id);
            if (miaoMuExpose == null) {
                break missingId;
            }

            id = R.id.miao_mu_match_demand;
            TextView miaoMuMatchDemand = ViewBindings.findChildViewById(rootView, id);
            if (miaoMuMatchDemand == null) {
                break missingId;
            }

            id = R.id.miao_mu_share;
            TextView miaoMuShare = ViewBindings.findChildViewById(rootView, id);
            if (miaoMuShare == null) {
                break missingId;
            }

            // Casting to LinearLayout throws ClassCastException if bind is handed a view whose
            // root is another type; the constructor call repeats the same cast for rootView.
            LinearLayout miaomuItemLayout = (LinearLayout) rootView;

            // The root goes in twice, as rootView and as miaomuItemLayout. Arguments must follow
            // the constructor's parameter order exactly: many share the type TextView, so a swap
            // would still compile but wire the wrong view to a field.
            return new ItemMiaoMuBinding((LinearLayout) rootView, actionPanel, itemAddress, itemBreed,
                    itemBrowseCount, itemDistance, itemImage, itemPrice, itemQuantity, itemQuoteUnit,
                    itemSpecification, itemUnit, itemUpdateTime, likeContainer, likeCount, likeIcon,
                    miaoMuDelete, miaoMuEdit, miaoMuExpose, miaoMuMatchDemand, miaoMuShare, miaomuItemLayout);
        }
        // Only reached after a break, so id is the failed lookup; getResourceName turns it into a
        // readable name in package:type/entry form for the message.
        String missingId = rootView.getResources().getResourceName(id);
        // Being unchecked, this exception also propagates out of both inflate methods without any
        // throws clause, and it marks a layout lacking a view this class requires.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
