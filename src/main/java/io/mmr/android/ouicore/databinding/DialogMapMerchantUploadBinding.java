/*
 * Inflates or wraps the dialog_map_merchant_upload layout and exposes its root LinearLayout and
 * eight child views as typed final fields. Both inflate overloads end in bind. bind looks each
 * child up by id in a fixed order and stops with an exception at the first one it cannot find.
 * Otherwise it passes every view to the private constructor, so any instance a caller holds has
 * all its fields already found and non-null.
 */
package io.mmr.android.ouicore.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import io.mmr.android.ouicore.R;

public final class DialogMapMerchantUploadBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView btnCancel;

  @NonNull
  public final TextView btnSubmit;

  @NonNull
  public final EditText etMerchantName;

  @NonNull
  public final LinearLayout imagePlaceholder;

  @NonNull
  public final ImageView ivMerchantImage;

  @NonNull
  public final ProgressBar progressUpload;

  @NonNull
  public final FrameLayout selectImageContainer;

  @NonNull
  public final TextView tvImageHint;

  private DialogMapMerchantUploadBinding(@NonNull LinearLayout rootView, @NonNull TextView btnCancel,
      @NonNull TextView btnSubmit, @NonNull EditText etMerchantName,
      @NonNull LinearLayout imagePlaceholder, @NonNull ImageView ivMerchantImage,
      @NonNull ProgressBar progressUpload, @NonNull FrameLayout selectImageContainer,
      @NonNull TextView tvImageHint) {
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.btnSubmit = btnSubmit;
    this.etMerchantName = etMerchantName;
    this.imagePlaceholder = imagePlaceholder;
    this.ivMerchantImage = ivMerchantImage;
    this.progressUpload = progressUpload;
    this.selectImageContainer = selectImageContainer;
    this.tvImageHint = tvImageHint;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogMapMerchantUploadBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from a container and is not attached
    // anywhere, so the caller must place it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogMapMerchantUploadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the inflater build layout params for the root, while attaching is left
    // to the check below so that bind runs on the root itself.
    View root = inflater.inflate(R.layout.dialog_map_merchant_upload, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogMapMerchantUploadBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each lookup assigns id before it searches, so a break leaves id naming the first view not
    // found. For example, if btnCancel and btnSubmit are found but etMerchantName is not, the
    // exception names etMerchantName and the last five ids are never searched.
    missingId: {
      id = R.id.btnCancel;
      TextView btnCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.btnSubmit;
      TextView btnSubmit = ViewBindings.findChildViewById(rootView, id);
      if (btnSubmit == null) {
        break missingId;
      }

      id = R.id.etMerchantName;
      EditText etMerchantName = ViewBindings.findChildViewById(rootView, id);
      if (etMerchantName == null) {
        break missingId;
      }

      id = R.id.imagePlaceholder;
      LinearLayout imagePlaceholder = ViewBindings.findChildViewById(rootView, id);
      if (imagePlaceholder == null) {
        break missingId;
      }

      id = R.id.ivMerchantImage;
      ImageView ivMerchantImage = ViewBindings.findChildViewById(rootView, id);
      if (ivMerchantImage == null) {
        break missingId;
      }

      id = R.id.progressUpload;
      ProgressBar progressUpload = ViewBindings.findChildViewById(rootView, id);
      if (progressUpload == null) {
        break missingId;
      }

      id = R.id.selectImageContainer;
      FrameLayout selectImageContainer = ViewBindings.findChildViewById(rootView, id);
      if (selectImageContainer == null) {
        break missingId;
      }

      id = R.id.tvImageHint;
      TextView tvImageHint = ViewBindings.findChildViewById(rootView, id);
      if (tvImageHint == null) {
        break missingId;
      }

      // This is reached only when all eight lookups succeed. The cast throws ClassCastException if
      // rootView is not a LinearLayout.
      return new DialogMapMerchantUploadBinding((LinearLayout) rootView, btnCancel, btnSubmit,
          etMerchantName, imagePlaceholder, ivMerchantImage, progressUpload, selectImageContainer,
          tvImageHint);
    }
    // Converts the numeric id into its resource name so the exception message identifies the
    // missing view in readable form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
