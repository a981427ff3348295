/*
 * Binds the item_shop_rank layout: a LinearLayout root with a RoundedAvatarView, an ImageView and
 * five TextViews. The inflate overloads build the view tree from R.layout.item_shop_rank and hand
 * it to bind. bind finds all seven children by ID in a fixed order and returns a binding only when
 * each one is present. Otherwise it throws a NullPointerException carrying the resource name of
 * the first missing ID. The fields are public and final, so after construction the binding is a
 * fixed set of view references.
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
import io.mmr.android.ouicore.widget.RoundedAvatarView;

public final class ItemShopRankBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RoundedAvatarView ivAvatar;

  @NonNull
  public final ImageView ivRankMedal;

  @NonNull
  public final TextView tvLikeCount;

  @NonNull
  public final TextView tvMainBusiness;

  @NonNull
  public final TextView tvPhone;

  @NonNull
  public final TextView tvRankNumber;

  @NonNull
  public final TextView tvShopName;

  private ItemShopRankBinding(@NonNull LinearLayout rootView, @NonNull RoundedAvatarView ivAvatar,
      @NonNull ImageView ivRankMedal, @NonNull TextView tvLikeCount,
      @NonNull TextView tvMainBusiness, @NonNull TextView tvPhone, @NonNull TextView tvRankNumber,
      @NonNull TextView tvShopName) {
    this.rootView = rootView;
    this.ivAvatar = ivAvatar;
    this.ivRankMedal = ivRankMedal;
    this.tvLikeCount = tvLikeCount;
    this.tvMainBusiness = tvMainBusiness;
    this.tvPhone = tvPhone;
    this.tvRankNumber = tvRankNumber;
    this.tvShopName = tvShopName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemShopRankBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for inflating with no parent and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemShopRankBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so inflate returns the new root instead of the parent, and a given
    // parent still supplies layout params. addView below performs the attachment when asked, which
    // requires a non-null parent.
    View root = inflater.inflate(R.layout.item_shop_rank, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemShopRankBinding bind(@NonNull View rootView) {
    // Each lookup keeps its ID so a missing view can be named in the exception.
    int id;
    // Seven lookups run in order, iv_avatar first and tv_shop_name last. A null at the fifth
    // lookup, for example, leaves id as R.id.tv_phone and skips the remaining two.
    missingId: {
      id = R.id.iv_avatar;
      RoundedAvatarView ivAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivAvatar == null) {
        break missingId;
      }

      id = R.id.iv_rank_medal;
      ImageView ivRankMedal = ViewBindings.findChildViewById(rootView, id);
      if (ivRankMedal == null) {
        break missingId;
      }

      id = R.id.tv_like_count;
      TextView tvLikeCount = ViewBindings.findChildViewById(rootView, id);
      if (tvLikeCount == null) {
        break missingId;
      }

      id = R.id.tv_main_business;
      TextView tvMainBusiness = ViewBindings.findChildViewById(rootView, id);
      if (tvMainBusiness == null) {
        break missingId;
      }

      id = R.id.tv_phone;
      TextView tvPhone = ViewBindings.findChildViewById(rootView, id);
      if (tvPhone == null) {
        break missingId;
      }

      id = R.id.tv_rank_number;
      TextView tvRankNumber = ViewBindings.findChildViewById(rootView, id);
      if (tvRankNumber == null) {
        break missingId;
      }

      id = R.id.tv_shop_name;
      TextView tvShopName = ViewBindings.findChildViewById(rootView, id);
      if (tvShopName == null) {
        break missingId;
      }

      return new ItemShopRankBinding((LinearLayout) rootView, ivAvatar, ivRankMedal, tvLikeCount,
          tvMainBusiness, tvPhone, tvRankNumber, tvShopName);
    }
    // Reached only through a break. getResourceName turns the numeric ID into its resource name
    // for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
