/*
 * Binds R.layout.activity_share_group_select, which exposes no id'd views, so the binding carries
 * only its root. When no component is given, the static factories resolve DataBindingUtil's
 * default component. They then pass the layout id to ViewDataBinding, which returns a binding of
 * this type.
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
 * Holds the root of activity_share_group_select; the group picker shows activity_share_friend_select.
 */
public abstract class ActivityShareGroupSelectBinding extends ViewDataBinding {
  /**
   * Only forwards to ViewDataBinding, because there are no view fields to set.
   */
  protected ActivityShareGroupSelectBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  @NonNull
  public static ActivityShareGroupSelectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityShareGroupSelectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityShareGroupSelectBinding>inflateInternal(inflater, R.layout.activity_share_group_select, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityShareGroupSelectBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityShareGroupSelectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and does not attach the view. The caller must attach getRoot()
    // itself.
    return ViewDataBinding.<ActivityShareGroupSelectBinding>inflateInternal(inflater, R.layout.activity_share_group_select, null, false, component);
  }

  public static ActivityShareGroupSelectBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityShareGroupSelectBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only when view is the root of an activity_share_group_select layout.
    return (ActivityShareGroupSelectBinding)bind(component, view, R.layout.activity_share_group_select);
  }
}
