/*
 * Binding for the activity_about_us layout. It exposes the back header, wrapped as a
 * ViewBackBinding, the tips and version text views, and the update and uploadLog rows as final
 * fields set once by the protected constructor. Every static inflate and bind overload ends in
 * ViewDataBinding.inflateInternal or bind with R.layout.activity_about_us. The overloads that take
 * no component fill in DataBindingUtil.getDefaultComponent().
 */
package io.mmr.android.demo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import io.mmr.android.demo.R;
import io.mmr.android.ouicore.databinding.ViewBackBinding;

public abstract class ActivityAboutUsBinding extends ViewDataBinding {
  @NonNull
  public final ViewBackBinding back;

  @NonNull
  public final TextView tips;

  @NonNull
  public final LinearLayout update;

  @NonNull
  public final LinearLayout uploadLog;

  @NonNull
  public final TextView version;

  /**
   * Receives views that a subclass has already resolved from the layout. _localFieldCount is
   * passed to ViewDataBinding as the number of observed fields it tracks.
   */
  protected ActivityAboutUsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ViewBackBinding back, TextView tips, LinearLayout update, LinearLayout uploadLog,
      TextView version) {
    super(_bindingComponent, _root, _localFieldCount);
    this.back = back;
    this.tips = tips;
    this.update = update;
    this.uploadLog = uploadLog;
    this.version = version;
  }

  @Deprecated
  public static ActivityAboutUsBinding inflate(@NonNull final LayoutInflater inflater,
      @Nullable final ViewGroup root, final boolean attachToRoot,
      @Nullable final Object dataBindingComponent) {
    // When attachToRoot is true, the inflated layout is added to root. root may be null only when
    // attachToRoot is false.
    return ViewDataBinding.<ActivityAboutUsBinding>inflateInternal(inflater, R.layout.activity_about_us, root, attachToRoot, dataBindingComponent);
  }

  @NonNull
  public static ActivityAboutUsBinding inflate(@NonNull final LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityAboutUsBinding inflate(@NonNull final LayoutInflater inflater,
      @NonNull final ViewGroup parent, final boolean attachToParent) {
    return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityAboutUsBinding inflate(@NonNull final LayoutInflater inflater,
      @Nullable final Object dataBindingComponent) {
    // Inflates with no parent and without attaching, so no parent layout params are applied to the
    // root view.
    return ViewDataBinding.<ActivityAboutUsBinding>inflateInternal(inflater, R.layout.activity_about_us, null, false, dataBindingComponent);
  }

  @Deprecated
  public static ActivityAboutUsBinding bind(@NonNull final View view,
      @Nullable final Object dataBindingComponent) {
    // The layout id tells ViewDataBinding which binding to build for the given view, and the
    // result is cast to this type.
    return (ActivityAboutUsBinding)bind(dataBindingComponent, view, R.layout.activity_about_us);
  }

  @NonNull
  public static ActivityAboutUsBinding bind(@NonNull final View viewds) {
    return bind(viewds, DataBindingUtil.getDefaultComponent());
  }
}
