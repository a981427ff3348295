/*
 * Holds typed references into the item_media_picker layout: a FrameLayout root with a cover image,
 * two text views and a plain View used as a mask. Both inflate overloads end in bind. bind
 * resolves the four children in order and throws on the first one it cannot find, so a returned
 * holder never carries a null field.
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

public final class ItemMediaPickerBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView ivMediaPickerCover;

  @NonNull
  public final TextView tvMediaPickerIndex;

  @NonNull
  public final TextView tvMediaPickerVideoBadge;

  /**
   * Declared as plain View, so bind accepts any view class under this id.
   */
  @NonNull
  public final View viewMediaPickerMask;

  private ItemMediaPickerBinding(@NonNull FrameLayout rootView,
      @NonNull ImageView ivMediaPickerCover, @NonNull TextView tvMediaPickerIndex,
      @NonNull TextView tvMediaPickerVideoBadge, @NonNull View viewMediaPickerMask) {
    this.rootView = rootView;
    this.ivMediaPickerCover = ivMediaPickerCover;
    this.tvMediaPickerIndex = tvMediaPickerIndex;
    this.tvMediaPickerVideoBadge = tvMediaPickerVideoBadge;
    this.viewMediaPickerMask = viewMediaPickerMask;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMediaPickerBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the root gets no container-derived layout parameters and is returned
    // unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMediaPickerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is carried out by addView afterwards rather than by the inflater, so bind
    // always receives the item's own root whether or not it ends up in parent.
    View root = inflater.inflate(R.layout.item_media_picker, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMediaPickerBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Lookup order decides which id is reported: if both the cover and the badge are missing,
      // only iv_media_picker_cover appears in the exception.
      id = R.id.iv_media_picker_cover;
      ImageView ivMediaPickerCover = ViewBindings.findChildViewById(rootView, id);
      if (ivMediaPickerCover == null) {
        break missingId;
      }

      id = R.id.tv_media_picker_index;
      TextView tvMediaPickerIndex = ViewBindings.findChildViewById(rootView, id);
      if (tvMediaPickerIndex == null) {
        break missingId;
      }

      id = R.id.tv_media_picker_video_badge;
      TextView tvMediaPickerVideoBadge = ViewBindings.findChildViewById(rootView, id);
      if (tvMediaPickerVideoBadge == null) {
        break missingId;
      }

      id = R.id.view_media_picker_mask;
      View viewMediaPickerMask = ViewBindings.findChildViewById(rootView, id);
      if (viewMediaPickerMask == null) {
        break missingId;
      }

      // The root must be a FrameLayout; any other class makes this cast throw ClassCastException.
      return new ItemMediaPickerBinding((FrameLayout) rootView, ivMediaPickerCover,
          tvMediaPickerIndex, tvMediaPickerVideoBadge, viewMediaPickerMask);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
