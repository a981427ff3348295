/*
 * Binds a list item layout under a LinearLayout root. It shows an image, breed, specification,
 * quantity, unit, price, quote unit, address, distance, deadline and update time, plus a browse
 * count inside its own container. inflate creates the tree, then bind resolves thirteen children
 * by id in order and throws NullPointerException naming the first one missing. The root is also
 * handed out as miaomuItemLayout without a lookup. The binding holds nothing beyond final view
 * references, so one instance can be kept alongside its views and reused each time the item is
 * filled.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import io.mmr.android.ouicore.R;

public final class ListItemMiaoMuBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView itemAddress;

  @NonNull
  public final TextView itemBreed;

  @NonNull
  public final TextView itemBrowseCount;

  /**
   * The container is found by its own id, separately from itemBrowseCount, and bind fails if
   * either of the two is absent.
   */
  @NonNull
  public final LinearLayout itemBrowseCountContainer;

  @NonNull
  public final TextView itemDeadline;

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
   * This is the same object as rootView, assigned in bind without a lookup, so it can never be
   * null.
   */
  @NonNull
  public final LinearLayout miaomuItemLayout;

  private ListItemMiaoMuBinding(@NonNull LinearLayout rootView, @NonNull TextView itemAddress,
      @NonNull TextView itemBreed, @NonNull TextView itemBrowseCount,
      @NonNull LinearLayout itemBrowseCountContainer, @NonNull TextView itemDeadline,
      @NonNull TextView itemDistance, @NonNull ImageView itemImage, @NonNull TextView itemPrice,
      @NonNull TextView itemQuantity, @NonNull TextView itemQuoteUnit,
      @NonNull TextView itemSpecification, @NonNull TextView itemUnit,
      @NonNull TextView itemUpdateTime, @NonNull LinearLayout miaomuItemLayout) {
    this.rootView = rootView;
    this.itemAddress = itemAddress;
    this.itemBreed = itemBreed;
    this.itemBrowseCount = itemBrowseCount;
    this.itemBrowseCountContainer = itemBrowseCountContainer;
    this.itemDeadline = itemDeadline;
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
    // With no parent, the inflater ignores the root's layout_ attributes, and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemMiaoMuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that root is this layout rather than the parent; attachToParent
    // then adds it by hand. parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.list_item_miao_mu, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemMiaoMuBinding bind(@NonNull View rootView) {
    // Every required child must be present; the id of the first missing one is reported.
    int id;
    // The lookups follow the written order, and the first null exits with id on that child. For
    // example, if item_price and item_unit are both missing, item_price is reported because it is
    // checked first.
    missingId: {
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

      id = R.id.item_browse_count_container;
      // findChildViewById searches beneath rootView and returns null on a miss instead of
      // throwing, which is what triggers the break.
      LinearLayout itemBrowseCountContainer = ViewBindings.findChildViewById(rootView, id);
      if (itemBrowseCountContainer == null) {
        break missingId;
      }

      id = R.id.item_deadline;
      TextView itemDeadline = ViewBindings.findChildViewById(rootView, id);
      if (itemDeadline == null) {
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

      // The root fills this slot itself, because findChildViewById does not match the root's own
      // id.
      LinearLayout miaomuItemLayout = (LinearLayout) rootView;

      // This runs only when all thirteen lookups succeeded. The root is cast twice, so it must be
      // a LinearLayout.
      return new ListItemMiaoMuBinding((LinearLayout) rootView, itemAddress, itemBreed,
          itemBrowseCount, itemBrowseCountContainer, itemDeadline, itemDistance, itemImage,
          itemPrice, itemQuantity, itemQuoteUnit, itemSpecification, itemUnit, itemUpdateTime,
          miaomuItemLayout);
    }
    // id still holds the failing child, so the message names exactly one view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
