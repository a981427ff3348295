/*
 * Binds the video detail item layout, whose FrameLayout root also serves as the
 * videoSampleItemLayout field. Within that root, it finds an author name, an avatar, a detail
 * message, a like count and a video image. bind is the single point both inflate overloads pass
 * through. It looks up the five children in order, reuses the root for the sixth reference, and
 * throws on the first missing id.
 */
package io.mmr.android.ouicore.databinding;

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

import io.mmr.android.ouicore.R;

public final class ItemVideoDetailBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView authorName;

  @NonNull
  public final ImageView avatar;

  @NonNull
  public final TextView detailMsg;

  @NonNull
  public final TextView likeN;

  @NonNull
  public final ImageView videoImg;

  /**
   * Refers to the same object as rootView, because the layout root carries this id. It is not a
   * separate child.
   */
  @NonNull
  public final FrameLayout videoSampleItemLayout;

  /**
   * The first and last arguments are the same FrameLayout when called from bind.
   */
  private ItemVideoDetailBinding(@NonNull FrameLayout rootView, @NonNull TextView authorName,
      @NonNull ImageView avatar, @NonNull TextView detailMsg, @NonNull TextView likeN,
      @NonNull ImageView videoImg, @NonNull FrameLayout videoSampleItemLayout) {
    this.rootView = rootView;
    this.authorName = authorName;
    this.avatar = avatar;
    this.detailMsg = detailMsg;
    this.likeN = likeN;
    this.videoImg = videoImg;
    this.videoSampleItemLayout = videoSampleItemLayout;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemVideoDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemVideoDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes the parent for LayoutParams but attaches separately below, so bind receives the item
    // root rather than the parent.
    View root = inflater.inflate(R.layout.item_video_detail, parent, false);
    if (attachToParent) {
      // parent must be non-null whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemVideoDetailBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one is reported by its id.
    int id;
    // Only five ids are checked here. The sixth view is the root itself, so it cannot be missing.
    missingId: {
      id = R.id.author_name;
      TextView authorName = ViewBindings.findChildViewById(rootView, id);
      if (authorName == null) {
        break missingId;
      }

      id = R.id.avatar;
      ImageView avatar = ViewBindings.findChildViewById(rootView, id);
      if (avatar == null) {
        break missingId;
      }

      id = R.id.detailMsg;
      TextView detailMsg = ViewBindings.findChildViewById(rootView, id);
      if (detailMsg == null) {
        break missingId;
      }

      id = R.id.likeN;
      TextView likeN = ViewBindings.findChildViewById(rootView, id);
      if (likeN == null) {
        break missingId;
      }

      // The last child checked. If it is found, the missingId block falls through to the return.
      id = R.id.videoImg;
      ImageView videoImg = ViewBindings.findChildViewById(rootView, id);
      if (videoImg == null) {
        break missingId;
      }

      // No lookup is needed: the root carries this id, and a child search would not match the root
      // itself.
      FrameLayout videoSampleItemLayout = (FrameLayout) rootView;

      return new ItemVideoDetailBinding((FrameLayout) rootView, authorName, avatar, detailMsg,
          likeN, videoImg, videoSampleItemLayout);
    }
    // Reached only through a break, with id set to the first failed lookup.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
