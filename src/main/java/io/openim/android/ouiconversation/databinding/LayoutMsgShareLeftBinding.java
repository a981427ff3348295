/*
 * Gives typed access to the views of the layout_msg_share_left layout, whose FrameLayout root must
 * contain an AvatarImage, an ImageView and three TextViews. Both inflate overloads build the view
 * tree from that layout and pass its root to bind. bind looks up each child by id beneath the
 * root. It either returns an instance with every field set or throws, naming the first id it could
 * not find. All fields are final, so one instance stays tied to the one tree it was bound to.
 */
package io.openim.android.ouiconversation.databinding;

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

import io.openim.android.ouiconversation.R;
import io.openim.android.ouicore.widget.AvatarImage;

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
    // This is the view bind received, cast to FrameLayout, so it is the top of this layout and not
    // any parent it was later added to.
    return rootView;
  }

  @NonNull
  public static LayoutMsgShareLeftBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutMsgShareLeftBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent lets the root's layout attributes be read against that parent's layout
    // params, while false stops the inflater from attaching it, so the call returns the inflated
    // root rather than the parent.
    View root = inflater.inflate(R.layout.layout_msg_share_left, parent, false);
    if (attachToParent) {
      // parent must be non-null whenever attachToParent is true; the one-argument overload passes
      // null only together with false.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutMsgShareLeftBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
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
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
