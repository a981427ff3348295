/*
 * Wraps the view_image layout, a lone ImageView with no bound children; inflate creates it, and
 * bind checks it for null and casts it.
 */
package io.mmr.android.ouicore.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import io.mmr.android.ouicore.R;

public final class ViewImageBinding implements ViewBinding {
@NonNull
private final ImageView rootView;

/**
 * The binding holds only the root, so callers reach the image through getRoot.
 */
private ViewImageBinding(@NonNull ImageView rootView) {
  this.rootView = rootView;
}

@NonNull
@Override
public ImageView getRoot() {
  return rootView;
}

@NonNull
public static ViewImageBinding inflate(@NonNull LayoutInflater inflater) {
  return inflate(inflater, null, false);
}

@NonNull
public static ViewImageBinding inflate(@NonNull LayoutInflater inflater,
    @Nullable ViewGroup parent, boolean attachToParent) {
  View root = inflater.inflate(R.layout.view_image, parent, false);
  if (attachToParent) {
    parent.addView(root);
  }
  return bind(root);
}

@NonNull
public static ViewImageBinding bind(@NonNull View rootView) {
  // A cast of null would not throw, so this check is what stops a binding with a null root.
  if (rootView == null) {
    throw new NullPointerException("rootView");
  }

  return new ViewImageBinding((ImageView) rootView);
}
}
