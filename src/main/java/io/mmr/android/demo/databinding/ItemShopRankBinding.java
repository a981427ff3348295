/*
 * Wraps the item_shop_rank layout in typed references to its LinearLayout root and seven children:
 * a RoundedAvatarView, an ImageView and five TextViews. Inflation builds the tree unattached,
 * optionally adds it to the given parent, and passes it to bind. bind resolves the children one by
 * one in a fixed order and throws at the first one that is absent, naming it. A holder that reuses
 * rows can call bind on an existing view instead of inflating again.
 */
package io.mmr.android.demo.databinding;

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

import io.mmr.android.demo.R;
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
    // No parent means the root's layout_ attributes produce no LayoutParams.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemShopRankBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is forced false so the inflater returns the row itself, not the parent, while the
    // parent still supplies LayoutParams.
    View root = inflater.inflate(R.layout.item_shop_rank, parent, false);
    if (attachToParent) {
      // Requires a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemShopRankBinding bind(@NonNull View rootView) {
    // Looks up each required child view; the first missing one is reported by its id.
    int id;
    // Lookups run in the order listed, so if both tv_phone and tv_shop_name are absent, the error
    // names tv_phone, the earlier one.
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

      // Reached only when all seven lookups succeed; the cast needs a LinearLayout root.
      return new ItemShopRankBinding((LinearLayout) rootView, ivAvatar, ivRankMedal, tvLikeCount,
          tvMainBusiness, tvPhone, tvRankNumber, tvShopName);
    }
    // getResourceName turns the failed int id into its package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
