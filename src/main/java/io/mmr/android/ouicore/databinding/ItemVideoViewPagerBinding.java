/*
 * Binds the view-pager video item: a RelativeLayout root holding an ImageButton for fullscreen and
 * an ExoPlayer PlayerView. Both inflate overloads pass the inflated root to bind. bind finds the
 * button and then the player, and builds the binding only when both exist. Otherwise, it throws
 * with the missing id's resource name.
 */
package io.mmr.android.ouicore.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.exoplayer2.ui.PlayerView;

import io.mmr.android.ouicore.R;

public final class ItemVideoViewPagerBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Looked up first, so if both children are missing, this id is the one reported.
   */
  @NonNull
  public final ImageButton itemVideoFullscreenButton;

  /**
   * The ExoPlayer view for this item. Its id must map to a PlayerView or a subclass.
   */
  @NonNull
  public final PlayerView itemVideoViewPagerPlayerView;

  /**
   * Private, so both views are known to be non-null.
   */
  private ItemVideoViewPagerBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageButton itemVideoFullscreenButton,
      @NonNull PlayerView itemVideoViewPagerPlayerView) {
    this.rootView = rootView;
    this.itemVideoFullscreenButton = itemVideoFullscreenButton;
    this.itemVideoViewPagerPlayerView = itemVideoViewPagerPlayerView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemVideoViewPagerBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflate(inflater, null, false).
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemVideoViewPagerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent provides LayoutParams. Attaching is done separately so the returned view is the
    // RelativeLayout root.
    View root = inflater.inflate(R.layout.item_video_view_pager, parent, false);
    if (attachToParent) {
      // Requires a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemVideoViewPagerBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one is reported by its id.
    int id;
    // A null lookup breaks out with id set, so the throw below names that view.
    missingId: {
      id = R.id.item_video_fullscreen_button;
      ImageButton itemVideoFullscreenButton = ViewBindings.findChildViewById(rootView, id);
      if (itemVideoFullscreenButton == null) {
        break missingId;
      }

      id = R.id.item_video_view_pager_player_view;
      PlayerView itemVideoViewPagerPlayerView = ViewBindings.findChildViewById(rootView, id);
      if (itemVideoViewPagerPlayerView == null) {
        break missingId;
      }

      // The cast needs a RelativeLayout root in the layout.
      return new ItemVideoViewPagerBinding((RelativeLayout) rootView, itemVideoFullscreenButton,
          itemVideoViewPagerPlayerView);
    }
    // getResourceName turns the numeric id into its package:id/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
