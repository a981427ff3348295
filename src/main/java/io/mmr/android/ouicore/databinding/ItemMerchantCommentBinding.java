/*
 * Gives typed access to the item_merchant_comment layout: a LinearLayout root, a nested
 * LinearLayout for images, an avatar ImageView and three text views. Callers either inflate the
 * layout, optionally adding it to a parent, or pass an already inflated root to bind. Either way,
 * bind is the single place where the five children are found and checked.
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

public final class ItemMerchantCommentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * A nested LinearLayout inside the root; bind finds it by id below the root, the same way as the
   * leaf views.
   */
  @NonNull
  public final LinearLayout imageContainer;

  @NonNull
  public final ImageView ivAvatar;

  @NonNull
  public final TextView tvContent;

  @NonNull
  public final TextView tvCreateTime;

  @NonNull
  public final TextView tvUserName;

  /**
   * Takes every child already resolved and checks none for null, which is why only bind calls it.
   */
  private ItemMerchantCommentBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout imageContainer, @NonNull ImageView ivAvatar,
      @NonNull TextView tvContent, @NonNull TextView tvCreateTime, @NonNull TextView tvUserName) {
    this.rootView = rootView;
    this.imageContainer = imageContainer;
    this.ivAvatar = ivAvatar;
    this.tvContent = tvContent;
    this.tvCreateTime = tvCreateTime;
    this.tvUserName = tvUserName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMerchantCommentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMerchantCommentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false and adding afterwards means inflate returns the layout's own root rather than
    // parent, so bind sees the item view.
    View root = inflater.inflate(R.layout.item_merchant_comment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMerchantCommentBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // These ids are camelCase resource names; a mismatch with the layout surfaces as the
      // exception at the end, naming imageContainer if it is the first not found.
      id = R.id.imageContainer;
      LinearLayout imageContainer = ViewBindings.findChildViewById(rootView, id);
      if (imageContainer == null) {
        break missingId;
      }

      id = R.id.ivAvatar;
      ImageView ivAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivAvatar == null) {
        break missingId;
      }

      id = R.id.tvContent;
      TextView tvContent = ViewBindings.findChildViewById(rootView, id);
      if (tvContent == null) {
        break missingId;
      }

      id = R.id.tvCreateTime;
      TextView tvCreateTime = ViewBindings.findChildViewById(rootView, id);
      if (tvCreateTime == null) {
        break missingId;
      }

      id = R.id.tvUserName;
      TextView tvUserName = ViewBindings.findChildViewById(rootView, id);
      if (tvUserName == null) {
        break missingId;
      }

      return new ItemMerchantCommentBinding((LinearLayout) rootView, imageContainer, ivAvatar,
          tvContent, tvCreateTime, tvUserName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
