/*
 * Declares the typed holder for the often_recycler_view layout: a LinearLayout named parent, a
 * RecyclerView and an optional included title binding. The static inflate and bind methods go
 * through the data binding library, which creates the concrete binding for this layout id. The
 * overloads without a component use DataBindingUtil's default component.
 */
package io.mmr.android.ouicore.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import io.mmr.android.ouicore.R;

public abstract class OftenRecyclerViewBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout parent;

  @NonNull
  public final RecyclerView recyclerView;

  /**
   * This is null when no top view was found. Otherwise it holds the included view's own binding.
   */
  @Nullable
  public final ViewOftenTitleBinding top;

  protected OftenRecyclerViewBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout parent, RecyclerView recyclerView, ViewOftenTitleBinding top) {
    super(_bindingComponent, _root, _localFieldCount);
    this.parent = parent;
    this.recyclerView = recyclerView;
    this.top = top;
  }

  @NonNull
  public static OftenRecyclerViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // The default component is looked up at each call and passed on to the overload that does the
    // work.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static OftenRecyclerViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates the layout and binds it in one step. With attachToRoot true, the
    // layout is added to root.
    return ViewDataBinding.<OftenRecyclerViewBinding>inflateInternal(inflater, R.layout.often_recycler_view, root, attachToRoot, component);
  }

  @NonNull
  public static OftenRecyclerViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static OftenRecyclerViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // There is no parent, so the layout is inflated detached.
    return ViewDataBinding.<OftenRecyclerViewBinding>inflateInternal(inflater, R.layout.often_recycler_view, null, false, component);
  }

  @NonNull
  public static OftenRecyclerViewBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static OftenRecyclerViewBinding bind(@NonNull View view, @Nullable Object component) {
    // bind(component, view, layoutId) resolves the binding class registered for this layout id,
    // and the cast assumes that class extends OftenRecyclerViewBinding.
    return (OftenRecyclerViewBinding)bind(component, view, R.layout.often_recycler_view);
  }
}
