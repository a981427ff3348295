/*
 * Wraps the FrameLayout root of item_file2. inflate creates the tree, and bind only checks it for
 * null and casts it.
 */
package io.mmr.android.ouicore.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import io.mmr.android.ouicore.R;

/**
 * Holds the root of item_file2; no child view is looked up.
 */
public final class ItemFile2Binding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  private ItemFile2Binding(@NonNull FrameLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemFile2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemFile2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false and calling addView afterwards keeps the parent's layout params
    // while bind receives the layout root, not the parent.
    View root = inflater.inflate(R.layout.item_file2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemFile2Binding bind(@NonNull View rootView) {
    // Enforces the @NonNull contract at run time with an explicit NullPointerException naming the
    // argument.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }
    // Throws ClassCastException if the root is not a FrameLayout.
    return new ItemFile2Binding((FrameLayout) rootView);
  }
}
