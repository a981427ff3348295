/*
 * Binds the video list item layout: a LinearLayout root holding a cover image, a play button, an
 * info container, an action container with delete and share text views, and a view-count text
 * view. Inflation and binding run one way: inflate creates the view tree, then hands it to bind.
 * bind finds all seven children in a fixed order and only then builds the instance. Holders keep
 * these references so views are not looked up again for each item.
 */
package io.mmr.android.ouicore.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import io.mmr.android.ouicore.R;

public final class ItemVideoBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot, which returns the LinearLayout type.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView cover;

  @NonNull
  public final ImageView playButton;

  @NonNull
  public final LinearLayout videoInfo;

  @NonNull
  public final LinearLayout videoItemActionContainer;

  @NonNull
  public final TextView videoItemDelete;

  @NonNull
  public final TextView videoItemShare;

  @NonNull
  public final TextView viewCount;

  /**
   * Only bind calls this, after each argument has been checked for null.
   */
  private ItemVideoBinding(@NonNull LinearLayout rootView, @NonNull ImageView cover,
      @NonNull ImageView playButton, @NonNull LinearLayout videoInfo,
      @NonNull LinearLayout videoItemActionContainer, @NonNull TextView videoItemDelete,
      @NonNull TextView videoItemShare, @NonNull TextView viewCount) {
    this.rootView = rootView;
    this.cover = cover;
    this.playButton = playButton;
    this.videoInfo = videoInfo;
    this.videoItemActionContainer = videoItemActionContainer;
    this.videoItemDelete = videoItemDelete;
    this.videoItemShare = videoItemShare;
    this.viewCount = viewCount;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemVideoBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflate(inflater, null, false). Passing true with a null parent is not
    // possible through this overload.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is not passed on here: the inflater should return the item root itself, not
    // the parent. The parent still supplies LayoutParams for that root.
    View root = inflater.inflate(R.layout.item_video, parent, false);
    if (attachToParent) {
      // A caller that sets attachToParent must also pass a non-null parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemVideoBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one is reported by its id.
    int id;
    // Lookups run in declaration order. If several children are missing, for example both cover
    // and view_count, only the first one (cover) is reported.
    missingId: {
      id = R.id.cover;
      ImageView cover = ViewBindings.findChildViewById(rootView, id);
      if (cover == null) {
        break missingId;
      }

      id = R.id.play_button;
      ImageView playButton = ViewBindings.findChildViewById(rootView, id);
      if (playButton == null) {
        break missingId;
      }

      id = R.id.video_info;
      LinearLayout videoInfo = ViewBindings.findChildViewById(rootView, id);
      if (videoInfo == null) {
        break missingId;
      }

      // The delete and share views are looked up separately from their container, so each must
      // carry its own id in the layout.
      id = R.id.video_item_action_container;
      LinearLayout videoItemActionContainer = ViewBindings.findChildViewById(rootView, id);
      if (videoItemActionContainer == null) {
        break missingId;
      }

      id = R.id.video_item_delete;
      TextView videoItemDelete = ViewBindings.findChildViewById(rootView, id);
      if (videoItemDelete == null) {
        break missingId;
      }

      id = R.id.video_item_share;
      TextView videoItemShare = ViewBindings.findChildViewById(rootView, id);
      if (videoItemShare == null) {
        break missingId;
      }

      id = R.id.view_count;
      TextView viewCount = ViewBindings.findChildViewById(rootView, id);
      if (viewCount == null) {
        break missingId;
      }

      // Reached only when all seven lookups succeed. The cast fails if the layout's root is not a
      // LinearLayout.
      return new ItemVideoBinding((LinearLayout) rootView, cover, playButton, videoInfo,
          videoItemActionContainer, videoItemDelete, videoItemShare, viewCount);
    }
    // Runs only after a break, with id equal to the first missing child's id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
