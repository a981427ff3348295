/*
 * Gives final, typed references to six id'd views of R.layout.activity_special_price_seedling.
 * These include the project's FilterHeaderView, FilterPanelView and HeaderView widgets along with
 * a NestedScrollView and a RecyclerView. Static factories inflate the layout or bind an existing
 * root. Overloads without a component fetch DataBindingUtil's default component and forward to the
 * overloads that take one. Those pass the layout id to ViewDataBinding, and the views reach the
 * fields through the protected constructor.
 */
package io.mmr.android.ouicore.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import io.mmr.android.ouicore.R;
import io.mmr.android.ouicore.widget.FilterHeaderView;
import io.mmr.android.ouicore.widget.FilterPanelView;
import io.mmr.android.ouicore.widget.HeaderView;

/**
 * Holds the views of R.layout.activity_special_price_seedling; it declares no variables.
 */
public abstract class ActivitySpecialPriceSeedlingBinding extends ViewDataBinding {
  @NonNull
  public final TextView btnBackToTop;

  /**
   * The project's io.mmr.android.ouicore.widget.FilterHeaderView, not a framework class.
   */
  @NonNull
  public final FilterHeaderView filterHeader;

  /**
   * The project's FilterPanelView, held by direct reference so callers need no findViewById.
   */
  @NonNull
  public final FilterPanelView filterPanel;

  /**
   * The project's HeaderView widget.
   */
  @NonNull
  public final HeaderView headerView;

  @NonNull
  public final NestedScrollView nestedScrollView;

  @NonNull
  public final RecyclerView recyclerView;

  /**
   * Stores each view as given. The fields are final and are assigned only in this constructor.
   */
  protected ActivitySpecialPriceSeedlingBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView btnBackToTop, FilterHeaderView filterHeader, FilterPanelView filterPanel, HeaderView headerView, NestedScrollView nestedScrollView, RecyclerView recyclerView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnBackToTop = btnBackToTop;
    this.filterHeader = filterHeader;
    this.filterPanel = filterPanel;
    this.headerView = headerView;
    this.nestedScrollView = nestedScrollView;
    this.recyclerView = recyclerView;
  }

  @NonNull
  public static ActivitySpecialPriceSeedlingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivitySpecialPriceSeedlingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates under root, attaching only when attachToRoot is true, and returns the binding for
    // the inflated layout.
    return ViewDataBinding.<ActivitySpecialPriceSeedlingBinding>inflateInternal(inflater, R.layout.activity_special_price_seedling, root, attachToRoot, component);
  }

  @NonNull
  public static ActivitySpecialPriceSeedlingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivitySpecialPriceSeedlingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent and no attaching mean the view gets no parent layout params. The caller must
    // add getRoot() itself.
    return ViewDataBinding.<ActivitySpecialPriceSeedlingBinding>inflateInternal(inflater, R.layout.activity_special_price_seedling, null, false, component);
  }

  public static ActivitySpecialPriceSeedlingBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivitySpecialPriceSeedlingBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast requires view to be the root of an activity_special_price_seedling layout.
    return (ActivitySpecialPriceSeedlingBinding)bind(component, view, R.layout.activity_special_price_seedling);
  }
}
