/*
 * Wraps the region_list_item layout, whose root is itself a TextView with no bound children, so
 * bind is only a null check and a cast; inflate creates that root and passes it to bind.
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

public final class RegionListItemBinding implements ViewBinding {
@NonNull
private final TextView rootView;

private RegionListItemBinding(@NonNull TextView rootView) {
  this.rootView = rootView;
}

@NonNull
@Override
public TextView getRoot() {
  return rootView;
}

@NonNull
public static RegionListItemBinding inflate(@NonNull LayoutInflater inflater) {
  return inflate(inflater, null, false);
}

@NonNull
public static RegionListItemBinding inflate(@NonNull LayoutInflater inflater,
    @Nullable ViewGroup parent, boolean attachToParent) {
  View root = inflater.inflate(R.layout.region_list_item, parent, false);
  if (attachToParent) {
    parent.addView(root);
  }
  return bind(root);
}

@NonNull
public static RegionListItemBinding bind(@NonNull View rootView) {
  // Casting null does not throw, so without this check a binding holding a null root could be
  // built.
  if (rootView == null) {
    throw new NullPointerException("rootView");
  }

  return new RegionListItemBinding((TextView) rootView);
}
}
