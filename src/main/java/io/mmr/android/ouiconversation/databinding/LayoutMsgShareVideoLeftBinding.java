/*
 * Holds typed references to the seven child views of R.layout.layout_msg_share_video_left under a
 * FrameLayout root. The inflate overloads create the tree and hand it to bind, which finds each
 * view by id and builds the instance only when none is missing. Its fields match those of
 * LayoutMsgShareVideoRightBinding, but it inflates a different layout resource.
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

public final class LayoutMsgShareVideoLeftBinding implements ViewBinding {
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
   * Only bind calls this, after it has null-checked every argument, so every public field of a
   * built binding is non-null.
   */
  private LayoutMsgShareVideoLeftBinding(@NonNull FrameLayout rootView,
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
  public static LayoutMsgShareVideoLeftBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attach. The root's layout_ attributes from the XML are
    // therefore not applied, and the caller must add the view itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutMsgShareVideoLeftBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is never asked to attach, so passing parent only supplies layout params. A true
    // attachToParent with a null parent throws NullPointerException at addView.
    View root = inflater.inflate(R.layout.layout_msg_share_video_left, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutMsgShareVideoLeftBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the exception.
    int id;
    // Views are looked up in a fixed order: avatar, item_to_detail, play_button,
    // video_description, video_duration, video_preview, video_title. The first one that is not
    // found ends the block.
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

      // Runs only after all seven views were found. A root that is not a FrameLayout fails this
      // cast with ClassCastException.
      return new LayoutMsgShareVideoLeftBinding((FrameLayout) rootView, avatar, itemToDetail,
          playButton, videoDescription, videoDuration, videoPreview, videoTitle);
    }
    // id still names the view whose lookup failed. If play_button is missing, for example, the
    // message ends with the resource name of R.id.play_button.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
