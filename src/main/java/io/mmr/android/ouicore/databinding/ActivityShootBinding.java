/*
 * Binds R.layout.activity_shoot, which exposes no id'd views, so the binding holds only its root.
 * The convenience factories fetch DataBindingUtil's default component and defer to the overloads
 * that take a component. Those overloads pass the layout id to ViewDataBinding.
 */
package io.mmr.android.ouicore.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import io.mmr.android.ouicore.R;

/**
 * Holds the root of activity_shoot, shown while the camera app records.
 */
public abstract class ActivityShootBinding extends ViewDataBinding {
  /**
   * There are no view fields, so construction only hands its arguments to ViewDataBinding.
   */
  protected ActivityShootBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  @NonNull
  public static ActivityShootBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityShootBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // When attachToRoot is false, root is used only to produce layout params and the view stays
    // detached.
    return ViewDataBinding.<ActivityShootBinding>inflateInternal(inflater, R.layout.activity_shoot, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityShootBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityShootBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityShootBinding>inflateInternal(inflater, R.layout.activity_shoot, null, false, component);
  }

  public static ActivityShootBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityShootBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast expects view to be the root of an activity_shoot layout.
    return (ActivityShootBinding)bind(component, view, R.layout.activity_shoot);
  }
}
