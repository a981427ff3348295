/*
 * Binds the friend notification item, rooted at a RelativeLayout, to five child views kept in
 * final fields. Both inflate overloads inflate item_system_notification_friend and pass the root
 * to bind. bind looks up each child by id in turn and either returns a binding with every field
 * set or throws a NullPointerException naming the first missing id.
 */
package io.mmr.android.ouicore.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import io.mmr.android.ouicore.R;

public final class ItemSystemNotificationFriendBinding implements ViewBinding {
  /**
   * Root of the item; bind casts the given view to RelativeLayout, so a root of any other type
   * cannot back an instance.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Read by callers as a TextView; the layout must declare this id on a TextView or a subclass, or
   * bind throws ClassCastException.
   */
  @NonNull
  public final TextView addFriend;

  @NonNull
  public final ImageView avatar;

  @NonNull
  public final TextView friendAddress;

  @NonNull
  public final TextView friendJoinTip;

  @NonNull
  public final TextView friendName;

  /**
   * Private so only bind creates instances, always with non-null views.
   */
  private ItemSystemNotificationFriendBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView addFriend, @NonNull ImageView avatar, @NonNull TextView friendAddress,
      @NonNull TextView friendJoinTip, @NonNull TextView friendName) {
    this.rootView = rootView;
    this.addFriend = addFriend;
    this.avatar = avatar;
    this.friendAddress = friendAddress;
    this.friendJoinTip = friendJoinTip;
    this.friendName = friendName;
  }

  /**
   * Returns the RelativeLayout passed to bind, typed so callers can use it without a cast.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates detached with a null parent, so the root's layout parameters from XML are not
   * applied.
   */
  @NonNull
  public static ItemSystemNotificationFriendBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Attaching is done with addView after inflation rather than by the inflater; passing true with
   * a null parent throws a NullPointerException at that call.
   */
  @NonNull
  public static ItemSystemNotificationFriendBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_system_notification_friend, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSystemNotificationFriendBinding bind(@NonNull View rootView) {
    // Declared outside the labeled block so the failing id survives the break.
    int id;
    missingId: {
      // Ids here are snake_case while fields are camelCase, e.g. R.id.add_friend fills addFriend.
      id = R.id.add_friend;
      TextView addFriend = ViewBindings.findChildViewById(rootView, id);
      if (addFriend == null) {
        break missingId;
      }

      id = R.id.avatar;
      ImageView avatar = ViewBindings.findChildViewById(rootView, id);
      if (avatar == null) {
        break missingId;
      }

      id = R.id.friend_address;
      TextView friendAddress = ViewBindings.findChildViewById(rootView, id);
      if (friendAddress == null) {
        break missingId;
      }

      id = R.id.friend_join_tip;
      TextView friendJoinTip = ViewBindings.findChildViewById(rootView, id);
      if (friendJoinTip == null) {
        break missingId;
      }

      id = R.id.friend_name;
      TextView friendName = ViewBindings.findChildViewById(rootView, id);
      if (friendName == null) {
        break missingId;
      }

      // Reached only when all five lookups succeed; a root that is not a RelativeLayout throws
      // ClassCastException here.
      return new ItemSystemNotificationFriendBinding((RelativeLayout) rootView, addFriend, avatar,
          friendAddress, friendJoinTip, friendName);
    }
    // If friend_name alone is missing, id still holds R.id.friend_name and the message ends with
    // its package:id/friend_name name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
