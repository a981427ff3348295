/*
 * Gives typed access to the ten child views of the item_matching_info layout under its
 * LinearLayout root: a CardView, an ImageView and eight TextViews. The inflate methods inflate the
 * layout and hand its root to bind, which resolves the children one at a time in the same order as
 * the fields. The first id with no matching view stops the search and is named in a
 * NullPointerException, so a returned binding has every field set. Callers read the public final
 * fields directly with no further lookups.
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
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import io.mmr.android.ouicore.R;

public final class ItemMatchingInfoBinding implements ViewBinding {
  /**
   * Private, and returned only through getRoot, typed as LinearLayout so callers need no cast.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * An AndroidX CardView; bind expects the view with id cv_info_content to be of this type.
   */
  @NonNull
  public final CardView cvInfoContent;

  @NonNull
  public final ImageView ivInfoImage;

  @NonNull
  public final TextView tvBottomMeta;

  @NonNull
  public final TextView tvBreed;

  @NonNull
  public final TextView tvDeadline;

  @NonNull
  public final TextView tvLocation;

  @NonNull
  public final TextView tvPrice;

  @NonNull
  public final TextView tvQuantity;

  @NonNull
  public final TextView tvSpecification;

  @NonNull
  public final TextView tvTypeTag;

  private ItemMatchingInfoBinding(@NonNull LinearLayout rootView,
      @NonNull CardView cvInfoContent, @NonNull ImageView ivInfoImage,
      @NonNull TextView tvBottomMeta, @NonNull TextView tvBreed, @NonNull TextView tvDeadline,
      @NonNull TextView tvLocation, @NonNull TextView tvPrice, @NonNull TextView tvQuantity,
      @NonNull TextView tvSpecification, @NonNull TextView tvTypeTag) {
    this.rootView = rootView;
    this.cvInfoContent = cvInfoContent;
    this.ivInfoImage = ivInfoImage;
    this.tvBottomMeta = tvBottomMeta;
    this.tvBreed = tvBreed;
    this.tvDeadline = tvDeadline;
    this.tvLocation = tvLocation;
    this.tvPrice = tvPrice;
    this.tvQuantity = tvQuantity;
    this.tvSpecification = tvSpecification;
    this.tvTypeTag = tvTypeTag;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMatchingInfoBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so no container layout params are applied and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMatchingInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false gives the root layout params from parent while keeping inflate's
    // return value the inflated root, which bind needs; with true, inflate would return parent
    // instead.
    View root = inflater.inflate(R.layout.item_matching_info, parent, false);
    // parent is used here without a null check, so callers must pass one whenever attachToParent
    // is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMatchingInfoBinding bind(@NonNull View rootView) {
    int id;
    // id is overwritten before each of the ten lookups, so a break always leaves the id of the
    // view not found; if tv_price is missing, the six lookups before it succeed, the three after
    // it are skipped and the message names tv_price.
    missingId: {
      id = R.id.cv_info_content;
      // findChildViewById returns null rather than throwing when no view under the root has the
      // id, which the null checks rely on.
      CardView cvInfoContent = ViewBindings.findChildViewById(rootView, id);
      if (cvInfoContent == null) {
        break missingId;
      }

      id = R.id.iv_info_image;
      ImageView ivInfoImage = ViewBindings.findChildViewById(rootView, id);
      if (ivInfoImage == null) {
        break missingId;
      }

      id = R.id.tv_bottom_meta;
      TextView tvBottomMeta = ViewBindings.findChildViewById(rootView, id);
      if (tvBottomMeta == null) {
        break missingId;
      }

      id = R.id.tv_breed;
      TextView tvBreed = ViewBindings.findChildViewById(rootView, id);
      if (tvBreed == null) {
        break missingId;
      }

      id = R.id.tv_deadline;
      TextView tvDeadline = ViewBindings.findChildViewById(rootView, id);
      if (tvDeadline == null) {
        break missingId;
      }

      id = R.id.tv_location;
      TextView tvLocation = ViewBindings.findChildViewById(rootView, id);
      if (tvLocation == null) {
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

      id = R.id.tv_specification;
      TextView tvSpecification = ViewBindings.findChildViewById(rootView, id);
      if (tvSpecification == null) {
        break missingId;
      }

      id = R.id.tv_type_tag;
      TextView tvTypeTag = ViewBindings.findChildViewById(rootView, id);
      if (tvTypeTag == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a LinearLayout; any other root type throws a
      // ClassCastException here.
      return new ItemMatchingInfoBinding((LinearLayout) rootView, cvInfoContent, ivInfoImage,
          tvBottomMeta, tvBreed, tvDeadline, tvLocation, tvPrice, tvQuantity, tvSpecification,
          tvTypeTag);
    }
    // Reached only by a break; the resource name makes the message end in something like
    // id/tv_price rather than a raw number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
