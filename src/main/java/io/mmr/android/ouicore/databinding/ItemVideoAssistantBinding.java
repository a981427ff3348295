/*
 * Wraps the video-assistant item layout, whose root is a LinearLayout, and holds direct references
 * to its card, two image views and two text views. Both inflate overloads end in bind, which is
 * also the entry point for an already inflated view. bind resolves every child by id before the
 * private constructor runs, so each public field is set once and is non-null from then on.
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
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import io.mmr.android.ouicore.R;

public final class ItemVideoAssistantBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CardView cvVideoContent;

  @NonNull
  public final ImageView ivAvatar;

  @NonNull
  public final ImageView ivVideoCover;

  @NonNull
  public final TextView tvDescription;

  @NonNull
  public final TextView tvTitle;

  /**
   * Private, so instances only come from bind, which has already found each view.
   */
  private ItemVideoAssistantBinding(@NonNull LinearLayout rootView,
      @NonNull CardView cvVideoContent, @NonNull ImageView ivAvatar,
      @NonNull ImageView ivVideoCover, @NonNull TextView tvDescription,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.cvVideoContent = cvVideoContent;
    this.ivAvatar = ivAvatar;
    this.ivVideoCover = ivVideoCover;
    this.tvDescription = tvDescription;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Returns the same object bind received, cast from a plain View to LinearLayout.
    return rootView;
  }

  @NonNull
  public static ItemVideoAssistantBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no LayoutParams generated from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemVideoAssistantBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build matching LayoutParams for the root.
    // Attaching is left to the branch below, because inflating with attach set would return the
    // parent instead of the item root.
    View root = inflater.inflate(R.layout.item_video_assistant, parent, false);
    if (attachToParent) {
      // When attachToParent is true, parent must be non-null at this point.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemVideoAssistantBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one is reported by its id.
    int id;
    // On a failed lookup, the break leaves id holding the missing view's id, so the code after
    // this block runs only on failure.
    missingId: {
      id = R.id.cv_video_content;
      CardView cvVideoContent = ViewBindings.findChildViewById(rootView, id);
      if (cvVideoContent == null) {
        break missingId;
      }

      id = R.id.iv_avatar;
      ImageView ivAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivAvatar == null) {
        break missingId;
      }

      id = R.id.iv_video_cover;
      ImageView ivVideoCover = ViewBindings.findChildViewById(rootView, id);
      if (ivVideoCover == null) {
        break missingId;
      }

      id = R.id.tv_description;
      TextView tvDescription = ViewBindings.findChildViewById(rootView, id);
      if (tvDescription == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The layout's root must be a LinearLayout; any other root type throws ClassCastException
      // here.
      return new ItemVideoAssistantBinding((LinearLayout) rootView, cvVideoContent, ivAvatar,
          ivVideoCover, tvDescription, tvTitle);
    }
    // Converts the numeric id into its resource name, of the form package:id/name, so the error
    // message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
