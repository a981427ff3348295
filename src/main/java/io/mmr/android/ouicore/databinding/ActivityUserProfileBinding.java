/*
 * Holds final handles to the title bar and the profile view of activity_user_profile, along with
 * the factory methods that inflate or bind that layout. The overloads without a component look up
 * DataBindingUtil's default and delegate to the deprecated ones, which pass the layout id to
 * ViewDataBinding. The subclass then supplies the two views.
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
import io.mmr.android.ouicore.widget.HeaderView;
import io.mmr.android.ouicore.widget.UserProfileView;

/**
 * Holds the views of activity_user_profile: the title bar and the profile view.
 */
public abstract class ActivityUserProfileBinding extends ViewDataBinding {
  @NonNull
  public final HeaderView headerView;

  @NonNull
  public final UserProfileView userProfileView;

  /**
   * Reached only through the subclass, which passes the views cast from its mapped slots;
   * _localFieldCount is 0 there.
   */
  protected ActivityUserProfileBinding(Object _bindingComponent, View _root, int _localFieldCount,
      HeaderView headerView, UserProfileView userProfileView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.headerView = headerView;
    this.userProfileView = userProfileView;
  }

  @NonNull
  public static ActivityUserProfileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityUserProfileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityUserProfileBinding>inflateInternal(inflater, R.layout.activity_user_profile, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityUserProfileBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityUserProfileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates without a parent, so the returned root is detached and has no layout params from a
    // container.
    return ViewDataBinding.<ActivityUserProfileBinding>inflateInternal(inflater, R.layout.activity_user_profile, null, false, component);
  }

  public static ActivityUserProfileBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityUserProfileBinding bind(@NonNull View view, @Nullable Object component) {
    // Expects the root of an inflated activity_user_profile; the cast assumes the helper builds
    // this layout's binding.
    return (ActivityUserProfileBinding)bind(component, view, R.layout.activity_user_profile);
  }
}
