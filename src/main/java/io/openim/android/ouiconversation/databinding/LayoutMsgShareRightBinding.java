/*
 * Gives typed access to the views of the layout_msg_share_right layout, a FrameLayout root with
 * eight required descendants: an AvatarImage, a LinearLayout, an ImageView, a SendStateView and
 * four TextViews. inflate builds the tree from that layout and hands the root to bind. bind
 * resolves each child by id in a fixed order and constructs the instance only once all eight are
 * found. A layout without one of these ids fails at bind time with a NullPointerException, rather
 * than leaving a null field for later code to hit.
 */
package io.openim.android.ouiconversation.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import io.openim.android.ouiconversation.R;
import io.openim.android.ouiconversation.widget.SendStateView;
import io.openim.android.ouicore.widget.AvatarImage;

public final class LayoutMsgShareRightBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final AvatarImage avatar2;

  @NonNull
  public final LinearLayout contentGroup2;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final TextView itemSummary;

  @NonNull
  public final TextView itemTitle;

  @NonNull
  public final TextView itemToDetail;

  @NonNull
  public final TextView readVanishNum2;

  @NonNull
  public final SendStateView sendState2;

  private LayoutMsgShareRightBinding(@NonNull FrameLayout rootView, @NonNull AvatarImage avatar2,
      @NonNull LinearLayout contentGroup2, @NonNull ImageView imageView,
      @NonNull TextView itemSummary, @NonNull TextView itemTitle, @NonNull TextView itemToDetail,
      @NonNull TextView readVanishNum2, @NonNull SendStateView sendState2) {
    this.rootView = rootView;
    this.avatar2 = avatar2;
    this.contentGroup2 = contentGroup2;
    this.imageView = imageView;
    this.itemSummary = itemSummary;
    this.itemTitle = itemTitle;
    this.itemToDetail = itemToDetail;
    this.readVanishNum2 = readVanishNum2;
    this.sendState2 = sendState2;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutMsgShareRightBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent and false, the root gets no layout params from any container and is
    // returned unattached, so the caller adds it where needed.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutMsgShareRightBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is never asked to attach, so it returns the inflated root itself, which bind
    // needs as its search root; attaching happens on the next lines instead.
    View root = inflater.inflate(R.layout.layout_msg_share_right, parent, false);
    if (attachToParent) {
      // Requires a non-null parent when attachToParent is true, since addView is called on it
      // directly.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutMsgShareRightBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.avatar2;
      AvatarImage avatar2 = ViewBindings.findChildViewById(rootView, id);
      if (avatar2 == null) {
        break missingId;
      }

      id = R.id.contentGroup2;
      LinearLayout contentGroup2 = ViewBindings.findChildViewById(rootView, id);
      if (contentGroup2 == null) {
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

      id = R.id.readVanishNum2;
      TextView readVanishNum2 = ViewBindings.findChildViewById(rootView, id);
      if (readVanishNum2 == null) {
        break missingId;
      }

      id = R.id.sendState2;
      SendStateView sendState2 = ViewBindings.findChildViewById(rootView, id);
      if (sendState2 == null) {
        break missingId;
      }

      // The cast assumes the layout's root element is a FrameLayout; any other root type throws
      // ClassCastException here, even after all eight lookups succeed.
      return new LayoutMsgShareRightBinding((FrameLayout) rootView, avatar2, contentGroup2,
          imageView, itemSummary, itemTitle, itemToDetail, readVanishNum2, sendState2);
    }
    // Only reached through break, so id holds the last id tried: if sendState2 were absent, the
    // seven earlier checks pass and the message names the sendState2 resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
