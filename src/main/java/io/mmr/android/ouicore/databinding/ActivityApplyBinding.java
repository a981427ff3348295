/*
 * Abstract view binding for the activity_apply layout, exposing its header, content text and apply
 * button as non-null final fields. Every inflate and bind overload ends in
 * ViewDataBinding.inflateInternal or ViewDataBinding.bind with R.layout.activity_apply.
 * DataBindingUtil's default component is filled in when the caller passes none. The shorter public
 * overloads only forward, and the deprecated Object-typed ones do the work, with the result typed
 * as this class.
 */
package io.mmr.android.ouicore.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import io.mmr.android.ouicore.R;
import io.mmr.android.ouicore.widget.HeaderView;

public abstract class ActivityApplyBinding extends ViewDataBinding {
  @NonNull
  public final Button btnApply;

  @NonNull
  public final HeaderView headerView;

  @NonNull
  public final TextView tvContent;

  /**
   * Subclasses pass views already located in the layout. _localFieldCount is the number of
   * observable local fields the binding tracks.
   */
  protected ActivityApplyBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button btnApply, HeaderView headerView, TextView tvContent) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnApply = btnApply;
    this.headerView = headerView;
    this.tvContent = tvContent;
  }

  /**
   * attachToRoot follows LayoutInflater: when true the inflated layout is added to root, otherwise
   * root only supplies layout parameters.
   */
  @NonNull
  public static ActivityApplyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @Deprecated
  @NonNull
  public static ActivityApplyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityApplyBinding>inflateInternal(inflater, R.layout.activity_apply, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent and no attachment, so the root view gets no parent layout parameters.
   */
  @NonNull
  public static ActivityApplyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @Deprecated
  @NonNull
  public static ActivityApplyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityApplyBinding>inflateInternal(inflater, R.layout.activity_apply, null, false, component);
  }

  /**
   * view must be the root of an activity_apply layout; the default component is used.
   */
  public static ActivityApplyBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @Deprecated
  public static ActivityApplyBinding bind(@NonNull View view, @Nullable Object component) {
    return (ActivityApplyBinding)bind(component, view, R.layout.activity_apply);
  }
}
