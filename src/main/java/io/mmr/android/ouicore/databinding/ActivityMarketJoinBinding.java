/*
 * Declares the typed handles for the market-join screen's six id'd views and the ways to obtain
 * them. The inflate overloads all funnel into ViewDataBinding.inflateInternal with
 * R.layout.activity_market_join, differing only in parent, attach flag and component. The bind
 * overloads funnel into ViewDataBinding.bind with that same id. The component defaults to
 * DataBindingUtil.getDefaultComponent() when the caller omits it.
 */
package io.mmr.android.ouicore.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import io.mmr.android.ouicore.R;
import io.mmr.android.ouicore.widget.HeaderView;

/**
 * Typed handles to the six id'd views of R.layout.activity_market_join.
 */
public abstract class ActivityMarketJoinBinding extends ViewDataBinding {
  /**
   * Handles are final and set once by the constructor, so the same view objects are returned for
   * the binding's whole life.
   */
  @NonNull
  public final Button btnJoin;

  @NonNull
  public final HeaderView headerView;

  @NonNull
  public final ImageView ivLogo;

  @NonNull
  public final LinearLayout roleContainer;

  @NonNull
  public final TextView tvLocation;

  @NonNull
  public final TextView tvName;

  /**
   * The view parameters arrive alphabetically by name, so a subclass must match positions rather
   * than layout order. _localFieldCount sizes the observed-field table in the superclass.
   */
  protected ActivityMarketJoinBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button btnJoin, HeaderView headerView, ImageView ivLogo, LinearLayout roleContainer,
      TextView tvLocation, TextView tvName) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnJoin = btnJoin;
    this.headerView = headerView;
    this.ivLogo = ivLogo;
    this.roleContainer = roleContainer;
    this.tvLocation = tvLocation;
    this.tvName = tvName;
  }

  @NonNull
  public static ActivityMarketJoinBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Supplies the default component, then continues as the four-argument form.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @Deprecated
  @NonNull
  public static ActivityMarketJoinBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // When attachToRoot is false and root is non-null, root only provides layout parameters for
    // the inflated tree.
    return ViewDataBinding.<ActivityMarketJoinBinding>inflateInternal(inflater, R.layout.activity_market_join, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityMarketJoinBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the detached form below, with the default component filled in.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @Deprecated
  @NonNull
  public static ActivityMarketJoinBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with a null parent and false, so the returned root has no parent layout parameters.
    return ViewDataBinding.<ActivityMarketJoinBinding>inflateInternal(inflater, R.layout.activity_market_join, null, false, component);
  }

  public static ActivityMarketJoinBinding bind(@NonNull View view) {
    // Fills in the default component before resolving the binding.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @Deprecated
  public static ActivityMarketJoinBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the root of an activity_market_join tree; the layout id chooses this
    // binding type, which makes the cast valid.
    return (ActivityMarketJoinBinding)bind(component, view, R.layout.activity_market_join);
  }
}
