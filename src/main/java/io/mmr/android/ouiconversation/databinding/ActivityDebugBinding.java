/*
 * Plain view binding for the debug layout, with no data binding machinery. It inflates
 * R.layout.activity_debug and wraps the root, a FrameLayout, which getRoot returns.
 */
package io.mmr.android.ouiconversation.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import io.mmr.android.ouiconversation.R;

/**
 * The debug page's layout: its root only.
 */
public final class ActivityDebugBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  private ActivityDebugBinding(@NonNull FrameLayout rootView) {
    this.rootView = rootView;
  }

  @NonNull
  @Override
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDebugBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDebugBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates unattached but with parent, so the root takes its layout params from parent, and
    // attaches afterwards only if asked.
    View root = inflater.inflate(R.layout.activity_debug, parent, false);
    if (attachToParent) {
      // parent must be non-null when attachToParent is true, or this call throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDebugBinding bind(@NonNull View rootView) {
    return new ActivityDebugBinding((FrameLayout) rootView);
  }
}
