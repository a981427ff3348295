/*
 * Exposes the two views of activity_interactive_message that carry ids as final fields, and
 * provides static ways to inflate the layout or bind an existing view. Every path ends in
 * ViewDataBinding.inflateInternal or the base bind, keyed by
 * R.layout.activity_interactive_message. The instance that comes back is the concrete subclass
 * registered for that layout. The overloads without a component argument only add
 * DataBindingUtil.getDefaultComponent() and forward to the deprecated ones.
 */
package io.mmr.android.ouicore.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import io.mmr.android.ouicore.R;

/**
 * Holds the views of activity_interactive_message: the list of likes and comments and the back-to-top button.
 */
public abstract class ActivityInteractiveMessageBinding extends ViewDataBinding {
  @NonNull
  public final View btnBackToTop;

  @NonNull
  public final RecyclerView recyclerView;

  /**
   * Subclasses pass the views in field order. The base constructor receives only the component,
   * the root view and the number of observed local fields.
   */
  protected ActivityInteractiveMessageBinding(Object _bindingComponent, View _root, int _localFieldCount,
      View btnBackToTop, RecyclerView recyclerView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnBackToTop = btnBackToTop;
    this.recyclerView = recyclerView;
  }

  @NonNull
  public static ActivityInteractiveMessageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Pass the future parent as root with attachToRoot false to have layout params resolved
    // against it while the caller still adds the view itself.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityInteractiveMessageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityInteractiveMessageBinding>inflateInternal(inflater, R.layout.activity_interactive_message, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityInteractiveMessageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityInteractiveMessageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With a null parent and attachToRoot false, the root is attached to nothing, and its layout_
    // attributes are not applied until the caller adds it somewhere.
    return ViewDataBinding.<ActivityInteractiveMessageBinding>inflateInternal(inflater, R.layout.activity_interactive_message, null, false, component);
  }

  public static ActivityInteractiveMessageBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityInteractiveMessageBinding bind(@NonNull View view, @Nullable Object component) {
    // The base bind returns a plain ViewDataBinding, so the result is cast to this layout's type.
    return (ActivityInteractiveMessageBinding)bind(component, view, R.layout.activity_interactive_message);
  }
}
