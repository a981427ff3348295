/*
 * Binds the upload image item, rooted at a FrameLayout, to five child views kept in final fields.
 * Both inflate overloads inflate item_upload_image and pass the root to bind. bind looks up four
 * ImageViews and one TextView by id in order and either builds the binding or throws a
 * NullPointerException naming the first missing id.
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

public final class ItemUploadImageBinding implements ViewBinding {
  /**
   * bind casts the root to FrameLayout, so only that type, or a subclass, can back an instance.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView deleteButton;

  /**
   * Found under R.id.image_view, a different id from R.id.imageView used for the supply item's
   * image.
   */
  @NonNull
  public final ImageView imageView;

  @NonNull
  public final ImageView moveLeftButton;

  @NonNull
  public final ImageView moveRightButton;

  @NonNull
  public final TextView tvUploadStatus;

  /**
   * Private so instances come only from bind, with every view already non-null.
   */
  private ItemUploadImageBinding(@NonNull FrameLayout rootView, @NonNull ImageView deleteButton,
      @NonNull ImageView imageView, @NonNull ImageView moveLeftButton,
      @NonNull ImageView moveRightButton, @NonNull TextView tvUploadStatus) {
    this.rootView = rootView;
    this.deleteButton = deleteButton;
    this.imageView = imageView;
    this.moveLeftButton = moveLeftButton;
    this.moveRightButton = moveRightButton;
    this.tvUploadStatus = tvUploadStatus;
  }

  /**
   * Returns the FrameLayout passed to bind, typed so callers avoid a cast.
   */
  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates detached; with no parent, the root's XML layout parameters are not applied.
   */
  @NonNull
  public static ItemUploadImageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Attaching is done with addView rather than by the inflater; attachToParent true needs a
   * non-null parent, or addView throws a NullPointerException.
   */
  @NonNull
  public static ItemUploadImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_upload_image, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemUploadImageBinding bind(@NonNull View rootView) {
    // Declared outside the labeled block so the id of a failed lookup is still known after the
    // break.
    int id;
    missingId: {
      id = R.id.delete_button;
      ImageView deleteButton = ViewBindings.findChildViewById(rootView, id);
      if (deleteButton == null) {
        break missingId;
      }

      id = R.id.image_view;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.move_left_button;
      ImageView moveLeftButton = ViewBindings.findChildViewById(rootView, id);
      if (moveLeftButton == null) {
        break missingId;
      }

      id = R.id.move_right_button;
      ImageView moveRightButton = ViewBindings.findChildViewById(rootView, id);
      if (moveRightButton == null) {
        break missingId;
      }

      // The only camelCase id in this lookup sequence; the others are snake_case, so both
      // spellings must match the layout exactly.
      id = R.id.tvUploadStatus;
      TextView tvUploadStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvUploadStatus == null) {
        break missingId;
      }

      // Reached only when all five lookups succeed; the root cast throws ClassCastException if the
      // root is not a FrameLayout.
      return new ItemUploadImageBinding((FrameLayout) rootView, deleteButton, imageView,
          moveLeftButton, moveRightButton, tvUploadStatus);
    }
    // If move_right_button is absent, id still holds R.id.move_right_button and its resource name
    // goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
