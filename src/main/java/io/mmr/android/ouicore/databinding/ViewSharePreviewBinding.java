/*
 * Binds the view_share_preview layout: a LinearLayout root with an image and two text views for a
 * shared item's picture, title and summary. The inflate overloads create the view and pass it to
 * bind. bind checks the image, then the summary, then the title, and returns a binding only when
 * all three exist.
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

@SuppressWarnings("all")
public final class ViewSharePreviewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView sharePreviewImage;

  @NonNull
  public final TextView sharePreviewSummary;

  @NonNull
  public final TextView sharePreviewTitle;

  private ViewSharePreviewBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView sharePreviewImage, @NonNull TextView sharePreviewSummary,
      @NonNull TextView sharePreviewTitle) {
    this.rootView = rootView;
    this.sharePreviewImage = sharePreviewImage;
    this.sharePreviewSummary = sharePreviewSummary;
    this.sharePreviewTitle = sharePreviewTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewSharePreviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewSharePreviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches; the attachToParent flag is handled by the addView call below,
    // which requires a non-null parent.
    View root = inflater.inflate(R.layout.view_share_preview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewSharePreviewBinding bind(@NonNull View rootView) {
    // id keeps the last looked-up view id so the error names the missing view.
    int id;
    // The lookup order is image, summary, title, and it does not match the field order. id tracks
    // whichever lookup is current so a failure can be reported by name.
    missingId: {
      id = R.id.share_preview_image;
      ImageView sharePreviewImage = ViewBindings.findChildViewById(rootView, id);
      if (sharePreviewImage == null) {
        break missingId;
      }

      id = R.id.share_preview_summary;
      TextView sharePreviewSummary = ViewBindings.findChildViewById(rootView, id);
      if (sharePreviewSummary == null) {
        break missingId;
      }

      id = R.id.share_preview_title;
      TextView sharePreviewTitle = ViewBindings.findChildViewById(rootView, id);
      if (sharePreviewTitle == null) {
        break missingId;
      }

      // The cast requires a LinearLayout root. The views are passed in constructor order: image,
      // summary, title.
      return new ViewSharePreviewBinding((LinearLayout) rootView, sharePreviewImage,
          sharePreviewSummary, sharePreviewTitle);
    }
    // For example, a missing share_preview_summary leaves id at R.id.share_preview_summary, so the
    // exception names that ID and the title lookup never runs.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
