/*
 * Binds a list item layout under a LinearLayout root. It holds an image, text fields for breed,
 * specification, quantity, address, distance, browse count, offer number and times, an edit
 * button, an empty-state layout, and a nested RecyclerView inside its own container. Both inflate
 * overloads wrap LayoutInflater and feed bind. bind resolves fifteen children by id in a fixed
 * order and throws NullPointerException on the first one missing. The root is handed out twice,
 * through getRoot and through miaomuItemLayout, because bind fills that field with the root itself
 * rather than a looked-up child.
 */
package io.mmr.android.ouicore.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import io.mmr.android.ouicore.R;

public final class ListItemBuyMiaoMuBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout emptyLayout;

  @NonNull
  public final TextView itemAddress;

  @NonNull
  public final TextView itemBreed;

  @NonNull
  public final TextView itemBrowseCount;

  @NonNull
  public final TextView itemDistance;

  @NonNull
  public final LinearLayout itemEditButton;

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
   * This is the same object as rootView: bind assigns it from the root, so it is never null and
   * needs no lookup.
   */
  @NonNull
  public final LinearLayout miaomuItemLayout;

  @NonNull
  public final TextView offerCount;

  @NonNull
  public final LinearLayout offerUsersContainer;

  /**
   * A nested list inside the item. bind only finds the view, so its adapter and layout manager
   * have to be set by whoever uses the binding.
   */
  @NonNull
  public final RecyclerView offerUsersList;

  private ListItemBuyMiaoMuBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout emptyLayout, @NonNull TextView itemAddress,
      @NonNull TextView itemBreed, @NonNull TextView itemBrowseCount,
      @NonNull TextView itemDistance, @NonNull LinearLayout itemEditButton,
      @NonNull TextView itemEndTime, @NonNull ImageView itemImage,
      @NonNull TextView itemOfferNum, @NonNull TextView itemQuantity,
      @NonNull TextView itemSpecification, @NonNull TextView itemUpdateTime,
      @NonNull LinearLayout miaomuItemLayout, @NonNull TextView offerCount,
      @NonNull LinearLayout offerUsersContainer, @NonNull RecyclerView offerUsersList) {
    this.rootView = rootView;
    this.emptyLayout = emptyLayout;
    this.itemAddress = itemAddress;
    this.itemBreed = itemBreed;
    this.itemBrowseCount = itemBrowseCount;
    this.itemDistance = itemDistance;
    this.itemEditButton = itemEditButton;
    this.itemEndTime = itemEndTime;
    this.itemImage = itemImage;
    this.itemOfferNum = itemOfferNum;
    this.itemQuantity = itemQuantity;
    this.itemSpecification = itemSpecification;
    this.itemUpdateTime = itemUpdateTime;
    this.miaomuItemLayout = miaomuItemLayout;
    this.offerCount = offerCount;
    this.offerUsersContainer = offerUsersContainer;
    this.offerUsersList = offerUsersList;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemBuyMiaoMuBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the inflater ignores the root's layout_ attributes, so this form suits
    // roots that get their layout params elsewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemBuyMiaoMuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params without attaching. Inside a RecyclerView adapter,
    // attachToParent must be false, because RecyclerView adds item views itself.
    View root = inflater.inflate(R.layout.list_item_buy_miao_mu, parent, false);
    if (attachToParent) {
      // parent must be non-null here, or addView throws.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemBuyMiaoMuBinding bind(@NonNull View rootView) {
    // Every required child must be present; the id of the first missing one is reported.
    int id;
    // Each lookup sets id before searching, so after a break id names the child that was null. For
    // example, a layout missing both item_breed and offer_count reports item_breed, because it is
    // checked earlier.
    missingId: {
      id = R.id.empty_layout;
      LinearLayout emptyLayout = ViewBindings.findChildViewById(rootView, id);
      if (emptyLayout == null) {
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

      id = R.id.item_edit_button;
      LinearLayout itemEditButton = ViewBindings.findChildViewById(rootView, id);
      if (itemEditButton == null) {
        break missingId;
      }

      id = R.id.item_end_time;
      TextView itemEndTime = ViewBindings.findChildViewById(rootView, id);
      if (itemEndTime == null) {
        break missingId;
      }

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

      // The root fills this slot directly, because findChildViewById only searches below the root
      // and would miss the root's own id.
      LinearLayout miaomuItemLayout = (LinearLayout) rootView;

      id = R.id.offer_count;
      TextView offerCount = ViewBindings.findChildViewById(rootView, id);
      if (offerCount == null) {
        break missingId;
      }

      id = R.id.offer_users_container;
      LinearLayout offerUsersContainer = ViewBindings.findChildViewById(rootView, id);
      if (offerUsersContainer == null) {
        break missingId;
      }

      id = R.id.offer_users_list;
      RecyclerView offerUsersList = ViewBindings.findChildViewById(rootView, id);
      if (offerUsersList == null) {
        break missingId;
      }

      // The root goes in twice, as rootView and as miaomuItemLayout, and both need it to be a
      // LinearLayout.
      return new ListItemBuyMiaoMuBinding((LinearLayout) rootView, emptyLayout, itemAddress,
          itemBreed, itemBrowseCount, itemDistance, itemEditButton, itemEndTime, itemImage,
          itemOfferNum, itemQuantity, itemSpecification, itemUpdateTime, miaomuItemLayout,
          offerCount, offerUsersContainer, offerUsersList);
    }
    // The numeric id is turned into its package:type/name form so the message says which child is
    // missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
