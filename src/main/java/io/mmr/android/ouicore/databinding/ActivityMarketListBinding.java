/*
 * Declares the typed handles for the market-list screen's seven id'd views: a search field, list,
 * empty label and buttons. It also declares the static ways to obtain them. Each inflate overload
 * resolves to ViewDataBinding.inflateInternal with R.layout.activity_market_list. Each bind
 * overload resolves to ViewDataBinding.bind with the same id. An omitted component is replaced by
 * DataBindingUtil.getDefaultComponent(). The subclass constructor supplies the views positionally,
 * and they are stored once in final fields.
 */
package io.mmr.android.ouicore.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import io.mmr.android.ouicore.R;
import io.mmr.android.ouicore.widget.CommentInputEditText;
import io.mmr.android.ouicore.widget.HeaderView;

/**
 * Typed handles to the seven id'd views of R.layout.activity_market_list.
 */
public abstract class ActivityMarketListBinding extends ViewDataBinding {
  /**
   * btnBackToTop is typed as a LinearLayout, so callers get container methods rather than Button
   * ones.
   */
  @NonNull
  public final LinearLayout btnBackToTop;

  @NonNull
  public final TextView btnCreateMarket;

  /**
   * etSearch has the widget type CommentInputEditText, not a plain EditText, so its own members
   * are reachable without a cast.
   */
  @NonNull
  public final CommentInputEditText etSearch;

  @NonNull
  public final HeaderView headerView;

  @NonNull
  public final RecyclerView rvMarketList;

  @NonNull
  public final TextView tvCancel;

  @NonNull
  public final TextView tvEmpty;

  /**
   * Views arrive in alphabetical order of field name, which a subclass must follow positionally.
   * _localFieldCount sizes the superclass's observed-field table.
   */
  protected ActivityMarketListBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout btnBackToTop, TextView btnCreateMarket, CommentInputEditText etSearch,
      HeaderView headerView, RecyclerView rvMarketList, TextView tvCancel, TextView tvEmpty) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnBackToTop = btnBackToTop;
    this.btnCreateMarket = btnCreateMarket;
    this.etSearch = etSearch;
    this.headerView = headerView;
    this.rvMarketList = rvMarketList;
    this.tvCancel = tvCancel;
    this.tvEmpty = tvEmpty;
  }

  @NonNull
  public static ActivityMarketListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Continues as the four-argument form with the default component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @Deprecated
  @NonNull
  public static ActivityMarketListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // attachToRoot true adds the inflated tree under root; false with a non-null root only borrows
    // root's layout parameters.
    return ViewDataBinding.<ActivityMarketListBinding>inflateInternal(inflater, R.layout.activity_market_list, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityMarketListBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the detached form, with the default component filled in.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @Deprecated
  @NonNull
  public static ActivityMarketListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent and false give a tree with no parent and no parent layout parameters.
    return ViewDataBinding.<ActivityMarketListBinding>inflateInternal(inflater, R.layout.activity_market_list, null, false, component);
  }

  public static ActivityMarketListBinding bind(@NonNull View view) {
    // Uses the default component, the same fallback the inflate overloads use.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @Deprecated
  public static ActivityMarketListBinding bind(@NonNull View view, @Nullable Object component) {
    // Resolves the binding through the layout id, so the view must be the root of an
    // activity_market_list tree; that id resolving to this type keeps the cast valid.
    return (ActivityMarketListBinding)bind(component, view, R.layout.activity_market_list);
  }
}
