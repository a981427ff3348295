/*
 * Wraps item_comment_image, a FrameLayout holding a RoundedSquareImageView, a delete ImageView, a
 * ProgressBar and an uploadingMask FrameLayout. inflate builds the tree and hands the root to
 * bind, which looks up the four IDs in order. It returns a binding only when all are found and
 * otherwise throws with the first missing ID.
 */
package io.mmr.android.ouicore.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import io.mmr.android.ouicore.R;
import io.mmr.android.ouicore.widget.RoundedSquareImageView;

public final class ItemCommentImageBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView deleteButton;

  @NonNull
  public final RoundedSquareImageView imageView;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final FrameLayout uploadingMask;

  private ItemCommentImageBinding(@NonNull FrameLayout rootView, @NonNull ImageView deleteButton,
      @NonNull RoundedSquareImageView imageView, @NonNull ProgressBar progressBar,
      @NonNull FrameLayout uploadingMask) {
    this.rootView = rootView;
    this.deleteButton = deleteButton;
    this.imageView = imageView;
    this.progressBar = progressBar;
    this.uploadingMask = uploadingMask;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCommentImageBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attachment, so the root has no container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCommentImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only; attaching goes through addView, which needs a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.item_comment_image, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCommentImageBinding bind(@NonNull View rootView) {
    // Each lookup records its ID so a missing view can be named in the error.
    int id;
    missingId: {
      id = R.id.delete_button;
      ImageView deleteButton = ViewBindings.findChildViewById(rootView, id);
      if (deleteButton == null) {
        break missingId;
      }

      id = R.id.image_view;
      // The generic lookup assigns straight into the RoundedSquareImageView type; a view with this
      // ID of another class throws ClassCastException at this line.
      RoundedSquareImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.progress_bar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.uploading_mask;
      // uploadingMask has the same type as the root but is found by ID among the views under it,
      // so it is a separate view from rootView.
      FrameLayout uploadingMask = ViewBindings.findChildViewById(rootView, id);
      if (uploadingMask == null) {
        break missingId;
      }

      // Every lookup succeeded; the root must be a FrameLayout or this cast throws
      // ClassCastException.
      return new ItemCommentImageBinding((FrameLayout) rootView, deleteButton, imageView,
          progressBar, uploadingMask);
    }
    // id holds the ID of the failed lookup, for example R.id.progress_bar when the delete button
    // and image were found, so the message names that view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
