package io.mmr.android.demo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import io.mmr.android.demo.R;
import io.mmr.android.demo.vm.LoginVM;

/**
 * Data-binding class for R.layout.layout_login. It is abstract: setLoginVM must be supplied by a
 * subclass, and callers obtain instances through the inflate and bind factories below.
 */
public abstract class LayoutLoginBinding extends ViewDataBinding {
  @NonNull
  public final ImageView clear;

  @NonNull
  public final ImageView clearPwd;

  @NonNull
  public final View divider;

  @NonNull
  public final EditText edt1;

  @NonNull
  public final EditText edt2;

  @NonNull
  public final CheckBox eyes;

  @NonNull
  public final TextView forgotPasswordTv;

  @NonNull
  public final TextView getVC;

  @NonNull
  public final TextView vcLogin;

  @NonNull
  public final TextView vcTitle;

  @Bindable
  protected LoginVM mLoginVM;

  protected LayoutLoginBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView clear, ImageView clearPwd, View divider, EditText edt1, EditText edt2,
      CheckBox eyes, TextView forgotPasswordTv, TextView getVC, TextView vcLogin,
      TextView vcTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.clear = clear;
    this.clearPwd = clearPwd;
    this.divider = divider;
    this.edt1 = edt1;
    this.edt2 = edt2;
    this.eyes = eyes;
    this.forgotPasswordTv = forgotPasswordTv;
    this.getVC = getVC;
    this.vcLogin = vcLogin;
    this.vcTitle = vcTitle;
  }

  public abstract void setLoginVM(@Nullable LoginVM loginVM);

  @Nullable
  public LoginVM getLoginVM() {
    return mLoginVM;
  }

  @NonNull
  public static LayoutLoginBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Uses DataBindingUtil's process-wide default component, which is null unless one was
    // registered with setDefaultComponent.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Inflates this binding using the given binding component.
   *
   * @param inflater The LayoutInflater used to inflate the binding.
   * @param root An optional parent view to be the parent of the inflated views. Can be null.
   * @param attachToRoot True if the inflated views should be attached to the root view.
   * @param bindingComponent The binding component to use.
   * @return The new binding instance.
   *
   * @deprecated use {@link #inflate(LayoutInflater, ViewGroup, boolean)} or
   * {@link #inflate(LayoutInflater)} instead.
   */
  @NonNull
  @Deprecated
  public static LayoutLoginBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object bindingComponent) {
    // Unlike the view-binding classes, attachToRoot is passed straight to the inflation here
    // rather than handled by a manual addView.
    return ViewDataBinding.inflateInternal(inflater, R.layout.layout_login, root, attachToRoot, bindingComponent);
  }

  @NonNull
  public static LayoutLoginBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Inflates this binding without a parent, using the given binding component.
   *
   * @param inflater The LayoutInflater used to inflate the binding.
   * @param bindingComponent The binding component to use.
   * @return The new binding instance.
   *
   * @deprecated use {@link #inflate(LayoutInflater, ViewGroup, boolean)} or
   * {@link #inflate(LayoutInflater)} instead.
   */
  @NonNull
  @Deprecated
  public static LayoutLoginBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object bindingComponent) {
    // No parent is given, so the inflated views get no layout params from a container and are not
    // attached anywhere.
    return ViewDataBinding.inflateInternal(inflater, R.layout.layout_login, null, false, bindingComponent);
  }

  @NonNull
  public static LayoutLoginBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Binds an already inflated view using the given binding component.
   *
   * @param view The view to bind to.
   * @param bindingComponent The binding component to use.
   * @return The new binding instance.
   *
   * @deprecated use {@link #bind(View)} instead.
   */
  @NonNull
  @Deprecated
  public static LayoutLoginBinding bind(@NonNull View view, @Nullable Object bindingComponent) {
    // The cast relies on view having been inflated from R.layout.layout_login; the layout id tells
    // ViewDataBinding which binding to create.
    return (LayoutLoginBinding)bind(bindingComponent, view, R.layout.layout_login);
  }
}
