/*
 * Wraps item_browse_user, a LinearLayout row holding the btnChat text view, a RoundedAvatarView
 * and text views for breed, browse time and username. inflate builds the tree and calls bind,
 * which looks up all five by ID in a fixed order. It either returns a binding with every field set
 * or throws, so no field of a returned binding is null.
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
import io.mmr.android.ouicore.widget.RoundedAvatarView;

public final class ItemBrowseUserBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView btnChat;

  @NonNull
  public final RoundedAvatarView ivAvatar;

  @NonNull
  public final TextView tvBreed;

  @NonNull
  public final TextView tvBrowseTime;

  @NonNull
  public final TextView tvUsername;

  private ItemBrowseUserBinding(@NonNull LinearLayout rootView, @NonNull TextView btnChat,
      @NonNull RoundedAvatarView ivAvatar, @NonNull TextView tvBreed,
      @NonNull TextView tvBrowseTime, @NonNull TextView tvUsername) {
    this.rootView = rootView;
    this.btnChat = btnChat;
    this.ivAvatar = ivAvatar;
    this.tvBreed = tvBreed;
    this.tvBrowseTime = tvBrowseTime;
    this.tvUsername = tvUsername;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemBrowseUserBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience overload: with a null parent and no attachment, the root is built without layout
    // params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemBrowseUserBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only; attaching is left to the addView below, which needs
    // a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.item_browse_user, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemBrowseUserBinding bind(@NonNull View rootView) {
    // Each lookup records its ID so a missing view can be named in the error.
    int id;
    missingId: {
      id = R.id.btn_chat;
      TextView btnChat = ViewBindings.findChildViewById(rootView, id);
      if (btnChat == null) {
        break missingId;
      }

      id = R.id.iv_avatar;
      // The lookup's generic return type lets the result go straight into a RoundedAvatarView; a
      // view with this ID of another type would throw ClassCastException at this assignment.
      RoundedAvatarView ivAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivAvatar == null) {
        break missingId;
      }

      id = R.id.tv_breed;
      TextView tvBreed = ViewBindings.findChildViewById(rootView, id);
      if (tvBreed == null) {
        break missingId;
      }

      id = R.id.tv_browse_time;
      TextView tvBrowseTime = ViewBindings.findChildViewById(rootView, id);
      if (tvBrowseTime == null) {
        break missingId;
      }

      id = R.id.tv_username;
      TextView tvUsername = ViewBindings.findChildViewById(rootView, id);
      if (tvUsername == null) {
        break missingId;
      }

      // All five views were found; the root itself must be a LinearLayout or this cast throws.
      return new ItemBrowseUserBinding((LinearLayout) rootView, btnChat, ivAvatar, tvBreed,
          tvBrowseTime, tvUsername);
    }
    // id is the first ID whose lookup returned null, for example R.id.tv_breed if only the breed
    // view is missing, and getResourceName turns it into a readable name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
