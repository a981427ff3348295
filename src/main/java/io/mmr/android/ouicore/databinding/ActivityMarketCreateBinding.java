/*
 * Declares the typed view handles for the market-create screen and the static entry points that
 * produce them. Every inflate overload ends in ViewDataBinding.inflateInternal with
 * R.layout.activity_market_create. Every bind overload ends in ViewDataBinding.bind with the same
 * layout id. Overloads without a component argument fill in DataBindingUtil.getDefaultComponent().
 * A concrete subclass supplies the views through the protected constructor, which stores each one
 * exactly once.
 */
package io.mmr.android.ouicore.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import io.mmr.android.ouicore.R;
import io.mmr.android.ouicore.widget.HeaderView;

/**
 * Typed handles to the eight id'd views of R.layout.activity_market_create.
 */
public abstract class ActivityMarketCreateBinding extends ViewDataBinding {
  /**
   * Each handle is final and assigned only in the constructor, so a binding's view references
   * never change after creation. The non-null declaration relies on every id being present in the
   * layout.
   */
  @NonNull
  public final Button btnSubmit;

  @NonNull
  public final EditText etName;

  @NonNull
  public final HeaderView headerView;

  @NonNull
  public final ImageView ivLogo;

  @NonNull
  public final FrameLayout logoPicker;

  @NonNull
  public final TextView tvLocation;

  @NonNull
  public final TextView tvLogoHint;

  @NonNull
  public final TextView tvRole;

  /**
   * _localFieldCount sizes the superclass's table of observed fields. Parameters are in name
   * order, not layout order, so a subclass must pass each view in the matching position.
   */
  protected ActivityMarketCreateBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button btnSubmit, EditText etName, HeaderView headerView, ImageView ivLogo,
      FrameLayout logoPicker, TextView tvLocation, TextView tvLogoHint, TextView tvRole) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnSubmit = btnSubmit;
    this.etName = etName;
    this.headerView = headerView;
    this.ivLogo = ivLogo;
    this.logoPicker = logoPicker;
    this.tvLocation = tvLocation;
    this.tvLogoHint = tvLogoHint;
    this.tvRole = tvRole;
  }

  @NonNull
  public static ActivityMarketCreateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates to the four-argument form using the default component, which is null unless one
    // has been set.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @Deprecated
  @NonNull
  public static ActivityMarketCreateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true, the inflated tree is added to root; with false, root only supplies
    // layout parameters, and a null root supplies none.
    return ViewDataBinding.<ActivityMarketCreateBinding>inflateInternal(inflater, R.layout.activity_market_create, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityMarketCreateBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates to the detached form with the default component.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @Deprecated
  @NonNull
  public static ActivityMarketCreateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes no parent and false, so the tree is inflated unattached and without parent layout
    // parameters.
    return ViewDataBinding.<ActivityMarketCreateBinding>inflateInternal(inflater, R.layout.activity_market_create, null, false, component);
  }

  public static ActivityMarketCreateBinding bind(@NonNull View view) {
    // Delegates with the default component, the same fallback the inflate overloads use.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @Deprecated
  public static ActivityMarketCreateBinding bind(@NonNull View view, @Nullable Object component) {
    // Resolves the binding through the layout id, so the view must be the root of an
    // activity_market_create tree. The cast holds because that id resolves to this binding type.
    return (ActivityMarketCreateBinding)bind(component, view, R.layout.activity_market_create);
  }
}
