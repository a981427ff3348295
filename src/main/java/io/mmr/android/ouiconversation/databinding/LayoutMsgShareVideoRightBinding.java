/*
 * Binds R.layout.layout_msg_share_video_right: a FrameLayout root and seven child views, exposed
 * as public final fields. inflate creates the tree and passes it to bind, which finds each child
 * by id. bind either returns a fully filled instance or throws naming the first view it could not
 * find. The field set is the same as in LayoutMsgShareVideoLeftBinding, but the layout resource
 * differs.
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

public final class LayoutMsgShareVideoRightBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final AvatarImage avatar;

  @NonNull
  public final TextView itemToDetail;

  @NonNull
  public final ImageView playButton;

  @NonNull
  public final TextView videoDescription;

  @NonNull
  public final TextView videoDuration;

  @NonNull
  public final ImageView videoPreview;

  @NonNull
  public final TextView videoTitle;

  /**
   * Private, so bind's null checks are the only way in, and every field is set once and non-null.
   */
  private LayoutMsgShareVideoRightBinding(@NonNull FrameLayout rootView,
      @NonNull AvatarImage avatar, @NonNull TextView itemToDetail, @NonNull ImageView playButton,
      @NonNull TextView videoDescription, @NonNull TextView videoDuration,
      @NonNull ImageView videoPreview, @NonNull TextView videoTitle) {
    this.rootView = rootView;
    this.avatar = avatar;
    this.itemToDetail = itemToDetail;
    this.playButton = playButton;
    this.videoDescription = videoDescription;
    this.videoDuration = videoDuration;
    this.videoPreview = videoPreview;
    this.videoTitle = videoTitle;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutMsgShareVideoRightBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent means the root's layout_ attributes are not resolved, and the view is returned
    // unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutMsgShareVideoRightBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is kept out of the inflater call, so parent serves only for layout params.
    // attaching happens through the addView below, which throws NullPointerException if parent is
    // null.
    View root = inflater.inflate(R.layout.layout_msg_share_video_right, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutMsgShareVideoRightBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the exception.
    int id;
    // Each findChildViewById that returns null jumps past the return to the throw, with id left
    // pointing at that view.
    missingId: {
      id = R.id.avatar;
      AvatarImage avatar = ViewBindings.findChildViewById(rootView, id);
      if (avatar == null) {
        break missingId;
      }

      id = R.id.item_to_detail;
      TextView itemToDetail = ViewBindings.findChildViewById(rootView, id);
      if (itemToDetail == null) {
        break missingId;
      }

      id = R.id.play_button;
      ImageView playButton = ViewBindings.findChildViewById(rootView, id);
      if (playButton == null) {
        break missingId;
      }

      id = R.id.video_description;
      TextView videoDescription = ViewBindings.findChildViewById(rootView, id);
      if (videoDescription == null) {
        break missingId;
      }

      id = R.id.video_duration;
      TextView videoDuration = ViewBindings.findChildViewById(rootView, id);
      if (videoDuration == null) {
        break missingId;
      }

      id = R.id.video_preview;
      ImageView videoPreview = ViewBindings.findChildViewById(rootView, id);
      if (videoPreview == null) {
        break missingId;
      }

      id = R.id.video_title;
      TextView videoTitle = ViewBindings.findChildViewById(rootView, id);
      if (videoTitle == null) {
        break missingId;
      }

      // Reached only when every lookup succeeded. The cast throws ClassCastException if the given
      // root is not a FrameLayout.
      return new LayoutMsgShareVideoRightBinding((FrameLayout) rootView, avatar, itemToDetail,
          playButton, videoDescription, videoDuration, videoPreview, videoTitle);
    }
    // For example, a layout without video_duration leaves id at R.id.video_duration, whose full
    // resource name appears in the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
