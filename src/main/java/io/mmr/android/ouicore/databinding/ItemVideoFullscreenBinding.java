/*
 * Binds the fullscreen video item layout: a FrameLayout root holding an ExoPlayer PlayerView, a
 * LinearLayout toggle and a thumbnail image. Each inflate overload routes through bind, which
 * requires all three children and throws a NullPointerException naming the first one missing.
 * Otherwise, it returns a binding whose fields all point into the given view tree.
 */
package io.mmr.android.ouicore.databinding;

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

import io.mmr.android.ouicore.R;

public final class ItemVideoFullscreenBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * The ExoPlayer UI view for this item. The layout must declare this class or a subclass of it
   * for the player_view id.
   */
  @NonNull
  public final PlayerView playerView;

  @NonNull
  public final LinearLayout toggleVideo;

  @NonNull
  public final ImageView videoThumbnail;

  /**
   * Private, so each instance has passed the null checks in bind.
   */
  private ItemVideoFullscreenBinding(@NonNull FrameLayout rootView,
      @NonNull PlayerView playerView, @NonNull LinearLayout toggleVideo,
      @NonNull ImageView videoThumbnail) {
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
  public static ItemVideoFullscreenBinding inflate(@NonNull LayoutInflater inflater) {
    // A shortcut with a null parent and attachToParent set to false.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemVideoFullscreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies LayoutParams only. Attaching happens below so that the item root, not
    // the parent, is bound.
    View root = inflater.inflate(R.layout.item_video_fullscreen, parent, false);
    if (attachToParent) {
      // attachToParent true requires a non-null parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemVideoFullscreenBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one is reported by its id.
    int id;
    // Three lookups, in the order player_view, toggle_video, video_thumbnail. The first one that
    // returns null ends the block.
    missingId: {
      id = R.id.player_view;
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

      // The cast requires a FrameLayout root in the layout.
      return new ItemVideoFullscreenBinding((FrameLayout) rootView, playerView, toggleVideo,
          videoThumbnail);
    }
    // id still holds the failed lookup's id, which getResourceName turns into a readable name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
