/*
 * Gives typed access to the views of the item_interactive_message layout: an AvatarImage, a cover
 * ImageView and three TextViews under a LinearLayout root. Either inflate method inflates the
 * layout and hands its root to bind, or a caller can pass an already inflated root to bind
 * directly. bind looks up each child by id in a fixed order and throws a NullPointerException
 * naming the first id it cannot find, so every binding it returns has all five view fields set.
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
import io.mmr.android.ouicore.widget.AvatarImage;

public final class ItemInteractiveMessageBinding implements ViewBinding {
  /**
   * Private, and exposed only through getRoot, which returns it typed as LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AvatarImage ivAvatar;

  @NonNull
  public final ImageView ivCover;

  @NonNull
  public final TextView tvData;

  @NonNull
  public final TextView tvSendTime;

  @NonNull
  public final TextView tvSourceUserName;

  private ItemInteractiveMessageBinding(@NonNull LinearLayout rootView,
      @NonNull AvatarImage ivAvatar, @NonNull ImageView ivCover, @NonNull TextView tvData,
      @NonNull TextView tvSendTime, @NonNull TextView tvSourceUserName) {
    this.rootView = rootView;
    this.ivAvatar = ivAvatar;
    this.ivCover = ivCover;
    this.tvData = tvData;
    this.tvSendTime = tvSendTime;
    this.tvSourceUserName = tvSourceUserName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemInteractiveMessageBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container and is not
    // attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemInteractiveMessageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets it supply layout params, while false keeps inflate returning the
    // inflated view itself; with true, inflate would return parent, which bind could not use as
    // this layout's root.
    View root = inflater.inflate(R.layout.item_interactive_message, parent, false);
    // A true attachToParent needs a non-null parent, since the view is added through
    // parent.addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemInteractiveMessageBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup, so after a break it still holds the id of the first view not
    // found and the later lookups are skipped; if iv_cover is missing, the message ends with a
    // resource name such as ...:id/iv_cover.
    missingId: {
      id = R.id.iv_avatar;
      AvatarImage ivAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivAvatar == null) {
        break missingId;
      }

      id = R.id.iv_cover;
      ImageView ivCover = ViewBindings.findChildViewById(rootView, id);
      if (ivCover == null) {
        break missingId;
      }

      id = R.id.tv_data;
      TextView tvData = ViewBindings.findChildViewById(rootView, id);
      if (tvData == null) {
        break missingId;
      }

      id = R.id.tv_send_time;
      TextView tvSendTime = ViewBindings.findChildViewById(rootView, id);
      if (tvSendTime == null) {
        break missingId;
      }

      id = R.id.tv_source_user_name;
      TextView tvSourceUserName = ViewBindings.findChildViewById(rootView, id);
      if (tvSourceUserName == null) {
        break missingId;
      }

      // The cast requires rootView to be a LinearLayout; a root of another type fails here with a
      // ClassCastException.
      return new ItemInteractiveMessageBinding((LinearLayout) rootView, ivAvatar, ivCover, tvData,
          tvSendTime, tvSourceUserName);
    }
    // getResourceName turns the numeric id into its package:type/entry name so the message is
    // readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
