/*
 * Binds the avatar, imageView, itemSummary, itemTitle and itemToDetail views of
 * layout_msg_share_left to typed final fields. Inflation routes through bind, which checks all
 * five required views under the root before calling the private constructor. getRoot returns that
 * FrameLayout root.
 */
package io.mmr.android.ouiconversation.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import io.mmr.android.ouiconversation.R;
import io.mmr.android.ouicore.widget.AvatarImage;

public final class LayoutMsgShareLeftBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final AvatarImage avatar;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final TextView itemSummary;

  @NonNull
  public final TextView itemTitle;

  @NonNull
  public final TextView itemToDetail;

  /**
   * Only bind calls this, after every argument has been checked for null.
   */
  private LayoutMsgShareLeftBinding(@NonNull FrameLayout rootView, @NonNull AvatarImage avatar,
      @NonNull ImageView imageView, @NonNull TextView itemSummary, @NonNull TextView itemTitle,
      @NonNull TextView itemToDetail) {
    this.rootView = rootView;
    this.avatar = avatar;
    this.imageView = imageView;
    this.itemSummary = itemSummary;
    this.itemTitle = itemTitle;
    this.itemToDetail = itemToDetail;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutMsgShareLeftBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutMsgShareLeftBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only informs the root's layout params here; attaching is done next, and only if
    // asked.
    View root = inflater.inflate(R.layout.layout_msg_share_left, parent, false);
    // A null parent with attachToParent true fails in addView with a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks up avatar, image_view, item_summary, item_title and item_to_detail in that order. The
   * first null ends the block with id naming it; for example, a missing item_title gives an error
   * naming item_title even if item_to_detail is also missing.
   */
  @NonNull
  public static LayoutMsgShareLeftBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error below.
    int id;
    missingId: {
      id = R.id.avatar;
      AvatarImage avatar = ViewBindings.findChildViewById(rootView, id);
      if (avatar == null) {
        break missingId;
      }

      id = R.id.image_view;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.item_summary;
      TextView itemSummary = ViewBindings.findChildViewById(rootView, id);
      if (itemSummary == null) {
        break missingId;
      }

      id = R.id.item_title;
      TextView itemTitle = ViewBindings.findChildViewById(rootView, id);
      if (itemTitle == null) {
        break missingId;
      }

      id = R.id.item_to_detail;
      TextView itemToDetail = ViewBindings.findChildViewById(rootView, id);
      if (itemToDetail == null) {
        break missingId;
      }

      return new LayoutMsgShareLeftBinding((FrameLayout) rootView, avatar, imageView, itemSummary,
          itemTitle, itemToDetail);
    }
    // Converts the failing id into its full resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
