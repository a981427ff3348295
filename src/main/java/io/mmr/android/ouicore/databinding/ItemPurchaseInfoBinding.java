/*
 * Binds item_purchase_info, a LinearLayout root holding a card, two images and seven text views,
 * to typed fields. The inflate overloads create the tree and pass it to bind. bind looks up the
 * nine child IDs in declaration order, stops at the first missing one and throws a
 * NullPointerException naming it. Otherwise it builds the binding through the private constructor.
 * The fields are final and refer to the views of that one inflated tree.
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

public final class ItemPurchaseInfoBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CardView cvPurchaseContent;

  @NonNull
  public final ImageView ivAvatar;

  @NonNull
  public final ImageView ivPurchaseImage;

  @NonNull
  public final TextView tvAddress;

  @NonNull
  public final TextView tvBreed;

  @NonNull
  public final TextView tvContactPerson;

  @NonNull
  public final TextView tvContactPhone;

  @NonNull
  public final TextView tvQuantity;

  @NonNull
  public final TextView tvSpecification;

  private ItemPurchaseInfoBinding(@NonNull LinearLayout rootView,
      @NonNull CardView cvPurchaseContent, @NonNull ImageView ivAvatar,
      @NonNull ImageView ivPurchaseImage, @NonNull TextView tvAddress, @NonNull TextView tvBreed,
      @NonNull TextView tvContactPerson, @NonNull TextView tvContactPhone,
      @NonNull TextView tvQuantity, @NonNull TextView tvSpecification) {
    this.rootView = rootView;
    this.cvPurchaseContent = cvPurchaseContent;
    this.ivAvatar = ivAvatar;
    this.ivPurchaseImage = ivPurchaseImage;
    this.tvAddress = tvAddress;
    this.tvBreed = tvBreed;
    this.tvContactPerson = tvContactPerson;
    this.tvContactPhone = tvContactPhone;
    this.tvQuantity = tvQuantity;
    this.tvSpecification = tvSpecification;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPurchaseInfoBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the root is inflated without container layout params and left detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPurchaseInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is passed as false even when attachToParent is true, so inflate returns the layout's
    // own root, which bind needs; the addView below does the attaching.
    View root = inflater.inflate(R.layout.item_purchase_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPurchaseInfoBinding bind(@NonNull View rootView) {
    // Holds the last ID tried; the error path uses it to name whichever view was not found.
    int id;
    // Each failed lookup breaks to the code after this block. For example, with tv_breed absent,
    // id is R.id.tv_breed at the break, so the message names tv_breed and the four lookups after
    // it never run.
    missingId: {
      id = R.id.cv_purchase_content;
      // The result is assigned to CardView through an unchecked generic cast, so a different view
      // class under this ID throws ClassCastException.
      CardView cvPurchaseContent = ViewBindings.findChildViewById(rootView, id);
      if (cvPurchaseContent == null) {
        break missingId;
      }

      id = R.id.iv_avatar;
      ImageView ivAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivAvatar == null) {
        break missingId;
      }

      id = R.id.iv_purchase_image;
      ImageView ivPurchaseImage = ViewBindings.findChildViewById(rootView, id);
      if (ivPurchaseImage == null) {
        break missingId;
      }

      id = R.id.tv_address;
      TextView tvAddress = ViewBindings.findChildViewById(rootView, id);
      if (tvAddress == null) {
        break missingId;
      }

      id = R.id.tv_breed;
      TextView tvBreed = ViewBindings.findChildViewById(rootView, id);
      if (tvBreed == null) {
        break missingId;
      }

      id = R.id.tv_contact_person;
      TextView tvContactPerson = ViewBindings.findChildViewById(rootView, id);
      if (tvContactPerson == null) {
        break missingId;
      }

      id = R.id.tv_contact_phone;
      TextView tvContactPhone = ViewBindings.findChildViewById(rootView, id);
      if (tvContactPhone == null) {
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

      // The root must be a LinearLayout; other root types fail on this cast.
      return new ItemPurchaseInfoBinding((LinearLayout) rootView, cvPurchaseContent, ivAvatar,
          ivPurchaseImage, tvAddress, tvBreed, tvContactPerson, tvContactPhone, tvQuantity,
          tvSpecification);
    }
    // Converts the numeric ID into its full resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
