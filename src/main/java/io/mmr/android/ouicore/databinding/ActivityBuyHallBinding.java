/*
 * Holds the five views of activity_buy_hall in final typed fields and offers the static inflate
 * and bind entry points for that layout. The overloads without a component pass
 * DataBindingUtil.getDefaultComponent() to their deprecated Object-typed twins. Those twins call
 * inflateInternal or bind with R.layout.activity_buy_hall and cast the result to this type.
 */
package io.mmr.android.ouicore.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import io.mmr.android.ouicore.R;
import io.mmr.android.ouicore.widget.FilterHeaderView;
import io.mmr.android.ouicore.widget.FilterPanelView;
import io.mmr.android.ouicore.widget.HeaderView;

/**
 * Holds the views of R.layout.activity_buy_hall; it declares no variables.
 */
public abstract class ActivityBuyHallBinding extends ViewDataBinding {
  @NonNull
  public final TextView btnBackToTop;

  @NonNull
  public final RecyclerView buyRecyclerView;

  @NonNull
  public final FilterHeaderView filterHeader;

  @NonNull
  public final FilterPanelView filterPanel;

  @NonNull
  public final HeaderView headerView;

  /**
   * Stores the views exactly as passed, in alphabetical order of the field names. ViewDataBinding
   * receives the component, the root and the observed-field count.
   */
  protected ActivityBuyHallBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView btnBackToTop, RecyclerView buyRecyclerView, FilterHeaderView filterHeader, FilterPanelView filterPanel, HeaderView headerView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnBackToTop = btnBackToTop;
    this.buyRecyclerView = buyRecyclerView;
    this.filterHeader = filterHeader;
    this.filterPanel = filterPanel;
    this.headerView = headerView;
  }

  @NonNull
  public static ActivityBuyHallBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Default-component path; root and attachToRoot behave as in LayoutInflater.inflate.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Marked deprecated; it takes the component as Object, and the three-argument overload ends
   * here.
   */
  @NonNull
  @Deprecated
  public static ActivityBuyHallBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityBuyHallBinding>inflateInternal(inflater, R.layout.activity_buy_hall, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityBuyHallBinding inflate(@NonNull LayoutInflater inflater) {
    // Detached inflation through the parent-less overload below.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityBuyHallBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent with attachToRoot false means the tree comes back unattached.
    return ViewDataBinding.<ActivityBuyHallBinding>inflateInternal(inflater, R.layout.activity_buy_hall, null, false, component);
  }

  public static ActivityBuyHallBinding bind(@NonNull View view) {
    // Wraps an already inflated activity_buy_hall root using the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityBuyHallBinding bind(@NonNull View view, @Nullable Object component) {
    // Throws ClassCastException if the binding the library returns for view is of another class.
    return (ActivityBuyHallBinding)bind(component, view, R.layout.activity_buy_hall);
  }
}
