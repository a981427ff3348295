/*
 * Wraps the LinearLayout root of item_friend and five children found by id. Only the
 * three-argument inflate exists, so callers always choose a parent and whether to attach. inflate
 * builds the tree and passes it to bind.
 */
package io.mmr.android.ouicore.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import io.mmr.android.ouicore.R;

/**
 * A user row of the friend pickers and suggestions: check box, avatar, name, address and an
 * "add" button.
 */
public final class ItemFriendBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView addFrient;

  @NonNull
  public final ImageView avatar;

  @NonNull
  public final CheckBox checkBox;

  @NonNull
  public final TextView friendAddress;

  @NonNull
  public final TextView friendName;

  private ItemFriendBinding(@NonNull LinearLayout rootView, @NonNull TextView addFrient,
      @NonNull ImageView avatar, @NonNull CheckBox checkBox, @NonNull TextView friendAddress,
      @NonNull TextView friendName) {
    this.rootView = rootView;
    this.addFrient = addFrient;
    this.avatar = avatar;
    this.checkBox = checkBox;
    this.friendAddress = friendAddress;
    this.friendName = friendName;
  }

  @NonNull
  @Override
  public LinearLayout getRoot() {
    // Returns the root typed as LinearLayout, narrowing the View return type of ViewBinding.
    return rootView;
  }

  @NonNull
  public static ItemFriendBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is applied with addView after inflating, which requires a non-null parent.
    View root = inflater.inflate(R.layout.item_friend, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemFriendBinding bind(@NonNull View rootView) {
    // Each lookup fills the constructor argument in the same position, in the order addFrient,
    // avatar, checkBox, friendAddress, friendName, which matches the field order. The root must be
    // a LinearLayout for the cast to succeed.
    return new ItemFriendBinding((LinearLayout) rootView,
        ViewBindings.findChildViewById(rootView, R.id.addFrient),
        ViewBindings.findChildViewById(rootView, R.id.avatar),
        ViewBindings.findChildViewById(rootView, R.id.checkBox),
        ViewBindings.findChildViewById(rootView, R.id.friendAddress),
        ViewBindings.findChildViewById(rootView, R.id.friendName));
  }
}
