/*
 * Wraps the view_badge layout, which is one TextView; inflate creates it, and bind turns a null
 * root into an exception and otherwise casts it to TextView.
 */
package io.mmr.android.ouicore.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import io.mmr.android.ouicore.R;

public final class ViewBadgeBinding implements ViewBinding {
@NonNull
private final TextView rootView;

@NonNull
public final TextView badge;

private ViewBadgeBinding(@NonNull TextView rootView, @NonNull TextView badge) {
  this.rootView = rootView;
  this.badge = badge;
}

@NonNull
@Override
public TextView getRoot() {
  return rootView;
}

@NonNull
public static ViewBadgeBinding inflate(@NonNull LayoutInflater inflater) {
  return inflate(inflater, null, false);
}

@NonNull
public static ViewBadgeBinding inflate(@NonNull LayoutInflater inflater,
    @Nullable ViewGroup parent, boolean attachToParent) {
  View root = inflater.inflate(R.layout.view_badge, parent, false);
  if (attachToParent) {
    parent.addView(root);
  }
  return bind(root);
}

@NonNull
public static ViewBadgeBinding bind(@NonNull View rootView) {
  // Casting null would succeed silently, hence this explicit check.
  if (rootView == null) {
    throw new NullPointerException("rootView");
  }

  // badge is the root view itself, not a child, so badge and getRoot refer to one TextView and
  // binding never looks up an id.
  TextView badge = (TextView) rootView;

  return new ViewBadgeBinding((TextView) rootView, badge);
}
}
