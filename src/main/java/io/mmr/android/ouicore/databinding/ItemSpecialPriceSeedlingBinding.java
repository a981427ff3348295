/*
 * Binds the item_special_price_seedling layout, whose root is a CardView holding one ImageView and
 * twelve TextViews. inflate creates the tree from the layout resource and passes the root to bind,
 * which fetches the thirteen children by ID one after another. If every lookup succeeds, bind
 * returns a binding whose public final fields point at those views. The first failed lookup stops
 * the sequence and throws a NullPointerException with the resource name of that ID. getRoot
 * returns the root typed as CardView.
 */
package io.mmr.android.ouicore.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import io.mmr.android.ouicore.R;

public final class ItemSpecialPriceSeedlingBinding implements ViewBinding {
  /**
   * Kept private; callers reach it only through getRoot, which returns it typed as CardView.
   */
  @NonNull
  private final CardView rootView;

  /**
   * ivImage is the only ImageView; the other twelve child fields are TextViews.
   */
  @NonNull
  public final ImageView ivImage;

  @NonNull
  public final TextView tvAssureStatus;

  @NonNull
  public final TextView tvBreed;

  @NonNull
  public final TextView tvDistance;

  @NonNull
  public final TextView tvEndDate;

  @NonNull
  public final TextView tvLocation;

  @NonNull
  public final TextView tvLookStatus;

  @NonNull
  public final TextView tvPrice;

  @NonNull
  public final TextView tvQuantity;

  @NonNull
  public final TextView tvRealStatus;

  @NonNull
  public final TextView tvSpec;

  @NonNull
  public final TextView tvUpdateTime;

  @NonNull
  public final TextView tvViews;

  private ItemSpecialPriceSeedlingBinding(@NonNull CardView rootView, @NonNull ImageView ivImage,
      @NonNull TextView tvAssureStatus, @NonNull TextView tvBreed, @NonNull TextView tvDistance,
      @NonNull TextView tvEndDate, @NonNull TextView tvLocation, @NonNull TextView tvLookStatus,
      @NonNull TextView tvPrice, @NonNull TextView tvQuantity, @NonNull TextView tvRealStatus,
      @NonNull TextView tvSpec, @NonNull TextView tvUpdateTime, @NonNull TextView tvViews) {
    this.rootView = rootView;
    this.ivImage = ivImage;
    this.tvAssureStatus = tvAssureStatus;
    this.tvBreed = tvBreed;
    this.tvDistance = tvDistance;
    this.tvEndDate = tvEndDate;
    this.tvLocation = tvLocation;
    this.tvLookStatus = tvLookStatus;
    this.tvPrice = tvPrice;
    this.tvQuantity = tvQuantity;
    this.tvRealStatus = tvRealStatus;
    this.tvSpec = tvSpec;
    this.tvUpdateTime = tvUpdateTime;
    this.tvViews = tvViews;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSpecialPriceSeedlingBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with a null parent, so the card gets no layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSpecialPriceSeedlingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false returns the card itself rather than the parent. A passed
    // parent only supplies layout params, and the later addView needs it to be non-null.
    View root = inflater.inflate(R.layout.item_special_price_seedling, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSpecialPriceSeedlingBinding bind(@NonNull View rootView) {
    // Each lookup keeps its ID so a missing view can be named in the exception.
    int id;
    // Thirteen lookups run in field order, from iv_image to tv_views. Breaking out skips all later
    // lookups: with tv_price absent, the five views after it are never looked up and the message
    // names only tv_price.
    missingId: {
      id = R.id.iv_image;
      ImageView ivImage = ViewBindings.findChildViewById(rootView, id);
      if (ivImage == null) {
        break missingId;
      }

      id = R.id.tv_assure_status;
      TextView tvAssureStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvAssureStatus == null) {
        break missingId;
      }

      id = R.id.tv_breed;
      TextView tvBreed = ViewBindings.findChildViewById(rootView, id);
      if (tvBreed == null) {
        break missingId;
      }

      id = R.id.tv_distance;
      TextView tvDistance = ViewBindings.findChildViewById(rootView, id);
      if (tvDistance == null) {
        break missingId;
      }

      id = R.id.tv_end_date;
      TextView tvEndDate = ViewBindings.findChildViewById(rootView, id);
      if (tvEndDate == null) {
        break missingId;
      }

      id = R.id.tv_location;
      TextView tvLocation = ViewBindings.findChildViewById(rootView, id);
      if (tvLocation == null) {
        break missingId;
      }

      id = R.id.tv_look_status;
      TextView tvLookStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvLookStatus == null) {
        break missingId;
      }

      id = R.id.tv_price;
      TextView tvPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvPrice == null) {
        break missingId;
      }

      id = R.id.tv_quantity;
      TextView tvQuantity = ViewBindings.findChildViewById(rootView, id);
      if (tvQuantity == null) {
        break missingId;
      }

      id = R.id.tv_real_status;
      TextView tvRealStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvRealStatus == null) {
        break missingId;
      }

      id = R.id.tv_spec;
      TextView tvSpec = ViewBindings.findChildViewById(rootView, id);
      if (tvSpec == null) {
        break missingId;
      }

      id = R.id.tv_update_time;
      TextView tvUpdateTime = ViewBindings.findChildViewById(rootView, id);
      if (tvUpdateTime == null) {
        break missingId;
      }

      id = R.id.tv_views;
      TextView tvViews = ViewBindings.findChildViewById(rootView, id);
      if (tvViews == null) {
        break missingId;
      }

      // Reached only when all thirteen views are found. The cast throws ClassCastException if the
      // layout root is not a CardView.
      return new ItemSpecialPriceSeedlingBinding((CardView) rootView, ivImage, tvAssureStatus,
          tvBreed, tvDistance, tvEndDate, tvLocation, tvLookStatus, tvPrice, tvQuantity,
          tvRealStatus, tvSpec, tvUpdateTime, tvViews);
    }
    // At this point id holds the ID of the failed lookup, and getResourceName converts it to a
    // readable resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
