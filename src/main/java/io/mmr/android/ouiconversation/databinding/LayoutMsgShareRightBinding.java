/*
 * Gives typed access to the views in R.layout.layout_msg_share_right: a FrameLayout root plus
 * eight child views, held in public final fields so callers read fields instead of calling
 * findViewById. Both inflate overloads build the view tree and pass it to bind, and bind can also
 * be called directly on a tree inflated elsewhere. bind looks up each child by id and then calls
 * the private constructor, so a finished binding never holds a null field. getRoot returns the
 * FrameLayout that the caller adds to a screen or list item.
 */
package io.mmr.android.ouiconversation.databinding;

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

import io.mmr.android.ouiconversation.R;
import io.mmr.android.ouiconversation.widget.SendStateView;
import io.mmr.android.ouicore.widget.AvatarImage;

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

  /**
   * Private, so instances come only from bind, which checks every view for null before calling
   * this.
   */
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
    // With a null parent, the inflater has no container to resolve the root's layout_ attributes
    // against, and the returned tree is left detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutMsgShareRightBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false is always passed to the inflater, so parent is used only to build the root's layout
    // params. Attaching, when asked for, is done by the addView below, which throws
    // NullPointerException if attachToParent is true and parent is null.
    View root = inflater.inflate(R.layout.layout_msg_share_right, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutMsgShareRightBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the exception.
    int id;
    // Each lookup that returns null breaks out of this block with id still set to that view's id.
    // Lookups stop at the first missing view, so any later missing views are not reported.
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

      // Reached only when all eight lookups found a view. The cast throws ClassCastException if
      // the root given to bind is not a FrameLayout.
      return new LayoutMsgShareRightBinding((FrameLayout) rootView, avatar2, contentGroup2,
          imageView, itemSummary, itemTitle, itemToDetail, readVanishNum2, sendState2);
    }
    // For example, if item_summary is absent, id still holds R.id.item_summary here, and
    // getResourceName turns it into its full package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
