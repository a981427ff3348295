/*
 * Binds the item_moment_video layout to typed final fields; its FrameLayout root holds a player
 * view, a toggle container and a thumbnail image. The inflate overloads create the tree and pass
 * it to bind. bind looks up the three children in order and builds the binding only when all are
 * present. Otherwise it throws, naming the first missing id.
 */
package io.openim.android.ouicore.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.exoplayer2.ui.PlayerView;

import io.openim.android.ouicore.R;

public final class ItemMomentVideoBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * A player view from the ExoPlayer UI library; this binding only stores it and never attaches a
   * player.
   */
  @NonNull
  public final PlayerView playerView;

  @NonNull
  public final LinearLayout toggleVideo;

  @NonNull
  public final ImageView videoThumbnail;

  private ItemMomentVideoBinding(@NonNull FrameLayout rootView, @NonNull PlayerView playerView,
      @NonNull LinearLayout toggleVideo, @NonNull ImageView videoThumbnail) {
    this.rootView = rootView;
    this.playerView = playerView;
    this.toggleVideo = toggleVideo;
    this.videoThumbnail = videoThumbnail;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMomentVideoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMomentVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false gives the root layout params suited to parent without
    // attaching it; attaching follows only on request and then needs a non-null parent.
    View root = inflater.inflate(R.layout.item_moment_video, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMomentVideoBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its id.
    int id;
    missingId: {
      id = R.id.player_view;
      // For example, if player_view is absent, id stays R.id.player_view at the break and the
      // toggle and thumbnail lookups never run.
      PlayerView playerView = ViewBindings.findChildViewById(rootView, id);
      if (playerView == null) {
        break missingId;
      }

      id = R.id.toggle_video;
      LinearLayout toggleVideo = ViewBindings.findChildViewById(rootView, id);
      if (toggleVideo == null) {
        break missingId;
      }

      id = R.id.video_thumbnail;
      ImageView videoThumbnail = ViewBindings.findChildViewById(rootView, id);
      if (videoThumbnail == null) {
        break missingId;
      }

      // The FrameLayout cast runs after all three lookups, so a root of another type fails with
      // ClassCastException rather than the missing-id exception.
      return new ItemMomentVideoBinding((FrameLayout) rootView, playerView, toggleVideo,
          videoThumbnail);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
