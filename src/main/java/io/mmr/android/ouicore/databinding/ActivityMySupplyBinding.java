/*
 * Gives typed access to the five id'd views of activity_my_supply: a list, a select-all text, a
 * selected-count text, a shop text and a refresh text. Static inflate and bind calls pass the
 * layout id to ViewDataBinding, which creates the concrete subclass that sets these final fields
 * once through the protected constructor. The binding stores nothing beyond the view references.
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

/**
 * Holds the views of R.layout.activity_my_supply; it declares no variables.
 */
public abstract class ActivityMySupplyBinding extends ViewDataBinding {
  /**
   * Each field is assigned once in the constructor and never reassigned.
   */
  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView refreshBtn;

  @NonNull
  public final TextView selectAllBtn;

  /**
   * selectedCountTv is a plain TextView; its text is left to callers because the binding sets no
   * values.
   */
  @NonNull
  public final TextView selectedCountTv;

  @NonNull
  public final TextView shopBtn;

  /**
   * Views arrive in field-name order (recyclerView, refreshBtn, selectAllBtn, selectedCountTv,
   * shopBtn), not layout order, and the subclass must follow this sequence.
   */
  protected ActivityMySupplyBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RecyclerView recyclerView, TextView refreshBtn, TextView selectAllBtn, TextView selectedCountTv, TextView shopBtn) {
    super(_bindingComponent, _root, _localFieldCount);
    this.recyclerView = recyclerView;
    this.refreshBtn = refreshBtn;
    this.selectAllBtn = selectAllBtn;
    this.selectedCountTv = selectedCountTv;
    this.shopBtn = shopBtn;
  }

  @NonNull
  public static ActivityMySupplyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Forwards with DataBindingUtil's default component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityMySupplyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates into root, attaching only when attachToRoot is true, and returns the binding for
    // activity_my_supply.
    return ViewDataBinding.<ActivityMySupplyBinding>inflateInternal(inflater, R.layout.activity_my_supply, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityMySupplyBinding inflate(@NonNull LayoutInflater inflater) {
    // Detached inflation via the component-taking overload below.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityMySupplyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent and false attach leave placement of getRoot() to the caller.
    return ViewDataBinding.<ActivityMySupplyBinding>inflateInternal(inflater, R.layout.activity_my_supply, null, false, component);
  }

  public static ActivityMySupplyBinding bind(@NonNull View view) {
    // Binds an existing view with the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityMySupplyBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only for a view inflated from activity_my_supply.
    return (ActivityMySupplyBinding)bind(component, view, R.layout.activity_my_supply);
  }
}
