/*
 * Binds a share preview card, a LinearLayout root holding an ImageView and two TextViews for title
 * and summary. inflate builds the tree from R.layout.view_share_preview and hands it to bind. bind
 * finds the three children by ID, image first and title last, and either returns a binding with
 * every field set or throws NullPointerException naming the ID it could not find.
 */
package io.openim.android.ouicore.databinding;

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

import io.openim.android.ouicore.R;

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

  /**
   * With no parent, the root gets no LayoutParams from one, and nothing is attached.
   */
  @NonNull
  public static ViewSharePreviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewSharePreviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used for layout parameters only. Attaching is done by addView, so
    // attachToParent true requires a non-null parent.
    View root = inflater.inflate(R.layout.view_share_preview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewSharePreviewBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id tracks the lookup in progress. If share_preview_summary is missing, the second break
    // leaves id at R.id.share_preview_summary, and share_preview_title is never looked up.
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

      // The root is cast without a check, so a root that is not a LinearLayout throws
      // ClassCastException here.
      return new ViewSharePreviewBinding((LinearLayout) rootView, sharePreviewImage,
          sharePreviewSummary, sharePreviewTitle);
    }
    // The message ends with a resource name of the form package:id/entry for the missing child.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
