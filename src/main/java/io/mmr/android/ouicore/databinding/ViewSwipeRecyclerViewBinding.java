/*
 * Wraps the view_swipe_recycler_view layout, whose root is a SwipeRecyclerView from the yanzhenjie
 * recyclerview library, so binding needs no child lookup. Both inflate overloads finish in bind,
 * which only null-checks and casts the root.
 */
package io.mmr.android.ouicore.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.yanzhenjie.recyclerview.SwipeRecyclerView;

import io.mmr.android.ouicore.R;

@SuppressWarnings("all")
public final class ViewSwipeRecyclerViewBinding implements ViewBinding {
  @NonNull
  private final SwipeRecyclerView rootView;

  @NonNull
  public final SwipeRecyclerView recyclerView;

  private ViewSwipeRecyclerViewBinding(@NonNull SwipeRecyclerView rootView,
      @NonNull SwipeRecyclerView recyclerView) {
    this.rootView = rootView;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public SwipeRecyclerView getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewSwipeRecyclerViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewSwipeRecyclerViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToParent true the inflated view is added to parent afterwards, so parent must
    // then be non-null.
    View root = inflater.inflate(R.layout.view_swipe_recycler_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewSwipeRecyclerViewBinding bind(@NonNull View rootView) {
    // Without this check a null root would fail later at the cast with no clear message; here it
    // throws NullPointerException naming rootView.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // rootView and recyclerView refer to the same SwipeRecyclerView; a root of any other type
    // throws ClassCastException.
    SwipeRecyclerView recyclerView = (SwipeRecyclerView) rootView;

    return new ViewSwipeRecyclerViewBinding((SwipeRecyclerView) rootView, recyclerView);
  }
}
