/*
 * Wraps the sort_picker_view layout and exposes its single WheelView, from the com.contrarywind
 * library, as wheelView. inflate builds the layout and hands its root to bind, which looks the
 * wheel up by id and throws, naming the id, if it is absent; the root is cast to LinearLayout
 * without a type check.
 */
package io.mmr.android.ouicore.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.contrarywind.view.WheelView;

import io.mmr.android.ouicore.R;

public final class SortPickerViewBinding implements ViewBinding {
@NonNull
private final LinearLayout rootView;

@NonNull
public final WheelView wheelView;

private SortPickerViewBinding(@NonNull LinearLayout rootView, @NonNull WheelView wheelView) {
  this.rootView = rootView;
  this.wheelView = wheelView;
}

@NonNull
@Override
public LinearLayout getRoot() {
  return rootView;
}

@NonNull
public static SortPickerViewBinding inflate(@NonNull LayoutInflater inflater) {
  return inflate(inflater, null, false);
}

@NonNull
public static SortPickerViewBinding inflate(@NonNull LayoutInflater inflater,
    @Nullable ViewGroup parent, boolean attachToParent) {
  View root = inflater.inflate(R.layout.sort_picker_view, parent, false);
  if (attachToParent) {
    parent.addView(root);
  }
  return bind(root);
}

@NonNull
public static SortPickerViewBinding bind(@NonNull View rootView) {
  int id;
  // Breaking out of this block skips the return and reaches the error path below with id holding
  // the id of the view not found, so the message names it.
  missingId: {
    id = R.id.wheelView;
    WheelView wheelView = ViewBindings.findChildViewById(rootView, id);
    if (wheelView == null) {
      break missingId;
    }

    return new SortPickerViewBinding((LinearLayout) rootView, wheelView);
  }
  String missingId = rootView.getResources().getResourceName(id);
  throw new NullPointerException("Missing required view with ID: ".concat(missingId));
}
}
