/*
 * Binds the item_member layout: a LinearLayout holding an avatar widget and five text views,
 * exposed as public final fields. inflate builds the tree from R.layout.item_member and passes it
 * to bind. bind resolves each child by id and stops at the first one that is absent, reporting it
 * through a NullPointerException; otherwise it returns a fully populated holder.
 */
package io.mmr.android.ouicore.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import io.mmr.android.ouicore.R;
import io.mmr.android.ouicore.widget.UserAvatarWidget;

public final class ItemMemberBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Assigned from a generic lookup, so a view of another class under iv_avatar makes bind throw
   * ClassCastException rather than the missing-view exception.
   */
  @NonNull
  public final UserAvatarWidget ivAvatar;

  @NonNull
  public final TextView memberType;

  @NonNull
  public final TextView tvBreed;

  @NonNull
  public final TextView tvLevel;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvPhone;

  private ItemMemberBinding(@NonNull LinearLayout rootView, @NonNull UserAvatarWidget ivAvatar,
      @NonNull TextView memberType, @NonNull TextView tvBreed, @NonNull TextView tvLevel,
      @NonNull TextView tvName, @NonNull TextView tvPhone) {
    this.rootView = rootView;
    this.ivAvatar = ivAvatar;
    this.memberType = memberType;
    this.tvBreed = tvBreed;
    this.tvLevel = tvLevel;
    this.tvName = tvName;
    this.tvPhone = tvPhone;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMemberBinding inflate(@NonNull LayoutInflater inflater) {
    // The result is detached; the caller must add getRoot() to a container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMemberBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_member, parent, false);
    // Adding here instead of through the inflater keeps the path into bind the same for both
    // cases; parent must be non-null when this is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMemberBinding bind(@NonNull View rootView) {
    int id;
    // The labelled block lets any failed lookup jump straight to the error path below, skipping
    // construction.
    missingId: {
      id = R.id.iv_avatar;
      UserAvatarWidget ivAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivAvatar == null) {
        break missingId;
      }

      id = R.id.member_type;
      TextView memberType = ViewBindings.findChildViewById(rootView, id);
      if (memberType == null) {
        break missingId;
      }

      id = R.id.tv_breed;
      TextView tvBreed = ViewBindings.findChildViewById(rootView, id);
      if (tvBreed == null) {
        break missingId;
      }

      id = R.id.tv_level;
      TextView tvLevel = ViewBindings.findChildViewById(rootView, id);
      if (tvLevel == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tv_phone;
      TextView tvPhone = ViewBindings.findChildViewById(rootView, id);
      if (tvPhone == null) {
        break missingId;
      }

      return new ItemMemberBinding((LinearLayout) rootView, ivAvatar, memberType, tvBreed, tvLevel,
          tvName, tvPhone);
    }
    // id holds the last id tried, which is the missing one; for an absent tv_phone the message
    // ends in the id/tv_phone entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
