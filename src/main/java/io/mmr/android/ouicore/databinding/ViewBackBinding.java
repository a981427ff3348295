/*
 * Wraps the view_back layout, whose root is a single ImageView; bind rejects a null root and casts
 * it, and inflate creates the root and then passes it to bind.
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

public final class ViewBackBinding implements ViewBinding {
@NonNull
private final ImageView rootView;

@NonNull
public final ImageView back;

private ViewBackBinding(@NonNull ImageView rootView, @NonNull ImageView back) {
  this.rootView = rootView;
  this.back = back;
}

@NonNull
@Override
public ImageView getRoot() {
  return rootView;
}

@NonNull
public static ViewBackBinding inflate(@NonNull LayoutInflater inflater) {
  return inflate(inflater, null, false);
}

@NonNull
public static ViewBackBinding inflate(@NonNull LayoutInflater inflater,
    @Nullable ViewGroup parent, boolean attachToParent) {
  View root = inflater.inflate(R.layout.view_back, parent, false);
  if (attachToParent) {
    parent.addView(root);
  }
  return bind(root);
}

@NonNull
public static ViewBackBinding bind(@NonNull View rootView) {
  if (rootView == null) {
    throw new NullPointerException("rootView");
  }

  // The back handle is the root itself rather than a child, so back and getRoot return the same
  // ImageView and no id lookup can fail.
  ImageView back = (ImageView) rootView;

  return new ViewBackBinding((ImageView) rootView, back);
}
}
