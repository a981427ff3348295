/*
 * Wraps the view_dividing_line layout, a single plain View of any type, exposed both as the root
 * and as divider. No cast or id lookup is involved, so bind can fail only on a null root.
 */
package io.mmr.android.ouicore.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import io.mmr.android.ouicore.R;

public final class ViewDividingLineBinding implements ViewBinding {
@NonNull
private final View rootView;

@NonNull
public final View divider;

private ViewDividingLineBinding(@NonNull View rootView, @NonNull View divider) {
  this.rootView = rootView;
  this.divider = divider;
}

@NonNull
@Override
public View getRoot() {
  return rootView;
}

@NonNull
public static ViewDividingLineBinding inflate(@NonNull LayoutInflater inflater) {
  return inflate(inflater, null, false);
}

@NonNull
public static ViewDividingLineBinding inflate(@NonNull LayoutInflater inflater,
    @Nullable ViewGroup parent, boolean attachToParent) {
  View root = inflater.inflate(R.layout.view_dividing_line, parent, false);
  if (attachToParent) {
    parent.addView(root);
  }
  return bind(root);
}

@NonNull
public static ViewDividingLineBinding bind(@NonNull View rootView) {
  // Nothing below dereferences the root, so without this check a null root would pass straight
  // into the binding.
  if (rootView == null) {
    throw new NullPointerException("rootView");
  }

  // divider aliases the root, so changes made through either field affect the same View.
  View divider = rootView;

  return new ViewDividingLineBinding(rootView, divider);
}
}
