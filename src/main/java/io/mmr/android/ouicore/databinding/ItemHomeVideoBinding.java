/*
 * Binds item_home_video. inflate builds the tree, and bind finds the ExoPlayer PlayerView and two
 * ImageViews by id in a fixed order before wrapping them with the FrameLayout root. Any missing
 * view stops the lookups with an exception that names its id, so a returned binding always has all
 * three fields set.
 */
package io.mmr.android.ouicore.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.google.android.exoplayer2.ui.PlayerView;

import io.mmr.android.ouicore.R;

/**
 * Holds the views of item_home_video: the player, the paused sign and the full-screen button.
 */
public final class ItemHomeVideoBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final PlayerView playerView;

  @NonNull
  public final ImageView toggleVideo;

  @NonNull
  public final ImageView itemVideoFullscreenButton;

  /**
   * Only bind calls this, and only after every lookup has succeeded.
   */
  private ItemHomeVideoBinding(@NonNull FrameLayout rootView, @NonNull PlayerView playerView, @NonNull ImageView toggleVideo, @NonNull ImageView itemVideoFullscreenButton) {
    this.rootView = rootView;
    this.playerView = playerView;
    this.toggleVideo = toggleVideo;
    this.itemVideoFullscreenButton = itemVideoFullscreenButton;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemHomeVideoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemHomeVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used for layout params only. addView attaches the view when attachToParent is
    // true, which needs a non-null parent.
    View root = inflater.inflate(R.layout.item_home_video, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemHomeVideoBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run player_view, toggle_video, item_video_fullscreen_button, and id holds the last
    // one tried. For example, if player_view is present but toggle_video is not, the message names
    // toggle_video and the fullscreen button is never looked up.
    missingId: {
      id = R.id.player_view;
      PlayerView playerView = ViewBindings.findChildViewById(rootView, id);
      if (playerView == null) {
        break missingId;
      }

      id = R.id.toggle_video;
      ImageView toggleVideo = ViewBindings.findChildViewById(rootView, id);
      if (toggleVideo == null) {
        break missingId;
      }

      id = R.id.item_video_fullscreen_button;
      ImageView itemVideoFullscreenButton = ViewBindings.findChildViewById(rootView, id);
      if (itemVideoFullscreenButton == null) {
        break missingId;
      }

      // The root must be a FrameLayout for this cast.
      return new ItemHomeVideoBinding((FrameLayout) rootView, playerView, toggleVideo, itemVideoFullscreenButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
